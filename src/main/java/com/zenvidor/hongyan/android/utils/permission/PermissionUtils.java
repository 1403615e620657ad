/*
 * Expands the camera group, then checks whether every permission is already held; if so the
 * listener runs at once. Otherwise the request waits in the static pending field while a headless
 * fragment on the top activity runs the system dialog. The fragment's result callback takes and
 * clears pending, removes itself and rechecks every permission. The listener is called only when
 * all are granted, and nothing is called on a denial. setListener must be called before request.
 */
package com.zenvidor.hongyan.android.utils.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.PermissionChecker;

import com.zenvidor.hongyan.android.activity.ActivityStack;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for permissions from the top activity and calls the listener once all are granted. The
 * camera group stands for what a video call needs, the camera and the microphone.
 */
public class PermissionUtils {

    public interface PermissionListener {
        void onGranted();
    }

    /**
     * Holds the one request awaiting an answer; a later request made before the answer overwrites
     * it.
     */
    private static PermissionUtils pending;

    private final String[] permissions;
    private PermissionListener listener;

    private PermissionUtils(String[] permissions) {
        this.permissions = permissions;
    }

    /**
     * Example: {camera group, READ_CONTACTS} becomes {CAMERA, RECORD_AUDIO, READ_CONTACTS};
     * duplicates are kept as given.
     */
    public static PermissionUtils with(String[] permissions) {
        List<String> expanded = new ArrayList<>();
        for (String permission : permissions) {
            if (Manifest.permission_group.CAMERA.equals(permission)) {
                expanded.add(Manifest.permission.CAMERA);
                expanded.add(Manifest.permission.RECORD_AUDIO);
            } else {
                expanded.add(permission);
            }
        }
        return new PermissionUtils(expanded.toArray(new String[0]));
    }

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    public void request() {
        // The top activity has to be a FragmentActivity, or the cast throws.
        FragmentActivity activity = (FragmentActivity) ActivityStack.getInstance().getTopActivity();
        if (granted(activity, permissions)) {
            listener.onGranted();
            return;
        }
        // Set before the fragment is added so that its result callback can find this request.
        pending = this;
        RequestFragment fragment = new RequestFragment();
        // commitNow attaches the fragment synchronously, so requestPermissions on the next line is
        // called on an attached fragment.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "permission").commitNow();
        fragment.requestPermissions(permissions, 1);
    }

    private static boolean granted(android.content.Context context, String[] permissions) {
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Receives the answer for the activity. */
    public static class RequestFragment extends Fragment {
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PermissionUtils request = pending;
            pending = null;
            getFragmentManager().beginTransaction().remove(this).commit();
            // Rechecks the permissions themselves rather than reading grantResults; pending
            // cleared to null means a stray result calls nothing.
            if (request != null && granted(getActivity(), request.permissions)) {
                request.listener.onGranted();
            }
        }
    }
}
