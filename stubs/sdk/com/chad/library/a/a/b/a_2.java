// Stand-in for the drag-and-swipe ItemTouchHelper callback of a multi-type RecyclerView adapter
// library, under the obfuscated name the list library calls (com.chad.library.a.a.b.a_2).
package com.chad.library.a.a.b;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.chad.library.a.a.i;

import java.util.Collections;

public class a_2 extends ItemTouchHelper.Callback {
    private final i<?, ?> adapter;
    private int swipeFlags;

    public a_2(i<?, ?> adapter) {
        this.adapter = adapter;
    }

    /** Directions a row may be swiped. */
    public void a(int flags) {
        swipeFlags = flags;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() == i.LOADING_VIEW) {
            return 0;
        }
        int drag = adapter.isItemDraggable()
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(drag, adapter.isItemSwipeEnable() ? swipeFlags : 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        if (to.getItemViewType() == i.LOADING_VIEW) {
            return false;
        }
        Collections.swap(adapter.e(), from.getAdapterPosition(), to.getAdapterPosition());
        adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        adapter.remove(holder.getAdapterPosition());
    }
}
