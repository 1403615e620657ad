package com.zenvidor.hongyan.android.function.message.stats;

import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.db.MessageDatabase;
import com.zenvidor.hongyan.android.function.message.bean.EntryBeautyBean;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import java.util.List;

/**
 * Handles the reply to one click upload batch and continues the chain with uploadNext in both
 * cases. On success the uploaded clicks and entries are deleted from the database; on failure they
 * stay stored for a later timer run.
 */
class UploadCallback implements HttpRequest.ApiCallback<String> {
    final UserClickUploader uploader;
    final String timestamp;
    final List<EntryBeautyBean> entries;

    UploadCallback(UserClickUploader uploader, String timestamp, List<EntryBeautyBean> entries) {
        this.uploader = uploader;
        this.timestamp = timestamp;
        this.entries = entries;
    }

    @Override
    public void onSuccess(String msg) {
        MessageDatabase.getInstance(sfApplication.getAppContext()).deleteClicks(this.timestamp, null);
        // entries is the same list object uploadBatch passed from the uploader, so these rows must
        // be deleted before the clear below empties it.
        this.uploader.removeEntries(this.entries);
        this.uploader.entries.clear();
        this.uploader.uploadNext();
    }

    @Override
    public void onFailure(RequestError error) {
        this.uploader.entries.clear();
        this.uploader.uploadNext();
    }
}
