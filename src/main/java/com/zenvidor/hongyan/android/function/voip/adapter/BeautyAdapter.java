package com.zenvidor.hongyan.android.function.voip.adapter;

import com.zenvidor.hongyan.android.function.recommend.girl.bean.BeautyItemBean;

import java.util.List;

/** The beauties of the quick-match banner (QiuLiaoFragment builds one and pages its list itself). */
public class BeautyAdapter {

    private final List<BeautyItemBean> beauties;

    public BeautyAdapter(List<BeautyItemBean> beauties) {
        this.beauties = beauties;
    }
}
