// Stand-in for the carousel layout manager of the leochuan layout-manager library: a horizontal
// row of items, itemSpace apart, the current one in the middle; items shrink towards minScale
// as they move one step away from the middle. moveSpeed scales how far a finger scroll moves the
// row; with infinite set the row wraps around.
package com.leochuan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Lays out items in one horizontal row around a float offset: the step is the first item's
 * measured width plus itemSpace, scrolls move the offset by dx times moveSpeed, and unless
 * infinite it stays between item 0 and the last item centred. Each pass scraps every view, rebinds
 * the slots across the width plus one per side, wrapping positions modulo the count, and scales
 * each by its distance from the middle, capped at one step.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    private final int itemSpace;
    private boolean infinite;
    private boolean bringCenterToFront;
    private float minScale = 1f;
    private float moveSpeed = 1f;
    /** How far the row has moved, in pixels; 0 puts item 0 in the middle. */
    private float offset;
    private int step;

    public CarouselLayoutManager(Context context, int itemSpace) {
        this.itemSpace = itemSpace;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setMoveSpeed(float moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    public void setEnableBringCenterToFront(boolean enable) {
        this.bringCenterToFront = enable;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        removeAndRecycleAllViews(recycler);
        if (getItemCount() == 0) {
            return;
        }
        View first = recycler.getViewForPosition(0);
        measureChildWithMargins(first, 0, 0);
        step = getDecoratedMeasuredWidth(first) + itemSpace;
        recycler.recycleView(first);
        offset = clamp(offset);
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || moveSpeed == 0) {
            return 0;
        }
        float old = offset;
        offset = clamp(offset + dx * moveSpeed);
        fill(recycler);
        return Math.round((offset - old) / moveSpeed);
    }

    /** Scroll pixels that bring the item nearest the middle to the middle (for CenterSnapHelper). */
    int distanceToCenter() {
        if (step <= 0 || moveSpeed == 0) {
            return 0;
        }
        return Math.round((Math.round(offset / step) * step - offset) / moveSpeed);
    }

    private float clamp(float value) {
        return infinite ? value : Math.max(0, Math.min(value, (getItemCount() - 1) * step));
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (step <= 0 || count == 0) {
            return;
        }
        int center = getWidth() / 2;
        int first = (int) Math.floor((offset - center) / step) - 1;
        int last = (int) Math.ceil((offset + center) / step) + 1;
        if (!infinite) {
            first = Math.max(first, 0);
            last = Math.min(last, count - 1);
        }
        ArrayList<Integer> slots = new ArrayList<>();
        for (int i = first; i <= last; i++) {
            slots.add(i);
        }
        if (bringCenterToFront) {
            // added last, drawn on top
            final float middle = offset / step;
            slots.sort((a, b) -> Float.compare(Math.abs(b - middle), Math.abs(a - middle)));
        }
        for (int i : slots) {
            View view = recycler.getViewForPosition(((i % count) + count) % count);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = Math.round(center + i * step - offset - width / 2f);
            int top = getPaddingTop();
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            float away = Math.min(1f, Math.abs(i * step - offset) / step);
            float scale = 1f - (1f - minScale) * away;
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }
}
