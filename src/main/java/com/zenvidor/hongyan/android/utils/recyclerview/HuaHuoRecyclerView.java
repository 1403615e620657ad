/*
 * Adapts the devkit list to items of type T by supplying createHolder, which wraps each row view
 * the base class hands it in a RecyclerViewHolder.
 */
package com.zenvidor.hongyan.android.utils.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renrerel.devkit.recyclerview.DevkitRecyclerView;
import com.renrerel.devkit.recyclerview.ListItem;

/**
 * The app's pull-to-refresh list, inflated from layouts; its rows are RecyclerViewHolders.
 */
public class HuaHuoRecyclerView<T extends ListItem> extends DevkitRecyclerView<T, RecyclerViewHolder> {

    /**
     * Takes attrs so the view can be declared in XML layouts.
     */
    public HuaHuoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RecyclerViewHolder createHolder(View itemView) {
        return new RecyclerViewHolder(itemView);
    }
}
