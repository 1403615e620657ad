/*
 * Shows the WeChat payment result screen and handles the SDK's callbacks: onCreate and onNewIntent
 * pass the incoming intent to the application's wxApi, which dispatches responses to onResp. For a
 * payment response, success either hands off to AccountManager or shows a toast, failure and
 * cancellation show toasts, and each of these closes the activity. The title bar's back and
 * confirm buttons also close it.
 */
package com.zenvidor.hongyan.android.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.SystemBarTintActivity;
import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.log.LogUtil;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.view.SimpleActionBar;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends SystemBarTintActivity implements IWXAPIEventHandler {

    private TextView resultView;
    private Context activityContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = WXPayEntryActivity.this;
        setContentView(R.layout.layout_wxpayresult);

        // Handles the launching intent before initViews looks up the views.
        sfApplication.wxApi.handleIntent(getIntent(), this);

        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the latest one, then dispatches it as
        // onCreate does.
        setIntent(intent);
        sfApplication.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // empty
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.log("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);

        // Only payment responses are handled; other response types are ignored.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // By the toast each shows, 0 is success, -1 failure and -2 cancellation; any other
            // code shows nothing and leaves the activity open.
            switch (resp.errCode) {
                case 0:
                    // extData from the payment response is parsed as an integer: 1 passes success
                    // to AccountManager, any other number only shows a toast.
                    if (Integer.valueOf(((PayResp) resp).extData) == 1) {
                        AccountManager.getInstance().handlePaySuccess();
                    } else {
                        ToastUtils.show(R.string.tips_paysuccess);
                    }
                    finish();
                    break;
                case -1:
                    ToastUtils.show(R.string.title_pay_failed);
                    finish();
                    break;
                case -2:
                    ToastUtils.show(R.string.cancel);
                    finish();
                    break;
            }
        }
    }

    // 初始化界面
    public void initViews() {
        // Requires setContentView first, since the bar and result view are looked up in that
        // layout.
        SimpleActionBar actionBar = (SimpleActionBar) findViewById(R.id.title_bar);
        actionBar.setTitle(R.string.title_wxpayresult);
        // The text menu item gets the id menu_complete, which clickListener handles.
        actionBar.setTextMenu(getString(R.string.wxpay_btn_ok), R.id.menu_complete);
        actionBar.setOnBackClickListener(clickListener);
        actionBar.setOnMenuItemClickListener(clickListener);
        resultView = (TextView) findViewById(R.id.tv_result);
    }

    // 点击监听
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Back and confirm both just close the activity; other ids are ignored. The field is
            // set before onCreate runs, so initViews can pass it.
            switch (v.getId()) {
                case R.id.back:
                case R.id.menu_complete:
                    finish();
                    break;
            }
        }
    };

}
