package com.zenvidor.hongyan.android.function.detail;

import com.zenvidor.hongyan.android.function.detail.data.GirlDetailManager;

import org.json.JSONObject;

/**
 * Starts the album with the videos of the album answer (none: null), then loads the video
 * pages it announces.
 */
class AlbumCallback extends VideoPageCallback {

    AlbumCallback(GirlDetailActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(JSONObject album) {
        GirlDetailManager.getInstance().getGirlDetail().setmHeadVideoUrlBeans(videosOf(album));
        activity.loadMorePage(album.optInt("page_count"));
    }
}
