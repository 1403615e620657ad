/*
 * Overrides ScrollView's onScrollChanged hook, lets the base class run first, then passes the new
 * and old offsets to the listener, if one is set.
 */
package com.zenvidor.hongyan.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener where it has scrolled to.
 */
public class LockableScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(LockableScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    /**
     * There is only one listener: setting another replaces it, and null stops the reports.
     */
    private OnScrollChangedListener listener;

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (listener != null) {
            listener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
