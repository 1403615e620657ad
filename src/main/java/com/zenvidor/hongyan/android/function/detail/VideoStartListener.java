/*
 * Sets the activity's started flag and refreshes play state, but only when the starting player's
 * data source equals videoPlayUrl.
 */
package com.zenvidor.hongyan.android.function.detail;

import com.zenvidor.hongyan.android.media.VideoPlayer;

class VideoStartListener implements VideoPlayer.OnStartedListener {
    final VideoGirlMediaPlayActivity activity;

    VideoStartListener(VideoGirlMediaPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted(VideoPlayer mp) {
        if (activity.videoPlayUrl != null && activity.videoPlayUrl.equals(mp.getDataSource())) {
            activity.started = true;
            activity.updatePlayState();
        }
    }
}
