package com.renrerel.devkit.recyclerview;

/**
 * 列表附带视图的配置
 */
public interface ViewConfigurator {
    /** 加载更多的底部视图 */
    com.chad.library.a.a.d.a_2 getLoadMoreView();
}
