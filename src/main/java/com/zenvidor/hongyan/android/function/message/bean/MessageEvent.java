package com.zenvidor.hongyan.android.function.message.bean;

/**
 * Posted when the messages changed; refresh asks the pages to reload.
 */
public class MessageEvent {
    public boolean refresh;
}
