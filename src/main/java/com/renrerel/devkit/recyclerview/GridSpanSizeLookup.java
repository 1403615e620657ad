/*
 * Gives full width to the adapter's header, loading, footer and empty rows by asking the owner's
 * adapter for each position's view type, and otherwise defers to an optional delegate or uses one
 * span.
 */
package com.renrerel.devkit.recyclerview;

import android.support.v7.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
	/**
	 * Its adapter is read on every call, so the owner must have run setupAdapter before the grid
	 * lays out.
	 */
	final DevkitRecyclerView owner;
	final int fullSpanSize;
	final GridLayoutManager.SpanSizeLookup delegate;

	GridSpanSizeLookup(DevkitRecyclerView owner, int fullSpanSize, GridLayoutManager.SpanSizeLookup delegate) {
		this.owner = owner;
		this.fullSpanSize = fullSpanSize;
		this.delegate = delegate;
	}

	@Override
	public int getSpanSize(int position) {
		int itemViewType = owner.adapter.getItemViewType(position);
		// 头部、加载、底部和空视图占满一行
		if (itemViewType == BaseQuickAdapter.HEADER_VIEW
				|| itemViewType == BaseQuickAdapter.LOADING_VIEW
				|| itemViewType == BaseQuickAdapter.FOOTER_VIEW
				|| itemViewType == BaseQuickAdapter.EMPTY_VIEW) {
			return fullSpanSize;
		}

		// Example with a span count of 3: a header gets 3, a normal item gets what the delegate
		// returns, or 1 without a delegate.
		if (delegate != null) {
			return delegate.getSpanSize(position);
		}

		return 1;
	}
}
