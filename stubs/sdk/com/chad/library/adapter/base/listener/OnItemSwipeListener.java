// Stand-in for OnItemSwipeListener, the row-swipe listener type of the RecyclerView adapter library
// BaseRecyclerViewAdapterHelper 2.x. No caller calls a member.
package com.chad.library.adapter.base.listener;

public interface OnItemSwipeListener {
}
