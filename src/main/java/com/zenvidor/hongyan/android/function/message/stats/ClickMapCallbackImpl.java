/*
 * Receives the stored clicks, grouped by timestamp key, from the database and hands them to the
 * uploader to start uploading batches.
 */
package com.zenvidor.hongyan.android.function.message.stats;

import com.zenvidor.hongyan.android.db.MessageDatabase;
import com.zenvidor.hongyan.android.function.message.bean.UploadUserClickBean.UserClick;

import java.util.List;
import java.util.Map;

class ClickMapCallbackImpl implements MessageDatabase.ClickMapCallback {
    final EntryLoadCallback entryCallback;

    ClickMapCallbackImpl(EntryLoadCallback entryCallback) {
        this.entryCallback = entryCallback;
    }

    public void onClicksLoaded(Map<String, List<UserClick>> clicks) {
        // The map must be in place before uploadNext, which reads it.
        entryCallback.uploader.pendingClicks = clicks;
        entryCallback.uploader.uploadNext();
    }

    public void onClickLoaded(UserClick click) {
    }
}
