/*
 * Data holder for one recommended profile, shown as a list item by the recommend providers and
 * adapter. Most fields are plain get/set pairs; flags such as attention are stored as raw ints,
 * and only attention has a boolean view. The shine field is not profile data but a display flag
 * that ShineItemProvider sets to mark the highlighted row.
 */
package com.zenvidor.hongyan.android.function.recommend.girl.bean;

import com.zenvidor.hongyan.android.common.IBean;
import com.renrerel.devkit.recyclerview.ListItem;

public class BeautyItemBean implements IBean, ListItem {

    private String header_url;
    private String nickname;
    private int age;
    private int height;
    /**
     * Turned into text with String.valueOf when the detail page is opened or a follow request is
     * sent.
     */
    private int id;

    /**
     * Toggled between 0 and 1 by FollowRequestCallback after a successful follow request; read
     * through isAttention.
     */
    private int attention;
    /**
     * online, can_talk, is_auth_video, is_free and busy_status are kept as raw ints with no
     * boolean accessor, so each caller decides what a value means.
     */
    private int online;
    private int can_talk;
    /**
     * Optional: RecommendAdapter shows only the age when this is empty.
     */
    private String city;
    private int is_auth_video;

    private int beautylevel;

    private String signature;//签名
    private String text_introduction;//文字介绍

    private int is_free;//是否免费
    private int busy_status;//是否忙

    private String distance;//距离

    private GirlBean  girlBean;

    /**
     * Display-only flag; ShineItemProvider.setShinePosition clears it on the previously
     * highlighted bean before setting it on the new one.
     */
    private boolean shine;

    public String getHeader_url() {
        return header_url;
    }

    public void setHeader_url(String header_url) {
        this.header_url = header_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getCan_talk() {
        return can_talk;
    }

    public void setCan_talk(int can_talk) {
        this.can_talk = can_talk;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getIs_auth_video() {
        return is_auth_video;
    }

    public void setIs_auth_video(int is_auth_video) {
        this.is_auth_video = is_auth_video;
    }

    public int getBeautylevel() {
        return beautylevel;
    }

    public void setBeautylevel(int beautylevel) {
        this.beautylevel = beautylevel;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getText_introduction() {
        return text_introduction;
    }

    public void setText_introduction(String text_introduction) {
        this.text_introduction = text_introduction;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public int getBusy_status() {
        return busy_status;
    }

    public void setBusy_status(int busy_status) {
        this.busy_status = busy_status;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public GirlBean getGirlBean() {
        return girlBean;
    }

    public void setGirlBean(GirlBean girlBean) {
        this.girlBean = girlBean;
    }

    /**
     * True only when attention is exactly 1; 0, 2 or any other value counts as not following.
     */
    public boolean isAttention() {
        return 1 == attention;
    }

    public boolean isShine() {
        return shine;
    }

    public void setShine(boolean shine) {
        this.shine = shine;
    }
}
