package com.renrerel.devkit.recyclerview;

import android.support.v7.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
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
		if (itemViewType == 273
				|| itemViewType == 546
				|| itemViewType == 819
				|| itemViewType == 1365) {
			return fullSpanSize;
		}

		if (delegate != null) {
			return delegate.getSpanSize(position);
		}

		return 1;
	}
}
