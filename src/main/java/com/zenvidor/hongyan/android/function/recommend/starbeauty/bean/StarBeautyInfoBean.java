/*
 * Wraps the list of advert groups, each an AdvertBean with its own images and aspect ratio, as
 * parsed from the info response.
 */
package com.zenvidor.hongyan.android.function.recommend.starbeauty.bean;

import com.zenvidor.hongyan.android.common.IBean;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.AdvertBean;

import java.util.List;

/** The star-beauty page's info: its advert groups. */
public class StarBeautyInfoBean implements IBean {

    private List<AdvertBean> advert;

    public List<AdvertBean> getAdvert() {
        return advert;
    }
}
