// Stand-in for MobTools' DeviceHelper: hands out the running Application.
package com.mob.tools.utils;

import android.app.ActivityThread;
import android.app.Application;

public class DeviceHelper {
    public static Application getApplication() {
        return ActivityThread.currentApplication();
    }
}
