package com.zenvidor.hongyan.android.function.recommend.girl.request;

import com.zenvidor.hongyan.android.function.recommend.girl.bean.BeautyItemBean;
import com.zenvidor.hongyan.android.utils.http.ListRequest;

import java.util.List;

/**
 * One page of a beauty list (parameter page, from 1); data {"list":[...]}. A full page holds
 * PAGE_SIZE beauties, so a shorter one is the last.
 */
public class BeautyListRequest extends ListRequest<BeautyItemBean> {

    public static final int PAGE_SIZE = 20;

    public BeautyListRequest(String url, ApiCallback<List<BeautyItemBean>> callback, int page) {
        super(url, BeautyItemBean.class, callback, "page", page);
    }
}
