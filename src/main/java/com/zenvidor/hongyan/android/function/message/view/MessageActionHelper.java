package com.zenvidor.hongyan.android.function.message.view;

import android.app.Activity;

/**
 * Message actions of a screen; the detail screen makes one and does not use it.
 */
public class MessageActionHelper {

    final Activity activity;

    public MessageActionHelper(Activity activity) {
        this.activity = activity;
    }
}
