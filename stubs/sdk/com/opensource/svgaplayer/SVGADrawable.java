// Stand-in for the SVGA player's SVGADrawable: shows an animation as a plain translucent gold fill.
package com.opensource.svgaplayer;

import android.graphics.drawable.ColorDrawable;

public class SVGADrawable extends ColorDrawable {
    public SVGADrawable(SVGAVideoEntity videoItem) {
        super(0x66FFC107);
    }
}
