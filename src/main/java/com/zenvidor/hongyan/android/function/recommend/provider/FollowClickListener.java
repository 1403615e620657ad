/*
 * Handles taps on a card's follow icon by sending a FollowRequest for the bean's id; the bean and
 * holder captured at bind time are handed on to FollowRequestCallback, which updates them when the
 * request succeeds.
 */
package com.zenvidor.hongyan.android.function.recommend.provider;

import android.view.View;

import com.zenvidor.hongyan.android.function.detail.request.FollowRequest;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.BeautyItemBean;
import com.zenvidor.hongyan.android.utils.recyclerview.RecyclerViewHolder;

/**
 *
 * @desc follow click listener
 */


class FollowClickListener implements View.OnClickListener {
    final BeautyItemProvider provider;
    final BeautyItemBean bean;
    final RecyclerViewHolder holder;

    FollowClickListener(BeautyItemProvider provider, BeautyItemBean bean, RecyclerViewHolder holder) {
        this.provider = provider;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // Only the id is sent, not the wanted state; the callback decides locally what a success
        // means.
        new FollowRequest(new FollowRequestCallback(this), String.valueOf(bean.getId())).execute();
    }
}
