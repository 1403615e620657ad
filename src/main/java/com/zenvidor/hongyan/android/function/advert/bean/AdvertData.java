/*
 * Holds the list Gson fills from an advert answer; it stays null when the answer has no data key.
 */
package com.zenvidor.hongyan.android.function.advert.bean;

import com.zenvidor.hongyan.android.common.IBean;

import java.util.List;

/** The adverts of one type. */
public class AdvertData implements IBean {

    private List<AdvertBean> data;

    public List<AdvertBean> getData() {
        return data;
    }
}
