/*
 * Plain holder for a beauty's call offer, filled from JSON by field name. The voice and video
 * fields come in pairs, and user_gold is the user's balance that the prices are shown against.
 */
package com.zenvidor.hongyan.android.function.plugin.bean;

/** What a beauty offers for calls: status 1 = available, prices per minute, and the user's gold. */
public class BeautyVoiceOrVideoInfoBean {

    /**
     * 1 means the call type is available; this class itself does not check the value.
     */
    private int voice_status;
    private int video_status;
    /**
     * Prices are doubles, so per-minute amounts may be fractional.
     */
    private double voice_price;
    private double video_price;
    private String vip_voice_price_tips;
    private String vip_video_price_tips;
    private int user_gold;

    public int getVoice_status() {
        return voice_status;
    }

    public int getVideo_status() {
        return video_status;
    }

    public double getVoice_price() {
        return voice_price;
    }

    public double getVideo_price() {
        return video_price;
    }

    public String getVip_voice_price_tips() {
        return vip_voice_price_tips;
    }

    public String getVip_video_price_tips() {
        return vip_video_price_tips;
    }

    public int getUser_gold() {
        return user_gold;
    }
}
