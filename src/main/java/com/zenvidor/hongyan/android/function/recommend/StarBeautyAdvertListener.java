package com.zenvidor.hongyan.android.function.recommend;

import com.zenvidor.hongyan.android.function.recommend.starbeauty.StarBeautyManager;
import com.zenvidor.hongyan.android.function.recommend.starbeauty.bean.StarBeautyInfoBean;
import com.zenvidor.hongyan.android.utils.ImageLoader;

/**
 * 明星广告页 数据更新监听
 */

class StarBeautyAdvertListener implements StarBeautyManager.StarBeautyListener {
    final StarBeautyV2Fragment fragment;

    StarBeautyAdvertListener(StarBeautyV2Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the first advert of the first advert group. A null info, an empty group list, an empty
     * first group or a null src leaves the image unchanged.
     */
    @Override
    public void onInfoUpdated() {
        StarBeautyInfoBean infoBean = StarBeautyManager.getInstance().getInfo();
        if (infoBean != null && infoBean.getAdvert() != null &&
                infoBean.getAdvert().size() > 0 &&
                infoBean.getAdvert().get(0).getAdvert().size() > 0) {
            //获取广告
            if (infoBean.getAdvert().get(0).getAdvert().get(0).getSrc() != null) {
                //设置图片地址
                ImageLoader.displayImage(infoBean.getAdvert().get(0)
                        .getAdvert().get(0).getSrc(), fragment.advertImage);
            }
        }
    }
}
