// Stand-in for the WeChat SDK's WXAPIFactory and the WeChat app behind it. sendReq answers at
// once: it starts the app's .wxapi.WXPayEntryActivity (pay) or .wxapi.WXEntryActivity (sign-in)
// with the answer in the extras, and handleIntent reads it back into a PayResp / SendAuth.Resp.
// A pay comes back cancelled (unpaid) and a sign-in with AUTH_CODE, unless a test calls
// answerNext first. lastReq is the request the app sent last.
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

    private static Integer nextErrCode;

    /** The errCode of the next answer only (0 ok, -1 failed, -2 cancelled). */
    public static void answerNext(int errCode) {
        nextErrCode = errCode;
    }

    public static IWXAPI createWXAPI(Context context) {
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
            return supportApi;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            lastReq = req;
            Intent answer = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String screen;
            if (req instanceof PayReq) {
                screen = ".wxapi.WXPayEntryActivity";
                answer.putExtra("wx_type", ConstantsAPI.COMMAND_PAY_BY_WX)
                        .putExtra("wx_err", nextErrCode != null ? nextErrCode : -2)
                        .putExtra("wx_ext", ((PayReq) req).extData);
            } else {
                screen = ".wxapi.WXEntryActivity";
                answer.putExtra("wx_type", ConstantsAPI.COMMAND_SENDAUTH)
                        .putExtra("wx_err", nextErrCode != null ? nextErrCode : 0)
                        .putExtra("wx_ext", ((SendAuth.Req) req).state);
            }
            nextErrCode = null;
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
