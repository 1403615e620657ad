package com.renrerel.devkit.recyclerview;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 列表附带视图的配置
 */
public interface ViewConfigurator {
    /** 加载更多的底部视图 */
    LoadMoreView getLoadMoreView();
}
