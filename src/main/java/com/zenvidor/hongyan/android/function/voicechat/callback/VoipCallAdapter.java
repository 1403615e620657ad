package com.zenvidor.hongyan.android.function.voicechat.callback;

import com.zenvidor.hongyan.android.function.voip.CallEndReason;
import com.zenvidor.hongyan.android.function.voip.VoipCallListener;

/** A VoipCallListener that does nothing; subclasses override what they need. */
public class VoipCallAdapter implements VoipCallListener {

    @Override
    public void onCallEnd(CallEndReason reason) {
    }
}
