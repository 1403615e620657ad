package com.zenvidor.hongyan.android.function.buy;

/**
 * EventBus event: a payment has succeeded.
 */
public class PayEvent {
}
