/*
 * Click handler for the call dialog's voice option while voice calls are off. A tap only shows the
 * voice-unavailable toast and leaves the dialog it keeps untouched.
 */
package com.zenvidor.hongyan.android.function.plugin.view;

import android.view.View;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.utils.ToastUtils;

/** Says that the beauty takes no voice calls now. */
class VoiceDisabledClickListener implements View.OnClickListener {
    final VoiceVideoDialog dialog;

    VoiceDisabledClickListener(VoiceVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ToastUtils.show(R.string.calls_voice_unavailable);
    }
}
