package com.zenvidor.hongyan.android.function.voicechat.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The room's background service. For now it only keeps the floating-window state the room screen
 * sets: whether the window is shown, whether the room runs in float mode, and whether the screen
 * came back from the window.
 */
public class ChatRoomService extends Service {

    static boolean floatViewResume;
    static boolean floatViewShown;
    static boolean floatMode;

    public static void setFloatViewResume(boolean resume) {
        floatViewResume = resume;
    }

    public static void updateFloatView(Context context, boolean show, boolean option) {
        floatViewShown = show;
    }

    public static void setFloatMode(Context context, boolean enabled) {
        floatMode = enabled;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
