/*
 * Shows a short toast and refreshes play state through updatePlayState when the activity's current
 * video fails; it returns true for every error, matching or not.
 */
package com.zenvidor.hongyan.android.function.detail;

import android.widget.Toast;

import com.zenvidor.hongyan.android.media.VideoPlayer;

class VideoErrorListener implements VideoPlayer.OnErrorListener {
    final VideoGirlMediaPlayActivity activity;
    VideoErrorListener(VideoGirlMediaPlayActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onError(VideoPlayer mp, int what, int extra) {
        // Like the prepared listener, errors from a data source other than videoPlayUrl are ignored.
        if (activity.videoPlayUrl != null && activity.videoPlayUrl.equals(mp.getDataSource())) {
            Toast.makeText(activity, "视频请求出错，无法播放", Toast.LENGTH_SHORT).show();
            activity.updatePlayState();
        }
        return true;
    }
}
