/*
 * Timer task that, on each run, starts the upload chain by loading stored entries from the
 * database.
 */
package com.zenvidor.hongyan.android.function.message.stats;

import java.util.TimerTask;

class UploadTask extends TimerTask {
    final UserClickUploader uploader;

    UploadTask(UserClickUploader uploader) {
        super();
        this.uploader = uploader;
    }

    public void run() {
        uploader.uploadEntries();
    }
}
