package com.zenvidor.hongyan.android.function.buy;

/**
 * Type of the latest payment asked for (0 before the first); screens read it when a PayEvent
 * arrives.
 */
public final class PayHelper {

    public static int payType;

    private PayHelper() {
    }
}
