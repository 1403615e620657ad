package com.zenvidor.hongyan.android.function.voip;

/** Told when a call ends. */
public interface VoipCallListener {
    void onCallEnd(CallEndReason reason);
}
