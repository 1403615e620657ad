package com.zenvidor.hongyan.android.function.recommend;

import android.content.DialogInterface;

/** "Look again" on the Around dialog: back to the Hot page. */
class AroundLookAgainClick implements DialogInterface.OnClickListener {
    final IndexPageChangeListener listener;

    AroundLookAgainClick(IndexPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.indexFragment.pager.setCurrentItem(0);
    }
}
