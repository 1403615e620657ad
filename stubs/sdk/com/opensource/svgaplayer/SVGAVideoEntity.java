// Stand-in for the SVGA player's SVGAVideoEntity: a parsed animation (here it holds nothing).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    SVGAVideoEntity() {
    }
}
