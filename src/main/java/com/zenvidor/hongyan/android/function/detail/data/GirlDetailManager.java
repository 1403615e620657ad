package com.zenvidor.hongyan.android.function.detail.data;

import com.zenvidor.hongyan.android.function.detail.bean.GirlDetailBean;

/**
 * Holds the detail of the girl whose screen is open. The info and album answers fill the same
 * detail, whichever arrives first, so getGirlDetail makes an empty one when none is held.
 */
public class GirlDetailManager {

    private static final GirlDetailManager INSTANCE = new GirlDetailManager();

    private GirlDetailBean girlDetail;

    public static GirlDetailManager getInstance() {
        return INSTANCE;
    }

    public GirlDetailBean getGirlDetail() {
        if (girlDetail == null) {
            girlDetail = new GirlDetailBean();
        }
        return girlDetail;
    }

    public void setGirlDetail(GirlDetailBean girlDetail) {
        this.girlDetail = girlDetail;
    }

    public void clear() {
        girlDetail = null;
    }
}
