/*
 * Upload listener for PerfectInfoActivity's avatar that works directly on that activity's fields.
 * Either outcome hides the loading spinner. On success it also shows the local avatar file and
 * calls onInfoUpdated.
 */
package com.zenvidor.hongyan.android.function.mine.editinfo;

import android.net.Uri;
import android.view.View;

import com.zenvidor.hongyan.android.upload.UploadManager;
import com.zenvidor.hongyan.android.utils.ImageLoader;

class AvatarUploadCallback implements UploadManager.UploadListener {
    final PerfectInfoActivity activity;

    AvatarUploadCallback(PerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.mLoading.setVisibility(View.GONE);
        ImageLoader.display(Uri.fromFile(activity.mAvatarFile).toString(), activity.mAvatarImage);
        activity.onInfoUpdated();
    }

    @Override
    public void onFailure() {
        activity.mLoading.setVisibility(View.GONE);
    }
}
