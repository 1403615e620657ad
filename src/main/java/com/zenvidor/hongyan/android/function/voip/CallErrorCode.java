package com.zenvidor.hongyan.android.function.voip;

/** Server error codes of the call requests. */
public final class CallErrorCode {
    /** The call could not be set up (a video call may still work as voice). */
    public static final int CANNOT_INIT = 3001;
    /** The user must recharge or become VIP first. */
    public static final int RE_CHARGE_VIP = 3002;
    /** Quick match: nobody is free right now. */
    public static final int NO_MATCH = 3003;
    /** Charging: the balance does not cover the next minute. */
    public static final int INSUFFICIENT_BALANCE = 3004;

    private CallErrorCode() {
    }
}
