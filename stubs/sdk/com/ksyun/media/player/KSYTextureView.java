// Stand-in for the KSYun player's KSYTextureView: a video view that decodes nothing. It keeps
// the source and counts as playing once prepared, until released.
package com.ksyun.media.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;

public class KSYTextureView extends FrameLayout {
    private String dataSource;
    private boolean playing;

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBufferTimeMax(float seconds) {
    }

    public void setTimeout(int prepareTimeout, int readTimeout) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setLooping(boolean looping) {
    }

    public void setDataSource(String path) throws IOException {
        dataSource = path;
    }

    public void prepareAsync() {
        playing = dataSource != null;
    }

    public String getDataSource() {
        return dataSource;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        playing = false;
    }
}
