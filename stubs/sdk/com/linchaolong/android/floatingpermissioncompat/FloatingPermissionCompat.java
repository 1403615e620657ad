// Stand-in for FloatingPermissionCompat: the overlay ("draw over other apps") permission, checked
// with Settings.canDrawOverlays and asked for on the system settings screen.
package com.linchaolong.android.floatingpermissioncompat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class FloatingPermissionCompat {
    private static final FloatingPermissionCompat instance = new FloatingPermissionCompat();

    public static FloatingPermissionCompat get() {
        return instance;
    }

    public boolean check(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public void apply(Context context) {
        context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName())));
    }
}
