package com.zenvidor.hongyan.android.function.buy;

/**
 * Type of the payment under way (0 when none); screens read it when a PayEvent arrives.
 */
public final class PayHelper {

    public static int payType;

    private PayHelper() {
    }
}
