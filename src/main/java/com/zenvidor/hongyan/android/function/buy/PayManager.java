/*
 * Asks the server for a WeChat order and hands the parsed WXOrderBean to WxPayManager, so nothing
 * reaches WeChat when the order request fails and the user sees the error instead.
 */
package com.zenvidor.hongyan.android.function.buy;

import android.app.Activity;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.function.pay.wxpay.WXOrderBean;
import com.zenvidor.hongyan.android.function.pay.wxpay.WxPayManager;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.JsonRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import org.json.JSONObject;

/**
 * Pays with WeChat: type 0 is VIP (pay type 1), 1 recharge (pay type 2). The server's order
 * (path "wx_order") goes to WeChat; its answer comes back on WXPayEntryActivity.
 */
public class PayManager {

    private static final PayManager INSTANCE = new PayManager();

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void showPayDialog(final Activity activity, int type) {
        // Only type 0 maps to pay type 1; any other value maps to 2, so type 1 gives 2 and an
        // unknown type 5 is also handled as a recharge.
        final int payType = type == 0 ? 1 : 2;
        // The server gets the raw type (0 or 1) as its "type" parameter, not the pay type.
        new JsonRequest("wx_order", new HttpRequest.ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject order) {
                // Set before sendPay so that PayHelper.payType already names this payment when the
                // WeChat answer comes back and a PayEvent is handled.
                PayHelper.payType = payType;
                WxPayManager.getInstance(activity).sendPay(new Gson().fromJson(order.toString(), WXOrderBean.class),
                        PayHelper.payType);
            }

            @Override
            public void onFailure(RequestError error) {
                ToastUtils.showError(error);
            }
        }, "type", type).submit();
    }
}
