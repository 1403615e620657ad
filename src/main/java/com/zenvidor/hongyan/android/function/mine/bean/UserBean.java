/*
 * Serializable holder for the user's profile. It is filled from JSON by field name and passed
 * between the profile screens as an intent extra. The field names must match the server's keys, so
 * renaming one breaks the mapping. Screens such as the profile-completion page change fields
 * through the setters after a save.
 */
package com.zenvidor.hongyan.android.function.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's profile (usercenterbaseV3), handed between the profile screens in intents.
 */
public class UserBean implements Serializable {

    /** A profile photo; verify_status 2 is not shown. */
    public static class Photo implements Serializable {
        private int verify_status;
        private String src_lit;

        /**
         * Builds a photo from a source URL with verify_status left at its default of 0.
         */
        public Photo(String src_lit) {
            this.src_lit = src_lit;
        }

        public int getVerify_status() {
            return verify_status;
        }

        public String getSrc_lit() {
            return src_lit;
        }
    }

    /**
     * URL of the avatar image, which PerfectInfoActivity displays through ImageLoader.
     */
    private String header;
    private String nickname;
    /**
     * Age, height and income are kept as text, so they are shown as received.
     */
    private String age;
    private String star;
    private String height;
    private String job;
    private String province;
    private String city;
    private String income;
    private String signature;
    /**
     * Either label array may be null; LabelEditActivity returns null for an empty field.
     */
    private String[] like_label;
    private String[] talk_label;
    /**
     * This is an ArrayList so it can travel as a string array list extra, the form
     * PerfectInfoActivity reads back under "hobbys".
     */
    private ArrayList<String> hobbys;
    /**
     * Starts as an empty list rather than null.
     */
    private List<Photo> photos = new ArrayList<>();

    public String getHeader() {
        return header;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAge() {
        return age;
    }

    public String getStar() {
        return star;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String[] getLike_label() {
        return like_label;
    }

    public void setLike_label(String[] like_label) {
        this.like_label = like_label;
    }

    public String[] getTalk_label() {
        return talk_label;
    }

    public void setTalk_label(String[] talk_label) {
        this.talk_label = talk_label;
    }

    public ArrayList<String> getHobbys() {
        return hobbys;
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
