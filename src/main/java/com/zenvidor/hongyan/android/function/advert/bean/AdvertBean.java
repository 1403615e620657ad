package com.zenvidor.hongyan.android.function.advert.bean;

import com.zenvidor.hongyan.android.common.IBean;

/** One advert; its ext holds the page it opens. */
public class AdvertBean implements IBean {

    private Ext ext;

    public Ext getExt() {
        return ext;
    }

    public static class Ext implements IBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
