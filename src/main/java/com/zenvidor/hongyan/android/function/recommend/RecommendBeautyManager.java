/*
 * Process-wide holder that fetches the recommended beauties and passes the result to the
 * registered listeners. Callers add a listener, call loadBeauties, and remove the listener when
 * they are done. Each load sends one request, and its success or failure reaches every listener
 * that is registered when the reply arrives.
 */
package com.zenvidor.hongyan.android.function.recommend;

import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.BeautyItemBean;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.ListRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import java.util.ArrayList;
import java.util.List;

/** Loads the recommended beauties (data {"list":[...]}) and hands them to every listener. */
public class RecommendBeautyManager {

    public interface OnBeautyListListener {
        void onSuccess(List<BeautyItemBean> list);

        void onFailure(RequestError error);
    }

    private static final RecommendBeautyManager INSTANCE = new RecommendBeautyManager();

    /**
     * Duplicates are allowed: a listener added twice hears each reply twice, and one
     * removeListener drops only one copy.
     */
    private final List<OnBeautyListListener> listeners = new ArrayList<>();

    public static RecommendBeautyManager getInstance() {
        return INSTANCE;
    }

    public void addListener(OnBeautyListListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnBeautyListListener listener) {
        listeners.remove(listener);
    }

    public void loadBeauties() {
        new ListRequest<>(ApiUrls.getUrl("recommend_beauties"), BeautyItemBean.class, new HttpRequest.ApiCallback<List<BeautyItemBean>>() {
            @Override
            public void onSuccess(List<BeautyItemBean> list) {
                // The loop runs over a copy, so a listener may remove itself or add another inside
                // the callback without a ConcurrentModificationException.
                for (OnBeautyListListener listener : new ArrayList<>(listeners)) {
                    listener.onSuccess(list);
                }
            }

            @Override
            public void onFailure(RequestError error) {
                for (OnBeautyListListener listener : new ArrayList<>(listeners)) {
                    listener.onFailure(error);
                }
            }
        }).fetch();
    }
}
