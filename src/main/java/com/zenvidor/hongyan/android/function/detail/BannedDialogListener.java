package com.zenvidor.hongyan.android.function.detail;

import android.view.View;

/**
 * Confirm of the banned-account dialog: closes the detail screen.
 */
class BannedDialogListener implements View.OnClickListener {

    final GirlDetailActivity activity;

    BannedDialogListener(GirlDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
