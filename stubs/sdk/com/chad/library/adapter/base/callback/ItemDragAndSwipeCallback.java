// Stand-in for ItemDragAndSwipeCallback, the drag-and-swipe ItemTouchHelper callback of the
// RecyclerView adapter library BaseRecyclerViewAdapterHelper 2.x.
package com.chad.library.adapter.base.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collections;

public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {
    private final BaseQuickAdapter<?, ?> adapter;
    /**
     * Starts at 0 in this stub, so no row swipes until setSwipeMoveFlags is called; the library's
     * callback starts with END.
     */
    private int swipeFlags;

    public ItemDragAndSwipeCallback(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    /** Directions a row may be swiped. */
    public void setSwipeMoveFlags(int flags) {
        swipeFlags = flags;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() == BaseQuickAdapter.LOADING_VIEW) {
            return 0;
        }
        int drag = adapter.isItemDraggable()
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(drag, adapter.isItemSwipeEnable() ? swipeFlags : 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        if (to.getItemViewType() == BaseQuickAdapter.LOADING_VIEW) {
            return false;
        }
        Collections.swap(adapter.getData(), from.getAdapterPosition(), to.getAdapterPosition());
        adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        adapter.remove(holder.getAdapterPosition());
    }
}
