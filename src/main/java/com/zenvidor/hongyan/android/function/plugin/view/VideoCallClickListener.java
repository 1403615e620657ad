/*
 * Click handler that calls its dialog's startCall with true and keeps no state of its own.
 */
package com.zenvidor.hongyan.android.function.plugin.view;

import android.view.View;

/** Starts a video call from the dialog. */
class VideoCallClickListener implements View.OnClickListener {
    final VoiceVideoDialog dialog;

    VideoCallClickListener(VoiceVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.startCall(true);
    }
}
