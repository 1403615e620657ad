/*
 * Reports RecyclerView scrolling to the owning ScrollTracker's callback. Idle transitions become
 * onScrollIdle, and each scroll step passes the running vertical total kept in the owner's
 * totalScrollY, the step's dy and the first visible position.
 */
package com.zenvidor.hongyan.android.view.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

class ScrollListener extends RecyclerView.OnScrollListener {
	final ScrollTracker owner;

	ScrollListener(ScrollTracker owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		if (newState == RecyclerView.SCROLL_STATE_IDLE
				&& owner.scrollCallback != null) {
			owner.scrollCallback.onScrollIdle();
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		RecyclerView.LayoutManager layoutmanager = recyclerView.getLayoutManager();
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		// Stays 0 when there is no layout manager or adapter, or when the manager is neither
		// linear nor staggered.
		int firstVisibleItemPosition = 0;
		if (layoutmanager != null && adapter != null) {
			if (layoutmanager instanceof LinearLayoutManager) {
				firstVisibleItemPosition = ((LinearLayoutManager) layoutmanager).findFirstVisibleItemPosition();
			} else if (layoutmanager instanceof StaggeredGridLayoutManager) {
				// For a staggered grid, takes the smaller first-visible position of the first two
				// spans; with spans starting at 4 and 2 it reports 2.
				int[] firstPositions = ((StaggeredGridLayoutManager) layoutmanager)
						.findFirstVisibleItemPositions(null);
				firstVisibleItemPosition = Math.min(firstPositions[0], firstPositions[1]);
			}
		}

		View child = recyclerView.getChildAt(0);
		// With no child views the step is ignored entirely, so neither the total nor the callback
		// changes.
		if (child == null) {
			return;
		}

		// A sum of dy values, not an offset read from the layout: scrolling down 30 then up 10
		// leaves it 20 higher.
		owner.totalScrollY += dy;

		if (owner.scrollCallback != null) {
			owner.scrollCallback.onScrolled(owner.totalScrollY, dy,
					firstVisibleItemPosition);
		}
	}
}
