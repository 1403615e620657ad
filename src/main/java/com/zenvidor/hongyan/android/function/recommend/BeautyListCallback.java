/*
 * Replaces IndexFragment's beauty list with the server result and refreshes its adapter. Errors
 * are shown as a toast.
 */
package com.zenvidor.hongyan.android.function.recommend;

import com.zenvidor.hongyan.android.function.recommend.girl.bean.BeautyItemBean;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import java.util.List;

/**
 *  美女推荐列表请求回调
 */
class BeautyListCallback implements HttpRequest.ApiCallback<List<BeautyItemBean>> {

    final IndexFragment indexFragment;

    BeautyListCallback(IndexFragment indexFragment) {
        this.indexFragment = indexFragment;
    }

    @Override
    public void onSuccess(List<BeautyItemBean> beautyItemBeen) {
        // The list is rebuilt from empty, with a blank BeautyItemBean first and another last. It
        // therefore always holds at least two entries, even when the response is null or empty.
        indexFragment.beauties.clear();
        indexFragment.beauties.add(new BeautyItemBean());
        if (beautyItemBeen != null && !beautyItemBeen.isEmpty()) {
            // At most the first 20 results are kept. For example, 35 results give 22 entries once
            // the two blanks are counted.
            int end = Math.min(beautyItemBeen.size(), 20);
            indexFragment.beauties.addAll(beautyItemBeen.subList(0, end));
        }
        indexFragment.beauties.add(new BeautyItemBean());
        indexFragment.beautyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(RequestError error) {
        ToastUtils.show(error.getMessage());
    }
}
