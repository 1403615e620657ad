/*
 * Offers WeChat and QQ sign-in buttons and leaves the welcome flow as soon as a user is signed in.
 * A WeChat success turns straight into a LoginRequest of type "wx", whose own callback stores the
 * account and opens the main screen; a QQ click only starts Tencent's login.
 */
package com.zenvidor.hongyan.android.function.slash;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.tauth.Tencent;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.main.MainActivity;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.wxapi.WxAuthHelper;

/**
 * The last welcome page: the login page. WeChat's token data signs the user in on the server; QQ
 * answers through SplashActivity and QqHelper.
 */
public class SplashFragmentLogin extends Fragment {

    /**
     * Static, so it holds no reference to this fragment and stays valid even if the fragment is
     * gone when WeChat answers.
     */
    private static final WxAuthHelper.AuthCallback WX_CALLBACK = new WxAuthHelper.AuthCallback() {
        @Override
        public void onSuccess(String accessToken, String openId, String unionID, String jumpData) {
            new LoginRequest("wx", accessToken, openId, unionID).submit();
        }

        @Override
        public void onFailure(int errorCode) {
            // The error code is not shown; every WeChat failure gives the same toast.
            ToastUtils.show(R.string.wx_login_failed);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        view.findViewById(R.id.btn_wx_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxAuthHelper.requestAuth("login", WX_CALLBACK);
            }
        });
        view.findViewById(R.id.btn_qq_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tencent.login(getActivity(), "all");
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A user already signed in goes on to the main screen.
        if (AccountManager.getInstance().isLoggedIn()) {
            MainActivity.start(getActivity());
            // Finishing the host keeps Back from returning to the welcome screens.
            getActivity().finish();
        }
    }
}
