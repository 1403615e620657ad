package com.zenvidor.hongyan.android.application;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: holds the app context for code that has none.
 */
public class sfApplication extends Application {

    private static sfApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static sfApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }
}
