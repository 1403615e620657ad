package com.renrerel.devkit.recyclerview.base;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.renrerel.devkit.R;
import com.renrerel.devkit.recyclerview.ViewConfigurator;

/**
 * 默认配置：底部显示“加载中”或“没有更多了”
 */
public class DefaultViewConfigurator implements ViewConfigurator {

    @Override
    public LoadMoreView getLoadMoreView() {
        return new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.devkit_view_load_more;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.devkit_loading;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.devkit_load_end;
            }
        };
    }
}
