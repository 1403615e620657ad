package com.renrerel.devkit.recyclerview.provider;

import android.content.Context;

import com.renrerel.devkit.recyclerview.adapter.DevkitAdapter;

import java.util.List;

/**
 * 一种条目的布局与绑定
 */
public abstract class ItemProvider<T, V> {

    /** 注册到的 adapter */
    protected DevkitAdapter<?, ?> adapter;

    public abstract boolean isForViewType(Object item, int position);

    public abstract void convert(Context context, V holder, T item, int position) throws Exception;

    public abstract int getLayoutId();

    public int getItemLayoutId() {
        return getLayoutId();
    }

    public int getViewType() {
        return getLayoutId();
    }

    public void onItemClick(Context context, V holder, T item, int position) {
    }

    /** 位置无效时为 null */
    @SuppressWarnings("unchecked")
    protected T getItem(int position) {
        List<?> data = adapter.getData();
        if (position < 0 || position >= data.size()) {
            return null;
        }
        return (T) data.get(position);
    }

    public void setAdapter(DevkitAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }
}
