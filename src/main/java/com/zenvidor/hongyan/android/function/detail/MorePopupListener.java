/*
 * Turns the more popup's two actions into requests for the girl on screen; each request gets a
 * ResultCallback that posts a GirlDetailEvent on either outcome, so the screen learns the result
 * only through the event bus.
 */
package com.zenvidor.hongyan.android.function.detail;

import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.function.detail.bean.GirlDetailEvent;
import com.zenvidor.hongyan.android.function.detail.request.BlockRequest;
import com.zenvidor.hongyan.android.function.detail.request.ReportRequest;
import com.zenvidor.hongyan.android.function.message.view.MorePopupWindow;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

/**
 * Sends the report or block chosen in the more popup; the result comes back as a GirlDetailEvent
 * (8 report, 12 block state).
 */
class MorePopupListener implements MorePopupWindow.OnActionListener {

    final GirlDetailActivity activity;

    MorePopupListener(GirlDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReport() {
        // A report starts with failed false, so success posts (8, false) and a refusal posts (8,
        // true).
        new ReportRequest(new ResultCallback(8, false), activity.girlId).execute();
    }

    @Override
    public void onBlock(boolean block) {
        // For a block the flag starts as !block: a block that succeeds posts (12, false), meaning
        // she is blocked now, an unblock that succeeds posts (12, true), and a refused request
        // posts the opposite flag.
        new BlockRequest(new ResultCallback(12, !block), activity.girlId, block).execute();
    }

    /** Posts the event; failed is flipped when the server refuses. */
    private static class ResultCallback implements HttpRequest.ApiCallback<String> {
        private final int type;
        private final boolean failed;

        ResultCallback(int type, boolean failed) {
            this.type = type;
            this.failed = failed;
        }

        @Override
        public void onSuccess(String result) {
            sfApplication.postEvent(new GirlDetailEvent(type, failed));
        }

        @Override
        public void onFailure(RequestError error) {
            sfApplication.postEvent(new GirlDetailEvent(type, !failed));
        }
    }
}
