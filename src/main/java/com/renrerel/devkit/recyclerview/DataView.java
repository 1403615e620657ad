package com.renrerel.devkit.recyclerview;

import java.util.List;

/**
 * 列表的加载状态
 */
public interface DataView<T> {
    /** 数据到达：显示列表，结束下拉 */
    void onLoaded(List<T> data);

    /** 数据已由 setData 放入：显示列表，结束下拉 */
    void onComplete();

    /** 没有更多页 */
    void onLoadEnd();

    void onEmpty();

    void onError();
}
