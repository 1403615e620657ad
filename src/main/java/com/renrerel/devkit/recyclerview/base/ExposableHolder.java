package com.renrerel.devkit.recyclerview.base;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 可曝光的 holder：滑动时告知条目是否在可见范围内
 */
public class ExposableHolder extends BaseViewHolder {

    public ExposableHolder(View view) {
        super(view);
    }

    /** 条目在可见范围内 */
    public void onVisible() {
    }

    /** 条目离开可见范围 */
    public void onInvisible() {
    }
}
