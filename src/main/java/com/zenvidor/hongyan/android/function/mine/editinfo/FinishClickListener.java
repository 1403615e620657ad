/*
 * Click listener that finishes the PerfectInfoActivity it was built with, whatever view it is
 * attached to.
 */
package com.zenvidor.hongyan.android.function.mine.editinfo;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PerfectInfoActivity activity;

    FinishClickListener(PerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
