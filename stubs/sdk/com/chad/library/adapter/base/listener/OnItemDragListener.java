// Stand-in for OnItemDragListener, the row-drag listener type of the RecyclerView adapter library
// BaseRecyclerViewAdapterHelper 2.x. No caller calls a member.
package com.chad.library.adapter.base.listener;

public interface OnItemDragListener {
}
