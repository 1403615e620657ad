package com.zenvidor.hongyan.android.function.detail;

/**
 * The callback of GirlDetailRequest: it handles the girl's info as GirlInfoCallback does.
 */
class GirlDetailCallback extends GirlInfoCallback {

    GirlDetailCallback(GirlDetailActivity activity) {
        super(activity);
    }
}
