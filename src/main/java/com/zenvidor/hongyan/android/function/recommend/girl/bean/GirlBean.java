/*
 * Holds one girl's profile as parsed from the server's JSON; every field is read through a getter,
 * and only the follow state can be changed after parsing. Missing keys leave Strings null and ints
 * 0, and other views read those defaults as not given; GirlInfoTagLayout, for example, shows age
 * and height only when they are above 0. The nested PriceInfo carries the four call prices as
 * strings, split by call kind and by VIP.
 */
package com.zenvidor.hongyan.android.function.recommend.girl.bean;

import com.zenvidor.hongyan.android.common.IBean;

import java.util.List;

/**
 * A girl as the server describes her (list item and detail page); filled by Gson, so the field
 * names are the JSON keys.
 */
public class GirlBean implements IBean {

    /**
     * The id as the JSON gives it, returned unchanged by getUidStr.
     */
    private String uid;
    private String header;
    private String nickname;
    private String distance;
    private String online_text;
    private String beauty_uid;
    private String beauty_header;
    private String text_introduction;
    private String job;
    private String zodiac_sign;
    private String call_probability;
    private int age;
    private int height;
    /**
     * Read as an int; it stays 0 when the key is absent.
     */
    private int is_others_in_myblacklist;
    private int attention_num;
    /**
     * Follow state, and the only field with a setter, so a new follow state can be written into
     * this object without parsing it again.
     */
    private int attention;
    private PriceInfo price_info;
    private List<String> special_label;
    private List<String> talk_label;

    /** Call prices in gold, for VIP and other users. */
    public static class PriceInfo {
        /**
         * Prices stay strings exactly as sent; nothing here parses them into numbers.
         */
        private String voice_gold_vip;
        private String video_gold_vip;
        private String voice_gold;
        private String video_gold;

        public String getVoice_gold_vip() {
            return voice_gold_vip;
        }

        public String getVideo_gold_vip() {
            return video_gold_vip;
        }

        public String getVoice_gold() {
            return voice_gold;
        }

        public String getVideo_gold() {
            return video_gold;
        }
    }

    public String getUidStr() {
        return uid;
    }

    public String getHeader() {
        return header;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDistance() {
        return distance;
    }

    public String getOnline_text() {
        return online_text;
    }

    public String getBeauty_uid() {
        return beauty_uid;
    }

    public String getBeauty_header() {
        return beauty_header;
    }

    public String getText_introduction() {
        return text_introduction;
    }

    public String getJob() {
        return job;
    }

    public String getZodiac_sign() {
        return zodiac_sign;
    }

    public String getCall_probability() {
        return call_probability;
    }

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public int getIs_others_in_myblacklist() {
        return is_others_in_myblacklist;
    }

    public int getAttention_num() {
        return attention_num;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public PriceInfo getPrice_info() {
        return price_info;
    }

    public List<String> getSpecial_label() {
        return special_label;
    }

    public List<String> getTalk_label() {
        return talk_label;
    }
}
