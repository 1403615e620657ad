package com.zenvidor.hongyan.android.function.voip;

/** Why a call ended; the code is the status reported to the server. */
public enum CallEndReason {
    HANG_UP(1), REJECT(2), NO_RESPONSE(3), CHARGING_FAILURE(4), INSUFFICIENT_BALANCE(5);

    private final int code;

    CallEndReason(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
