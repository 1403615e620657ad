/*
 * Wraps one MediaPlayer and registers itself as that player's prepared and error listener, then
 * passes each event on to the listeners set here, with this wrapper in place of the MediaPlayer.
 * play sets the source and prepares asynchronously. onPrepared then calls the prepared listener,
 * starts playback and calls the started listener. The listeners and display should be set before
 * play, because the callbacks call them directly.
 */
package com.zenvidor.hongyan.android.media;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Plays a video URL with Android's MediaPlayer: it starts as soon as it is prepared and tells its
 * listeners when it is prepared, started or has failed.
 */
public class VideoPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    public interface OnPreparedListener {
        void onPrepared(VideoPlayer mp);
    }

    public interface OnStartedListener {
        void onStarted(VideoPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(VideoPlayer mp, int what, int extra);
    }

    /**
     * One player per wrapper; after release a MediaPlayer cannot be reused, so the next video
     * needs a new VideoPlayer.
     */
    private final MediaPlayer player = new MediaPlayer();
    private String dataSource;
    private OnPreparedListener preparedListener;
    private OnStartedListener startedListener;
    private OnErrorListener errorListener;

    public VideoPlayer() {
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnStartedListener(OnStartedListener listener) {
        startedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    /** Prepares the URL in the background; a URL that cannot be opened is reported as an error. */
    public void play(String url) {
        // Stored before setDataSource, so getDataSource reports the requested URL even when
        // opening it fails.
        dataSource = url;
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException e) {
            // An IOException from setDataSource takes the same path as player errors, with
            // MEDIA_ERROR_UNKNOWN as what and MEDIA_ERROR_IO as extra.
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public String getDataSource() {
        return dataSource;
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public void release() {
        player.release();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        preparedListener.onPrepared(this);
        mp.start();
        startedListener.onStarted(this);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The listener's boolean goes back to MediaPlayer as whether the error was handled.
        return errorListener.onError(this, what, extra);
    }
}
