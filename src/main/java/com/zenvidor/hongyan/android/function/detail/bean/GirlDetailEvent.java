package com.zenvidor.hongyan.android.function.detail.bean;

/**
 * EventBus event for the detail screen: type 8 a report was sent, 11 the album changed, 12 the
 * block state changed (failed false: she is blocked now).
 */
public class GirlDetailEvent {

    public int type;
    public boolean failed;

    public GirlDetailEvent(int type, boolean failed) {
        this.type = type;
        this.failed = failed;
    }
}
