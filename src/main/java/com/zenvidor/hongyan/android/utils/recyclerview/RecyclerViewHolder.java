package com.zenvidor.hongyan.android.utils.recyclerview;

import android.view.View;
import android.widget.ImageView;

import com.renrerel.devkit.recyclerview.base.ExposableHolder;
import com.zenvidor.hongyan.android.utils.ImageLoader;

/**
 * The app's row holder on HuaHuoRecyclerView: the holder's view helpers plus an image URL setter.
 */
public class RecyclerViewHolder extends ExposableHolder {

    public RecyclerViewHolder(View view) {
        super(view);
    }

    public RecyclerViewHolder setImageUrl(int viewId, String url) {
        ImageLoader.display(url, (ImageView) getView(viewId));
        return this;
    }
}
