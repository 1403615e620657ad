package com.zenvidor.hongyan.android.function.recommend.girl.bean;

/** One broadcast line: its type, its HTML text and whom it is about. */
public class BroadcastMsg {

    private int type;
    private String content;
    private Ext ext;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public Ext getExt() {
        return ext;
    }

    /** The beauty (beauty_uid) or user (uid) a click on the line opens. */
    public static class Ext {
        private String beauty_uid;
        private int uid;

        public String getBeauty_uid() {
            return beauty_uid;
        }

        public int getUid() {
            return uid;
        }
    }
}
