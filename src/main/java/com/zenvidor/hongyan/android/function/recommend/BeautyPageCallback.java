/*
 * Loads and handles the pages of the Hot and Around beauty grids. load builds a BeautyListRequest
 * for the path's URL, with a callback that remembers the list, its data source and the page
 * number. loadMore works out that number from the rows already shown. The reply then drives the
 * data source's loaded, empty, end, error or complete state.
 */
package com.zenvidor.hongyan.android.function.recommend;

import com.renrerel.devkit.recyclerview.DataSource;
import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.BeautyItemBean;
import com.zenvidor.hongyan.android.function.recommend.girl.request.BeautyListRequest;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;
import com.zenvidor.hongyan.android.utils.recyclerview.HuaHuoRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the Hot or Around grid: page 1 replaces the rows (none: the empty view; an error: the
 * error view), a later page is appended (an error: a toast). A short page is the last.
 */
class BeautyPageCallback implements HttpRequest.ApiCallback<List<BeautyItemBean>> {

    static final String HOT = "beauty_listsV2";
    static final String AROUND = "beauty_lists_around";

    final HuaHuoRecyclerView<BeautyItemBean> list;
    final DataSource source;
    final int page;

    BeautyPageCallback(HuaHuoRecyclerView<BeautyItemBean> list, DataSource source, int page) {
        this.list = list;
        this.source = source;
        this.page = page;
    }

    static void load(String path, HuaHuoRecyclerView<BeautyItemBean> list, DataSource source, int page) {
        new BeautyListRequest(ApiUrls.getUrl(path), new BeautyPageCallback(list, source, page), page).execute();
    }

    /** The page after the full pages shown. */
    static void loadMore(String path, HuaHuoRecyclerView<BeautyItemBean> list, DataSource source) {
        // Integer division counts only full pages. If PAGE_SIZE were 20, 45 rows shown would give
        // 45 / 20 + 1 = 3, and 40 rows would also give 3.
        load(path, list, source, list.getItemList().size() / BeautyListRequest.PAGE_SIZE + 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(List<BeautyItemBean> beauties) {
        // An empty first page switches to the empty view instead of loading zero rows.
        if (page == 1 && beauties.isEmpty()) {
            source.onEmpty();
            return;
        }
        List<BeautyItemBean> rows = new ArrayList<>();
        // Later pages keep the rows already shown ahead of the new ones.
        if (page > 1) {
            rows.addAll(list.getItemList());
        }
        rows.addAll(beauties);
        source.onLoaded(rows);
        // Fewer rows than a full page mean the server has no more, so load-more is ended.
        if (beauties.size() < BeautyListRequest.PAGE_SIZE) {
            source.onLoadEnd();
        }
    }

    @Override
    public void onFailure(RequestError error) {
        // A failed first page has no rows to keep, so it shows the error view. A failed later page
        // keeps the rows, shows a toast and calls onComplete on the source.
        if (page == 1) {
            source.onError();
        } else {
            ToastUtils.showError(error);
            source.onComplete();
        }
    }
}
