package com.zenvidor.hongyan.android.function.gift;

/**
 * EventBus event: a gift has been sent; the detail screen reloads the girl.
 */
public class GiftBean {
}
