package com.zenvidor.hongyan.android.function.recommend;

import android.content.DialogInterface;

import com.zenvidor.hongyan.android.function.buy.PurchaseActivity;

/** "Go to open" on the Around dialog: the VIP purchase page. */
class AroundOpenVipClick implements DialogInterface.OnClickListener {
    final IndexPageChangeListener listener;

    AroundOpenVipClick(IndexPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PurchaseActivity.start(listener.indexFragment.getActivity(), 0, 1);
    }
}
