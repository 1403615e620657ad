/*
 * Focusable, full-width PopupWindow with camera, gallery and cancel buttons; every click dismisses
 * it first. Without a callback, the owning activity's onActivityResult receives REQUEST_CAMERA or
 * REQUEST_GALLERY. The camera target lives in a static field, so getPhotoFile on any instance
 * returns the file from the latest launchCamera.
 */
package com.zenvidor.hongyan.android.function.mine.view;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;

import java.io.File;

/**
 * Bottom popup to take a picture with the camera or pick one from the gallery. With a callback the
 * choice goes to it; without one the popup starts the camera or gallery itself (requests
 * REQUEST_CAMERA, REQUEST_GALLERY). The camera writes to the file getPhotoFile() returns.
 */
public class ImagePickerPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Passed to startActivityForResult and compared in the owner's onActivityResult, so they must
     * not clash with the owner's other request codes.
     */
    public static final int REQUEST_CAMERA = 10000;
    public static final int REQUEST_GALLERY = 10001;

    public interface ImagePickerCallback {
        void onCameraClicked();

        void onGalleryClicked();
    }

    /**
     * Static because launchCamera is static; each new launch replaces the previous file.
     */
    private static File sPhotoFile;
    private final Activity mActivity;
    private ImagePickerCallback mCallback;

    public ImagePickerPopup(Activity activity) {
        // The last argument makes the popup focusable, so it takes the touches and the back key.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_image_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        getContentView().findViewById(R.id.btn_camera).setOnClickListener(this);
        getContentView().findViewById(R.id.btn_gallery).setOnClickListener(this);
        // Cancel has no branch in onClick; the dismiss at its start is what closes the popup.
        getContentView().findViewById(R.id.btn_picker_cancel).setOnClickListener(this);
    }

    /** Shows the popup at the bottom of the anchor's window with the text as its title. */
    public void show(View anchor, String text, boolean success, ImagePickerCallback callback) {
        ((TextView) getContentView().findViewById(R.id.tv_picker_title)).setText(text);
        // The callback replaces any earlier one, and passing null makes the popup launch the
        // camera or gallery itself.
        mCallback = callback;
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public File getPhotoFile() {
        return sPhotoFile;
    }

    @Override
    public void onClick(View v) {
        // Runs first for every button, so the popup is gone before the camera or gallery opens.
        dismiss();
        if (v.getId() == R.id.btn_camera) {
            if (mCallback != null) {
                mCallback.onCameraClicked();
            } else {
                launchCamera(mActivity, REQUEST_CAMERA);
            }
        } else if (v.getId() == R.id.btn_gallery) {
            if (mCallback != null) {
                mCallback.onGalleryClicked();
            } else {
                launchGallery(mActivity, REQUEST_GALLERY);
            }
        }
    }

    public static void launchCamera(Activity activity, int requestCode) {
        // Named camera_<current millis>.jpg in the app's cache directory.
        sPhotoFile = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        // The camera writes through a FileProvider content Uri under "<package>.fileprovider".
        // That provider must be declared with a path covering the cache directory, and the write
        // grant lets the camera app write to it.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".fileprovider", sPhotoFile))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launchGallery(Activity activity, int requestCode) {
        // Asks for an image from external media, and the result's getData() holds its content Uri.
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }
}
