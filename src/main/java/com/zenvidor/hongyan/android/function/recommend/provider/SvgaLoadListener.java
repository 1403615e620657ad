/*
 * Receives the decoded animation for ShineItemProvider: it stores the entity first and only then
 * runs the pending binder, so that binder finds svgaData already set. On error nothing is stored,
 * so shining rows stay without animation.
 */
package com.zenvidor.hongyan.android.function.recommend.provider;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SvgaLoadListener implements SVGAParser.ParseCompletion {
    final ShineItemProvider provider;

    SvgaLoadListener(ShineItemProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        provider.svgaData = videoItem;
        if (provider.pendingCallback != null) {
            provider.pendingCallback.onReady();
        }
    }

    @Override
    public void onError() {

    }
}
