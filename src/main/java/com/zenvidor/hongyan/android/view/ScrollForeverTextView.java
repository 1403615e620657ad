package com.zenvidor.hongyan.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One line of text that scrolls from the right edge until it has left on the left; then the
 * listener hears that the pass ended. A pass ends unheard once the text is hidden (its bar or
 * page).
 */
public class ScrollForeverTextView extends TextView implements Runnable {

    public interface ScrollEndCallback {
        void onScrollEnd();
    }

    private static final int STEP_PX = 2;
    private static final long FRAME_MS = 16;

    private ScrollEndCallback scrollEndCallback;
    private int maxViewWidth;
    private float offset;
    private boolean scrolling;

    public ScrollForeverTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
    }

    public void setMaxViewWidth(int width) {
        maxViewWidth = width;
        setMaxWidth(width);
    }

    public void setOnScrollEndListener(ScrollEndCallback callback) {
        scrollEndCallback = callback;
    }

    public void setScrollText(CharSequence text) {
        setText(text);
    }

    /** Starts a pass of the current text from the right edge. */
    public void startScroll() {
        removeCallbacks(this);
        offset = maxViewWidth;
        scrolling = true;
        postDelayed(this, FRAME_MS);
    }

    @Override
    public void run() {
        if (!isShown()) {
            scrolling = false;
            return;
        }
        offset -= STEP_PX;
        invalidate();
        if (offset + getPaint().measureText(getText().toString()) < 0) {
            scrolling = false;
            if (scrollEndCallback != null) {
                scrollEndCallback.onScrollEnd();
            }
        } else {
            postDelayed(this, FRAME_MS);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!scrolling) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        canvas.translate(offset, 0);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
