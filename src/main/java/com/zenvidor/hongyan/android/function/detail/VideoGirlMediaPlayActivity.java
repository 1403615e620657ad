/*
 * Builds a VideoPlayer in onCreate and starts playback at once, while the surface arrives on its
 * own through the SurfaceHolder callbacks, which attach and detach the player's display. The
 * package-visible fields and updatePlayState are reachable from the prepared, started and error
 * listeners, each of which receives this activity. The player lives until onDestroy releases it.
 */
package com.zenvidor.hongyan.android.function.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.IActivity;
import com.zenvidor.hongyan.android.media.VideoPlayer;
import com.zenvidor.hongyan.android.utils.image.ImageLoader;

/**
 * Plays one of a girl's videos (extra "video_url"); its cover (extra "cover_url") and a progress
 * show until the video starts.
 */
public class VideoGirlMediaPlayActivity extends IActivity implements SurfaceHolder.Callback {

    String videoPlayUrl;
    boolean prepared;
    boolean started;
    int videoWidth;
    int videoHeight;
    View coverView;
    View progressView;
    private VideoPlayer player;

    /**
     * Unlike PurchaseActivity.start, no new-task flag is added, so callers pass an Activity
     * context.
     */
    public static void start(Context context, String videoUrl, String coverUrl) {
        Intent intent = new Intent(context, VideoGirlMediaPlayActivity.class);
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("cover_url", coverUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        coverView = findViewById(R.id.iv_cover);
        progressView = findViewById(R.id.pb_video);
        ((SurfaceView) findViewById(R.id.sv_video)).getHolder().addCallback(this);
        ImageLoader.getInstance().display(getIntent().getStringExtra("cover_url"), (ImageView) coverView);

        videoPlayUrl = getIntent().getStringExtra("video_url");
        player = new VideoPlayer();
        player.setOnPreparedListener(new VideoPreparedListener(this));
        player.setOnStartedListener(new VideoStartListener(this));
        player.setOnErrorListener(new VideoErrorListener(this));
        player.play(videoPlayUrl);
    }

    /** The progress goes once the video starts or fails; the cover stays unless it started. */
    void updatePlayState() {
        progressView.setVisibility(View.GONE);
        // After a failure started is still false, so the cover stays in place of the video.
        coverView.setVisibility(started ? View.GONE : View.VISIBLE);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detached so the player no longer holds the surface being destroyed; a new one is
        // attached again in surfaceCreated.
        player.setDisplay(null);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, so playback ends when the screen closes.
        player.release();
        super.onDestroy();
    }
}
