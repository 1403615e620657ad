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
	public void onScrolled(RecyclerView view, int dx, int dy) {
		super.onScrolled(view, dx, dy);
		RecyclerView.LayoutManager layoutmanager = view.getLayoutManager();
		RecyclerView.Adapter adapter = view.getAdapter();
		int firstVisibleItemPosition = 0;
		if (layoutmanager != null && adapter != null) {
			if (layoutmanager instanceof LinearLayoutManager) {
				firstVisibleItemPosition = ((LinearLayoutManager) layoutmanager).findFirstVisibleItemPosition();
			} else if (layoutmanager instanceof StaggeredGridLayoutManager) {
				int[] firstPositions = ((StaggeredGridLayoutManager) layoutmanager)
						.findFirstVisibleItemPositions(null);
				firstVisibleItemPosition = Math.min(firstPositions[0], firstPositions[1]);
			}
		}

		View child = view.getChildAt(0);
		if (child == null) {
			return;
		}

		owner.totalScrollY += dy;

		if (owner.scrollCallback != null) {
			owner.scrollCallback.onScrolled(owner.totalScrollY, dy,
					firstVisibleItemPosition);
		}
	}
}
