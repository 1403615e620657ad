/*
 * Supplies a blank offset row for the recommend list: it claims items whose class is exactly Empty
 * and inflates a fixed layout with nothing to fill.
 */
package com.zenvidor.hongyan.android.function.recommend.provider;

import android.content.Context;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.utils.recyclerview.RecyclerViewHolder;
import com.renrerel.devkit.recyclerview.provider.ItemProvider;

/**
 *
 * @desc 推荐页面 空view provider
 */


public class EmptyItemProvider extends ItemProvider<Empty, RecyclerViewHolder> {

    @Override
    public boolean isForViewType(Object item, int position) {
        // Exact class match, so a subclass of Empty is not claimed by this provider.
        return item.getClass().equals(Empty.class);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.view_offset_recommend;
    }

    @Override
    public void convert(Context context, RecyclerViewHolder holder, Empty empty, int position) throws Exception {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_offset_recommend;
    }
}
