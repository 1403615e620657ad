/*
 * Cycles a TextSwitcher through an array of strings, sliding each new line in vertically.
 * setContent posts a TextRotator, which every two seconds advances currentIndex, sets the next
 * string and re-installs the slide animations through resetAnimations. The switcher builds its
 * centred, single-line child TextViews through makeView, and both animations are FlipAnimation
 * translations lasting 1200 ms.
 */
package com.zenvidor.hongyan.android.view.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zenvidor.hongyan.android.R;

public class AutoVerticalScrollTextView extends TextSwitcher implements
        ViewSwitcher.ViewFactory {
    /**
     * Shared with TextRotator, which increments it before each display; setContent does not reset
     * it, so new content continues from the old index.
     */
    int currentIndex;

    private FlipAnimation inAnimation, outAnimation;

    private Context context;

    private String[] texts;

    /**
     * The rotator allowed to run; TextRotator compares itself with this to stop once replaced.
     */
    TextRotator rotator;

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    /**
     * Builds an accelerating 1200 ms slide that does not hold its end state; flipIn chooses the
     * incoming or outgoing motion.
     */
    private FlipAnimation createAnimation(boolean flipIn, boolean up) {
        FlipAnimation flipAnimation = new FlipAnimation(flipIn, up);
        flipAnimation.setDuration(1200L);
        flipAnimation.setFillAfter(false);
        flipAnimation.setInterpolator(new AccelerateInterpolator());
        return flipAnimation;
    }

    private void init() {
        // setFactory has the switcher call makeView for its child views, which is why the
        // two-argument constructor assigns context before calling init.
        setFactory(this);

        inAnimation = createAnimation(true, true);
        // Both animations use the upward direction, so the new and old lines move the same way.
        outAnimation = createAnimation(false, true);
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    @Override
    public TextView makeView() {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setTextSize(12);
        t.setSingleLine(true);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setTextColor(getResources().getColor(R.color.quick_chat_tips));
        return t;
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();

    }


    /**
     * Re-installs the slide animations if anything replaced them; TextRotator calls this on every
     * step.
     */
    public void resetAnimations() {
        if (getInAnimation() != inAnimation) {
            setInAnimation(inAnimation);
        }
        if (getOutAnimation() != outAnimation) {
            setOutAnimation(outAnimation);
        }
    }

    /**
     * Slides a view by one view height: the incoming view's offset runs from one height to zero
     * and the outgoing view's from zero to one height, with the same sign for a given direction.
     * With height 40 and upward, halfway gives -20 for the incoming view and 20 for the outgoing
     * one.
     */
    class FlipAnimation extends Animation {
        private final boolean entering;

        private final boolean upward;

        private float pivotX;

        private float pivotY;

        private Camera camera;


        public FlipAnimation(boolean entering, boolean upward) {
            this.entering = entering;
            this.upward = upward;
        }

        @Override
        protected void applyTransformation(float interpolatedTime,
                                           Transformation t) {
            final float centerX = pivotX;
            final float centerY = pivotY;
            final Camera camera = this.camera;
            final Matrix matrix = t.getMatrix();
            // upward gives 1, otherwise -1, flipping the sign of both offsets.
            int direct = upward ? 1 : -1;
            camera.save();
            if (entering) {
                camera.translate(
                        0.0f,
                        direct * pivotY * (interpolatedTime - 1.0f),
                        0.0f);
            } else {
                camera.translate(0.0f, direct * pivotY * (interpolatedTime),
                        0.0f);
            }
            camera.getMatrix(matrix);

            camera.restore();
            // Shifts the matrix to the pivot before the camera transform and back after it.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // Set here because the view size is known only when the animation is initialized;
            // pivotY holds the full height that applyTransformation uses as the slide distance.
            camera = new Camera();
            pivotY = getHeight();
            pivotX = getWidth();
        }
    }

    /**
     * Posting rather than running directly makes the first change happen on a later pass of the
     * view's message queue.
     */
    public void setContent(String[] array) {
        texts = array;
        // A rotator of earlier content sees it is replaced and stops, so only one rotates.
        rotator = new TextRotator(this, array);
        post(rotator);
    }
}
