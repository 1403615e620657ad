/*
 * Read-only holder for a WeChat app-pay order, filled from the server's JSON by field name. It has
 * getters only, so nothing shown here sets its fields.
 */
package com.zenvidor.hongyan.android.function.pay.wxpay;

import com.zenvidor.hongyan.android.common.IBean;

/**
 * A WeChat app-pay order from the server; the field names are the JSON keys.
 */
public class WXOrderBean implements IBean {

    private String appid;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    /**
     * Kept as text, exactly as received.
     */
    private String timestamp;
    /**
     * Passed on unchanged; nothing here computes or checks it.
     */
    private String sign2;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign2() {
        return sign2;
    }
}
