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
        // Runs for every error, whatever the data source, then refreshes the play state.
        Toast.makeText(activity, "视频请求出错，无法播放", Toast.LENGTH_SHORT).show();
        activity.updatePlayState();
        return true;
    }
}
