/*
 * Screen where a member applies for the stick service. Each onResume reloads the avatar, the VIP
 * hint and, through StickInfoRequest and StickInfoCallback, the current status and user count, so
 * returning from the purchase screen shows fresh data. The confirm button submits SetStickRequest
 * for VIP users and otherwise opens a dialog leading to PurchaseActivity. Several views are
 * package-visible because the callback classes write to them directly.
 */
package com.zenvidor.hongyan.android.function.stick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.IActivity;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.buy.PurchaseActivity;
import com.zenvidor.hongyan.android.utils.ImageLoader;
import com.zenvidor.hongyan.android.view.CustomDialog;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 用户提升-置顶功能申请
 *
 */
public class StickActivity extends IActivity {


    /**
     * 用户头像
     */
    private CircleImageView avatarView;

    /**
     * 置顶功能的申请状态
     */
    TextView applyStatusView;

    /**
     * 已享受置顶的人数数
     */
    TextView stickCountView;

    private TextView openVipView;


    /**
     * "确认"申请置顶功能
     */
    Button confirmButton;

    //goto#单一启动入口
    public static void start(Context context) {
        Intent intent = new Intent(context, StickActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stick);
        // Views must be found here, before onResume, because refreshStickState writes to them.
        initView();
    }

    private void initView() {
        avatarView = (CircleImageView) findViewById(R.id.civAvatar);
        applyStatusView = (TextView) findViewById(R.id.tvApplyStatus);
        stickCountView = (TextView) findViewById(R.id.tvStickUserCount);
        openVipView = (TextView) findViewById(R.id.tvOpenVip);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing in onResume rather than onCreate also picks up a VIP status bought while this
        // screen was in the background.
        refreshStickState();
    }

    private void refreshStickState() {
        // getUser() is dereferenced without a check, so a logged-in user is a precondition of this
        // screen.
        ImageLoader.loadAvatar(AccountManager.getInstance().getUser().getHeader(), avatarView);
        //goto#会员用户显示每天置顶
        openVipView.setClickable(!AccountManager.getInstance().getUser().isVip());
        openVipView.setText(AccountManager.getInstance().getUser().isVip() ? R.string.stick_every_day : R.string.apply_stick_tips1);
        new StickInfoRequest(new StickInfoCallback(this)).fetch();
    }

    /**
     * "确认"申请置顶功能
     */
    public void applyStick(View view) {
        // VIP status is read again at tap time rather than taken from the last refresh.
        if (AccountManager.getInstance().getUser().isVip()) {
            //goto#申请置顶
            new SetStickRequest(new SetStickCallback(this)).submit();
        } else {
            CustomDialog.AlertDialogBuilder builder = new CustomDialog.AlertDialogBuilder(this);
            builder.setTitle(getString(R.string.cant_use_this_function_now));
            builder.setMessage(getString(R.string.apply_stick_tips1));
            builder.setNegativeButton(getString(R.string.cancel), (CustomDialog.CustomDialogListener) null);
            builder.setPositiveButton(getString(R.string.go_to_open), new StickVipClickListener(this));
            builder.show();
        }
    }

    /**
     * 后退
     */
    public void back(View view) {
        finish();
    }

    /**
     * 跳转到购买会员页面
     */
    public void openVip(View view) {
        PurchaseActivity.start(this, 0, 1);
    }


}
