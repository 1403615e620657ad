/*
 * Records that the activity's current video is ready, storing its width and height and setting the
 * prepared flag; callbacks from any other data source are only logged.
 */
package com.zenvidor.hongyan.android.function.detail;

import android.util.Log;
import android.view.View;

import com.zenvidor.hongyan.android.media.VideoPlayer;

 class VideoPreparedListener implements  VideoPlayer.OnPreparedListener {
    final VideoGirlMediaPlayActivity activity;
     VideoPreparedListener(VideoGirlMediaPlayActivity activity){
         this.activity = activity;
     }
    @Override
    public void onPrepared(VideoPlayer mp) {
        if (activity.videoPlayUrl != null && activity.videoPlayUrl.equals(mp.getDataSource())) {
            activity.prepared = true;
            activity.videoWidth = mp.getVideoWidth();
            activity.videoHeight = mp.getVideoHeight();
            // The cover and progress views are hidden here only while started is still false, the
            // flag that VideoStartListener sets.
            if (!activity.started) {
                activity.coverView.setVisibility(View.GONE);
                activity.progressView.setVisibility(View.GONE);
            }
        }else{
            Log.e("cdc","VideoView2 onPreparedChanged mVideoPlayUrl=  " + activity.videoPlayUrl + "  dataSource=  " + mp.getDataSource());
        }
    }
}
