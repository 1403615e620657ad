package com.zenvidor.hongyan.android.function.slash;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.activity.ActivityStack;
import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.account.bean.AccountInfo;
import com.zenvidor.hongyan.android.function.main.MainActivity;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import org.json.JSONObject;

/**
 * Signs in on the server with a WeChat or QQ token ("wx" or "qq"). The server's user data is
 * stored in AccountManager, the main screen opens and the welcome screen closes; a failure toasts its message.
 */
public class LoginRequest extends HttpRequest<AccountInfo> {

    private static final ApiCallback<AccountInfo> CALLBACK = new ApiCallback<AccountInfo>() {
        @Override
        public void onSuccess(AccountInfo user) {
            AccountManager.getInstance().setAccountInfo(user);
            MainActivity.start(sfApplication.getAppContext());
            ActivityStack.getInstance().removeActivity(SplashActivity.class.getName());
        }

        @Override
        public void onFailure(RequestError error) {
            ToastUtils.show(error.getMessage());
        }
    };

    public LoginRequest(String type, String accessToken, String openId, String unionId) {
        super(ApiUrls.getUrl("login"), CALLBACK, "type", type, "access_token", accessToken, "openid", openId,
                "unionid", unionId);
    }

    @Override
    public AccountInfo parseResponse(JSONObject json) {
        return new Gson().fromJson(json.toString(), AccountInfo.class);
    }
}
