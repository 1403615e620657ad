/*
 * On each click, requests adverts of type 14 and passes the result to AdvertLoadCallback, which
 * opens the first advert.
 */
package com.zenvidor.hongyan.android.function.recommend;

import android.view.View;

import com.zenvidor.hongyan.android.client.advert.request.AdvertRequest;

class IndexAdvertClick implements View.OnClickListener {
    final IndexFragment indexFragment;

    IndexAdvertClick(IndexFragment indexFragment) {
        this.indexFragment = indexFragment;
    }

    @Override
    public void onClick(View v) {
        //广告点击
        AdvertRequest advertRequest = new AdvertRequest(new AdvertLoadCallback(this));
        advertRequest.setAdvertType(14);
        advertRequest.execute();
    }
}
