/*
 * Deferred start for one shining row: once the animation is ready it wraps the provider's svgaData
 * in a new drawable and starts it on the view captured at bind time. svgaData is read when onReady
 * runs, so it must be set before this is called.
 */
package com.zenvidor.hongyan.android.function.recommend.provider;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;

class SvgaViewBinder implements ShineItemProvider.SvgaReadyListener {
    final ShineItemProvider provider;
    final SVGAImageView view;

    SvgaViewBinder(ShineItemProvider provider, SVGAImageView view) {
        this.provider = provider;
        this.view = view;
    }

    @Override
    public void onReady() {
        SVGADrawable drawable = new SVGADrawable(provider.svgaData);
        view.setImageDrawable(drawable);
        view.startAnimation();
    }
}
