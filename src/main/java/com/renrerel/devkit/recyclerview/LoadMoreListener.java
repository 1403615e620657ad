package com.renrerel.devkit.recyclerview;

public interface LoadMoreListener {
    /** 加载下一页：结果交给 source */
    void onLoadMore(DataSource source);
}
