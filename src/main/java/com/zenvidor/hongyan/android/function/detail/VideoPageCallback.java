package com.zenvidor.hongyan.android.function.detail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvidor.hongyan.android.function.detail.bean.GirlDetailBean;
import com.zenvidor.hongyan.android.function.detail.data.GirlDetailManager;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds one page of videos to the album, then asks for the next page. A failure ends the paging:
 * the album is bound as it is.
 */
class VideoPageCallback implements HttpRequest.ApiCallback<JSONObject> {

    final GirlDetailActivity activity;

    VideoPageCallback(GirlDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject page) {
        List<GirlDetailBean.HeadVideoUrlBean> videos = videosOf(page);
        GirlDetailBean detail = GirlDetailManager.getInstance().getGirlDetail();
        if (detail.getmHeadVideoUrlBeans() == null) {
            detail.setmHeadVideoUrlBeans(videos);
        } else if (videos != null) {
            detail.getmHeadVideoUrlBeans().addAll(videos);
        }
        activity.loadMorePage(page.optInt("page_count"));
    }

    @Override
    public void onFailure(RequestError error) {
        activity.loadMorePage(0);
    }

    /** The page's videos, or null when it has none. */
    static List<GirlDetailBean.HeadVideoUrlBean> videosOf(JSONObject page) {
        JSONArray list = page.optJSONArray("list");
        if (list == null || list.length() == 0) {
            return null;
        }
        return new Gson().fromJson(list.toString(), new TypeToken<ArrayList<GirlDetailBean.HeadVideoUrlBean>>() { }.getType());
    }
}
