package com.zenvidor.hongyan.android.function.voicechat.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.function.voicechat.ChatRoomManager;
import com.zenvidor.hongyan.android.function.voicechat.FloatingRoomWindow;
import com.zenvidor.hongyan.android.function.voicechat.controller.RoomManager;

/**
 * The room's background service. It owns the floating room window: the room screen asks it to
 * show the window (with the application's room bundle) when the user leaves the room with the
 * overlay permission, and to hide it when the screen comes back; leaving the room (also the
 * window's close) and the answer of a call end the service, and with it the window. The static
 * helpers hand their request to the service with startService.
 */
public class ChatRoomService extends Service {

    private static ChatRoomService running;
    static boolean floatViewResume;

    FloatingRoomWindow floatWindow;

    public static void setFloatViewResume(boolean resume) {
        floatViewResume = resume;
    }

    /** show opens the window; otherwise the window is hidden, and with leave the room is left. */
    public static void updateFloatView(Context context, boolean show, boolean leave) {
        if (show || running != null) {
            context.startService(new Intent(context, ChatRoomService.class).putExtra("show", show).putExtra("leave", leave));
        }
    }

    public static void updateState(Context context, boolean show, boolean leave) {
        updateFloatView(context, show, leave);
    }

    /** The room goes on minimised in the window (float mode) or on the room screen. */
    public static void setFloatMode(Context context, boolean enabled) {
        ChatRoomManager.getInstance().setMinimized(enabled);
    }

    public static void setEnabled(Context context, boolean enabled) {
        if (!enabled) {
            context.stopService(new Intent(context, ChatRoomService.class));
        }
    }

    public static boolean isRunning() {
        return running != null;
    }

    public static void setRunning(boolean run) {
        if (!run && running != null) {
            running.stopSelf();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
        floatWindow = new FloatingRoomWindow(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent.getBooleanExtra("show", false)) {
            floatWindow.open(((sfApplication) getApplication()).getRoomBundle());
        } else {
            hide(intent.getBooleanExtra("leave", false));
        }
        return START_NOT_STICKY;
    }

    /** The hidden window no longer hears the room's heartbeat; leaving closes the room. */
    private void hide(boolean leave) {
        floatWindow.hide(!leave);
        RoomManager.getInstance().removeListener(floatWindow);
    }

    @Override
    public void onDestroy() {
        running = null;
        hide(true);
        sfApplication.unregister(floatWindow);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
