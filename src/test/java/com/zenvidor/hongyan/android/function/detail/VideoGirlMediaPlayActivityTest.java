/*
 * Tests the video player activity with Robolectric's ShadowMediaPlayer. play starts it from a
 * plain activity through its start method, then idles the looper so the prepare and start
 * callbacks run. One URL is registered with media info so it plays and hides the cover and
 * progress views. Another throws IOException, so the activity toasts an error and keeps its cover.
 */
package com.zenvidor.hongyan.android.function.detail;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class VideoGirlMediaPlayActivityTest {

    private static VideoGirlMediaPlayActivity play(String url) {
        Activity album = Robolectric.buildActivity(Activity.class).setup().get();
        VideoGirlMediaPlayActivity.start(album, url, null);
        VideoGirlMediaPlayActivity activity = Robolectric.buildActivity(VideoGirlMediaPlayActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void playsGivenUrlAndHidesCoverOnceStarted() {
        // The media info is 1000 ms long with 0 ms preparation delay, so one idle reaches both
        // prepared and started.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://v/1.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoGirlMediaPlayActivity activity = play("http://v/1.mp4");
        assertTrue(activity.prepared);
        assertTrue(activity.started);
        assertEquals(View.GONE, activity.coverView.getVisibility());
        assertEquals(View.GONE, activity.progressView.getVisibility());
    }

    @Test
    public void unplayableUrlToastsAndKeepsCover() {
        // The exception is registered for this data source, so setting it on the player fails
        // before any preparation; progress is still hidden while the cover stays.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://v/bad.mp4"), new IOException());
        VideoGirlMediaPlayActivity activity = play("http://v/bad.mp4");
        assertFalse(activity.started);
        assertEquals("视频请求出错，无法播放", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.coverView.getVisibility());
        assertEquals(View.GONE, activity.progressView.getVisibility());
    }
}
