/*
 * Turns a server-issued order into a WeChat SDK pay request and hands it to the app-wide API
 * object in sfApplication.wxApi. Callers get the shared instance through getInstance and then call
 * sendPay. The request carries payType in extData, and its other fields are copied from the order
 * bean.
 */
package com.zenvidor.hongyan.android.function.pay.wxpay;

import android.content.Context;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.utils.ResourceUtils;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * 文件描述：微信支付
 */

public class WxPayManager {

    private Context context;

    private static WxPayManager instance;

    public WxPayManager(Context context) {
        this.context = context;
    }

    /**
     * Creation is lazy and synchronized. The application context of the first caller is kept, so
     * the context passed on any later call is ignored.
     */
    public static synchronized WxPayManager getInstance(Context context) {
        if (instance == null) {
            instance = new WxPayManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Shows a toast and sends nothing when the installed WeChat reports an API level below this
     * threshold.
     */
    public void sendPay(WXOrderBean order, int payType) {
        //检查微信支持的API版本
        if (sfApplication.wxApi.getWXAppSupportAPI() < 0x22000001) {
            ToastUtils.show(ResourceUtils.getString(R.string.str_pay_weixin_unsupportable));
        } else {
            PayReq req = new PayReq();
            // payType is stored as its decimal string, so 3 becomes "3".
            req.extData = String.valueOf(payType);
            req.appId = order.getAppid();//应用ID
            req.partnerId = order.getMch_id();//商户号
            req.prepayId = order.getPrepay_id();//预付款ID
            req.nonceStr = order.getNonce_str();//随机串
            req.timeStamp = order.getTimestamp();//时间戳
            // packageValue is a fixed literal rather than a field of the order, and the signature
            // is read through getSign2.
            req.packageValue = "Sign=WXPay";
            req.sign = order.getSign2();
            sfApplication.wxApi.sendReq(req);
        }
    }

}
