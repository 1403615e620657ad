/*
 * Keeps one shared copy of the star-beauty page info: load fetches it, stores it, tells the
 * listener, then runs the caller's done. getInstance creates the holder on first use and release
 * drops it, so the next getInstance starts with no info and no listener.
 */
package com.zenvidor.hongyan.android.function.recommend.starbeauty;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.recommend.starbeauty.bean.StarBeautyInfoBean;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import org.json.JSONObject;

/**
 * The star-beauty page's info (path star_beauty_info), kept until release(); the listener hears
 * of each new one.
 */
public class StarBeautyManager {

    public interface StarBeautyListener {
        void onInfoUpdated();
    }

    private static StarBeautyManager instance;

    private StarBeautyInfoBean info;
    private StarBeautyListener listener;

    public static StarBeautyManager getInstance() {
        if (instance == null) {
            instance = new StarBeautyManager();
        }
        return instance;
    }

    public static void release() {
        instance = null;
    }

    public StarBeautyInfoBean getInfo() {
        return info;
    }

    public void setListener(StarBeautyListener listener) {
        this.listener = listener;
    }

    /** Loads the info; done runs once the answer is in, whatever it was (an error toasts). */
    public void load(final Runnable done) {
        new HttpRequest<StarBeautyInfoBean>(ApiUrls.getUrl("star_beauty_info"), new HttpRequest.ApiCallback<StarBeautyInfoBean>() {
            @Override
            public void onSuccess(StarBeautyInfoBean result) {
                // Stored before the listener is told, so onInfoUpdated can read the new value
                // through getInfo.
                info = result;
                if (listener != null) {
                    listener.onInfoUpdated();
                }
                done.run();
            }

            @Override
            public void onFailure(RequestError error) {
                // On failure the earlier info, if any, stays in place and the listener is not
                // called.
                ToastUtils.showError(error);
                done.run();
            }
        }) {
            @Override
            public StarBeautyInfoBean parseResponse(JSONObject json) {
                // The whole response object is mapped onto StarBeautyInfoBean, so its keys must
                // match the bean's field names.
                return new Gson().fromJson(json.toString(), StarBeautyInfoBean.class);
            }
        }.fetch();
    }
}
