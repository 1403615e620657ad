package com.zenvidor.hongyan.android.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenvidor.hongyan.android.activity.ActivityStack;

import io.rong.eventbus.EventBus;

/**
 * The app's Application: holds the app context for code that has none, runs tasks on the main
 * thread, passes events over the EventBus and keeps the state of the open voice room.
 */
public class sfApplication extends Application {

    private static sfApplication instance;

    /** The app's handle on the WeChat app (pay and sign-in). */
    public static IWXAPI wxApi;

    /** The open voice room: "room_detail_bean" and "pos_num"; null when no room is open. */
    private Bundle roomBundle;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        wxApi = WXAPIFactory.createWXAPI(this);
    }

    public static sfApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /** Runs the task on the main thread. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void unregisterEvent(Object subscriber) {
        unregister(subscriber);
    }

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void removeActivity(Activity activity) {
        ActivityStack.getInstance().remove(activity);
    }

    public void setRoomBundle(Bundle bundle) {
        roomBundle = bundle;
    }

    public Bundle getRoomBundle() {
        return roomBundle;
    }

    public void clearRoom() {
        roomBundle = null;
    }

    public void resetRoomState() {
        clearRoom();
    }
}
