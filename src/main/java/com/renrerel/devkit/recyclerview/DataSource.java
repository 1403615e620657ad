package com.renrerel.devkit.recyclerview;

import java.util.List;

/**
 * 刷新和加载更多的结果交给它
 */
public interface DataSource<T> extends DataView<T> {
    void setData(List<T> data);
}
