// Stand-in for the WeChat SDK's WXAPIFactory and the WeChat app behind it. sendReq answers at
// once: it starts the app's .wxapi.WXPayEntryActivity (pay) or .wxapi.WXEntryActivity (sign-in)
// with the answer in the extras, and handleIntent reads it back into a PayResp / SendAuth.Resp.
// A pay comes back cancelled (unpaid) and a sign-in with AUTH_CODE, unless a test calls
// answerNextPay / answerNextSignIn first: that answer is for the next request of its kind only.
// Without WeChat installed, the API level is 0 and sendReq sends nothing. lastReq is the request
// the app sent last. A new app (createWXAPI) starts with none of a test's settings.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {
    public static final String AUTH_CODE = "wx_auth_code";
    /** What the WeChat app on this device reports: installed, an API level that can pay. A test may change them. */
    public static boolean installed = true;
    public static int supportApi = 0x22000002;

    public static BaseReq lastReq;

    private static Integer nextPay;
    private static Integer nextSignIn;

    /** The errCode of the next pay answer only (0 ok, -1 failed, -2 cancelled). */
    public static void answerNextPay(int errCode) {
        nextPay = errCode;
    }

    /** The errCode of the next sign-in answer only. */
    public static void answerNextSignIn(int errCode) {
        nextSignIn = errCode;
    }

    public static IWXAPI createWXAPI(Context context) {
        installed = true;
        supportApi = 0x22000002;
        lastReq = null;
        nextPay = null;
        nextSignIn = null;
        return new WeChat(context.getApplicationContext());
    }

    private static final class WeChat implements IWXAPI {
        private final Context context;

        WeChat(Context context) {
            this.context = context;
        }

        @Override
        public boolean isWXAppInstalled() {
            return installed;
        }

        @Override
        public int getWXAppSupportAPI() {
            return installed ? supportApi : 0;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!installed) {
                return false;
            }
            lastReq = req;
            Intent answer = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String screen;
            if (req instanceof PayReq) {
                screen = ".wxapi.WXPayEntryActivity";
                answer.putExtra("wx_type", ConstantsAPI.COMMAND_PAY_BY_WX)
                        .putExtra("wx_err", nextPay != null ? nextPay : -2)
                        .putExtra("wx_ext", ((PayReq) req).extData);
                nextPay = null;
            } else {
                screen = ".wxapi.WXEntryActivity";
                answer.putExtra("wx_type", ConstantsAPI.COMMAND_SENDAUTH)
                        .putExtra("wx_err", nextSignIn != null ? nextSignIn : 0)
                        .putExtra("wx_ext", ((SendAuth.Req) req).state);
                nextSignIn = null;
            }
            answer.setClassName(context, context.getPackageName() + screen);
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            int type = intent.getIntExtra("wx_type", 0);
            int errCode = intent.getIntExtra("wx_err", 0);
            BaseResp resp;
            if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                PayResp pay = new PayResp();
                pay.extData = intent.getStringExtra("wx_ext");
                resp = pay;
            } else if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = errCode == 0 ? AUTH_CODE : null;
                auth.state = intent.getStringExtra("wx_ext");
                resp = auth;
            } else {
                return false;
            }
            resp.errCode = errCode;
            handler.onResp(resp);
            return true;
        }
    }
}
