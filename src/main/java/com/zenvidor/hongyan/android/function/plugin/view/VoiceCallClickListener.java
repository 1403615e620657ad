/*
 * Click handler for the dialog's voice option. A tap asks the dialog it was built with to start a
 * call, passing false to startCall.
 */
package com.zenvidor.hongyan.android.function.plugin.view;

import android.view.View;

/** Starts a voice call from the dialog. */
class VoiceCallClickListener implements View.OnClickListener {
    final VoiceVideoDialog dialog;

    VoiceCallClickListener(VoiceVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.startCall(false);
    }
}
