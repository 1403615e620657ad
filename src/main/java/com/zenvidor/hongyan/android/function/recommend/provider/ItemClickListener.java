/*
 * Forwards a row click, with the position captured at bind time, to the adapter's
 * OnItemClickListener; the listener is read at click time, and clicks are dropped while none is
 * set.
 */
package com.zenvidor.hongyan.android.function.recommend.provider;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    final int position;

    ItemClickListener(RecommendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.itemClickListener != null)
            adapter.itemClickListener.onItemClick(v, position);
    }
}
