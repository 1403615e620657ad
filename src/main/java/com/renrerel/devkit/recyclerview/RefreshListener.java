package com.renrerel.devkit.recyclerview;

public interface RefreshListener {
    /** 下拉刷新：结果交给 source */
    void onRefresh(DataSource source);
}
