package com.zenvidor.hongyan.android.function.recommend.girl.bean;

import com.zenvidor.hongyan.android.common.IBean;

import java.util.List;

/**
 * The adverts of one ad slot and the banner's aspect (ratio w / h); filled by Gson.
 */
public class AdvertBean implements IBean {

    private List<Advert> advert;
    private Ratio ratio;

    public static class Advert {
        private String src;

        public String getSrc() {
            return src;
        }
    }

    public static class Ratio {
        private float w;
        private float h;

        public float getW() {
            return w;
        }

        public float getH() {
            return h;
        }
    }

    public List<Advert> getAdvert() {
        return advert;
    }

    public Ratio getRatio() {
        return ratio;
    }
}
