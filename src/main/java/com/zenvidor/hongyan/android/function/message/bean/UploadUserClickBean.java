/*
 * A Gson-serialised payload: the field names are the JSON keys, so renaming a field changes what
 * the server receives. The outer bean only has setters; nothing in it reads timestamp, entered or
 * click back.
 */
package com.zenvidor.hongyan.android.function.message.bean;

import java.util.List;

/**
 * One upload of click statistics, sent as JSON: {timestamp, entered: [beauty ids], click: [...]}.
 */
public class UploadUserClickBean {
    private String timestamp;
    private List<String> entered;
    private List<UserClick> click;

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setEntered(List<String> entered) {
        this.entered = entered;
    }

    public void setClick(List<UserClick> click) {
        this.click = click;
    }

    /**
     * The counts of one chat with a beauty; also a row of MessageDatabase (id, not sent).
     */
    public static class UserClick {
        /**
         * Gson skips transient fields, which is how id stays out of the JSON while getId still
         * carries it in the app.
         */
        private transient long id;
        private String uid;
        private String beauty_uid;
        /**
         * Each counter defaults to 0, so a count that was never set is sent as 0 rather than left
         * out.
         */
        private int click1;
        private int click2;
        private int click3;
        private int buyVip;
        private int buyYoupiao;
        private int click_novip;
        private int click_noyoupiao;
        /**
         * A per-chat timestamp, separate from the batch's outer timestamp; both are plain strings
         * whose format is set by the caller.
         */
        private String timestamp;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setBeauty_uid(String beauty_uid) {
            this.beauty_uid = beauty_uid;
        }

        public void setClick1(int click1) {
            this.click1 = click1;
        }

        public void setClick2(int click2) {
            this.click2 = click2;
        }

        public void setClick3(int click3) {
            this.click3 = click3;
        }

        public void setBuyVip(int buyVip) {
            this.buyVip = buyVip;
        }

        public void setBuyYoupiao(int buyYoupiao) {
            this.buyYoupiao = buyYoupiao;
        }

        public void setClick_novip(int click_novip) {
            this.click_novip = click_novip;
        }

        public void setClick_noyoupiao(int click_noyoupiao) {
            this.click_noyoupiao = click_noyoupiao;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
