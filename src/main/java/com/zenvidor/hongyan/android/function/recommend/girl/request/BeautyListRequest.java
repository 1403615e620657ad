package com.zenvidor.hongyan.android.function.recommend.girl.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.BeautyItemBean;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One page of a beauty list (parameter page, from 1); data {"list":[...]}. A full page holds
 * PAGE_SIZE beauties, so a shorter one is the last.
 */
public class BeautyListRequest extends HttpRequest<List<BeautyItemBean>> {

    public static final int PAGE_SIZE = 20;

    private final int page;

    public BeautyListRequest(String url, ApiCallback<List<BeautyItemBean>> callback, int page) {
        super(url, callback);
        this.page = page;
    }

    @Override
    public List<BeautyItemBean> parseResponse(JSONObject json) {
        return new Gson().fromJson(json.optString("list", "[]"), new TypeToken<List<BeautyItemBean>>() {
        }.getType());
    }

    @Override
    public Map<String, String> getParams() {
        return Collections.singletonMap("page", String.valueOf(page));
    }
}
