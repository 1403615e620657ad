/*
 * Uploads stored click statistics through a chain of callbacks. Each timer run loads entries
 * through EntryLoadCallback, then clicks grouped by timestamp key through ClickMapCallbackImpl;
 * uploadNext then sends one batch per key, and each UploadCallback calls uploadNext again. entries
 * and pendingClicks are the state shared along that chain. Every reply clears entries, so only the
 * first batch of a round carries them.
 */
package com.zenvidor.hongyan.android.function.message.stats;

import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.db.MessageDatabase;
import com.zenvidor.hongyan.android.log.LogUtil;
import com.zenvidor.hongyan.android.function.message.bean.EntryBeautyBean;
import com.zenvidor.hongyan.android.function.message.bean.UploadUserClickBean;
import com.zenvidor.hongyan.android.function.message.bean.UploadUserClickBean.UserClick;
import com.zenvidor.hongyan.android.function.message.request.UploadClicksRequest;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every three minutes loads the stored beauty entries and user clicks from the db
 * and uploads them batch by batch; stops when nothing is left to upload.
 */
public class UserClickUploader {
    public static UserClickUploader instance;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Guards start so repeated calls never create a second timer; stop clears it so start works
     * again.
     */
    private boolean started;
    Map<String, List<UserClick>> pendingClicks;
    List<EntryBeautyBean> entries;

    private UserClickUploader() {
        this.started = false;
    }

    public static UserClickUploader getInstance() {
        if (instance == null) {
            synchronized (UserClickUploader.class) {
                if (instance == null) instance = new UserClickUploader();
            }
        }
        return instance;
    }

    public void start() {
        if (this.started) return;
        this.started = true;
        this.timer = new Timer();
        this.timerTask = new UploadTask(this);
        // First run after 3 minutes, then every 3 minutes.
        this.timer.schedule(this.timerTask, 180000, 180000);
    }

    public void stop() {
        this.started = false;
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
    }

    final void uploadEntries() {
        MessageDatabase.getInstance(sfApplication.getAppContext()).loadEntries(new EntryLoadCallback(this));
    }

    final void uploadNext() {
        // Handles only the first remaining key per call; the reply's callback calls back in for
        // the next one.
        Iterator<Map.Entry<String, List<UserClick>>> iterator = this.pendingClicks.entrySet().iterator();
        List<UserClick> noClick = new ArrayList<UserClick>();
        if (iterator.hasNext()) {
            Map.Entry<String, List<UserClick>> entry = iterator.next();
            String timestamp = entry.getKey();
            List<UserClick> clicks = entry.getValue();
            // Key "0" holds clicks saved by ClickStatistics.flush with no upload time yet. They
            // get the current time in whole seconds, so a clock of 1234567 ms gives "1234", and
            // deleteClicks later receives this same string.
            if (timestamp.equals("0")) {
                timestamp = "" + System.currentTimeMillis() / 1000;
                // if the timestamp flag is 0, replace it with the current time.
                saveClickTimestamps(clicks, timestamp);
                uploadBatch(this.entries, clicks, timestamp);
                // Removed under "0", the key it was read under, not under the new timestamp.
                this.pendingClicks.remove("0");
            } else {
                uploadBatch(this.entries, clicks, timestamp);
                this.pendingClicks.remove(timestamp);
            }
        } else {
            // With no clicks left, any remaining entries go up with an empty click list. With
            // neither left, the uploader stops its timer and must be started again.
            if (this.entries.size() != 0) {
                this.uploadBatch(this.entries, noClick, "" + System.currentTimeMillis() / 1000);
            } else {
                this.stop();
            }
        }
    }

    private void uploadBatch(List<EntryBeautyBean> entries, List<UserClick> clicks, String timestamp) {
        // With nothing to send there is no request and no callback, so the uploadNext chain ends
        // here without stopping the timer.
        if (entries.size() == 0 && clicks.size() == 0) return;

        UploadUserClickBean upload = new UploadUserClickBean();
        upload.setTimestamp(timestamp);

        List<String> list = new ArrayList<String>();
        for (EntryBeautyBean mark : entries) {
            list.add(mark.getBeauty_id());
        }
        upload.setEntered(list);
        upload.setClick(clicks);

        Gson gson = new Gson();
        String gsonStr = gson.toJson(upload);
        LogUtil.log("wll", "gsonStr============" + gsonStr);

        UploadClicksRequest request = new UploadClicksRequest(gsonStr, new UploadCallback(this, timestamp, entries));
        request.execute();
    }

    private void saveClickTimestamps(List<UserClick> clicks, String timestamp) {
        for (UserClick click : clicks) {
            click.setTimestamp(timestamp);
            // Persists the new timestamp so later loads group these clicks under it instead of
            // "0".
            MessageDatabase.getInstance(sfApplication.getAppContext()).updateClick(click, null);
        }
    }

    final void removeEntries(final List<EntryBeautyBean> entries) {
        for (EntryBeautyBean mark : entries) {
            // Each entry's timestamp is formatted as yyyy-MM-dd HH:mm:ss and used to delete the
            // matching entry rows.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(mark.getTimestamp());
            MessageDatabase.getInstance(sfApplication.getAppContext()).deleteEntries(time, null);
        }
    }
}
