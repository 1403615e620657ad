package com.renrerel.devkit.recyclerview;

import android.view.View;

/**
 * 为条目视图创建 holder
 */
public interface ItemBinder<K> {
    K createHolder(View itemView);
}
