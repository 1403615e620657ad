/*
 * Stand-in for RongCloud's bundled event bus (io.rong.eventbus.EventBus): the same
 * register / post / onEventMainThread style, handed on to de.greenrobot:eventbus 2.4.0.
 */
package io.rong.eventbus;

public class EventBus extends de.greenrobot.event.EventBus {

    private static final EventBus INSTANCE = new EventBus();

    public static EventBus getDefault() {
        return INSTANCE;
    }
}
