/*
 * Bottom-anchored dialog that lets the user start a voice or video call to targetUid, driven by
 * the prices, availability flags and coin balance in a BeautyVoiceOrVideoInfoBean. The
 * four-argument constructor inflates the layout, looks up the views and then fills them. Each call
 * option gets either a calling or a disabled click listener depending on its status, and the
 * balance row shows a recharge button when funds fall short. startCall builds a VoipBean and
 * passes it to VoipCallManager with the requestCode set through setRequestCode; if that was never
 * called, 0 is passed.
 */
package com.zenvidor.hongyan.android.function.plugin.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.plugin.bean.BeautyVoiceOrVideoInfoBean;
import com.zenvidor.hongyan.android.function.voip.bean.VoipBean;
import com.zenvidor.hongyan.android.function.voip.CallType;
import com.zenvidor.hongyan.android.function.voip.VoipCallManager;
import com.zenvidor.hongyan.android.utils.DensityUtils;
import com.zenvidor.hongyan.android.utils.ResourceUtils;

/**
 * 语音视频总的入口
 */

public class VoiceVideoDialog extends Dialog {
    Context context;
    private String targetUid;
    private int source;
    private int requestCode;
    private BeautyVoiceOrVideoInfoBean info;
    private TextView videoDisable;
    private TextView voiceDisable;
    private TextView voicePrice;
    private TextView videoPrice;
    private LinearLayout voiceLayout;
    private LinearLayout videoLayout;
    private TextView voiceImage;
    private TextView videoImage;
    private TextView hongyanbiStatus;
    private TextView hongyanbiPay;
    private TextView voicePriceTips;
    private TextView videoPriceTips;

    /**
     * Only the window gravity and animation are set here. Nothing is inflated, so this constructor
     * on its own leaves every view field null.
     */
    public VoiceVideoDialog(Context context, int themeResId) {
        super(context, themeResId);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.picker_dialog);
    }

    public VoiceVideoDialog(Context context, String targetUid, int source, BeautyVoiceOrVideoInfoBean info) {
        this(context, R.style.CallVoiceAndVideoStyle);
        this.context = context;
        this.targetUid = targetUid;
        this.source = source;
        this.info = info;
        // Width is the full screen width from DensityUtils, and height wraps the content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtils.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(LayoutInflater.from(context).inflate(R.layout.voice_or_video_dialog, null), layoutParams);
        initViews();
        // initViews must run before initData, because the fill steps write into the views it looks
        // up.
        initData();
    }

    private void initViews() {
        voiceLayout = (LinearLayout) findViewById(R.id.ll_voice);
        videoLayout = (LinearLayout) findViewById(R.id.ll_video);
        voiceImage = (TextView) findViewById(R.id.voice_image);
        voicePrice = (TextView) findViewById(R.id.voice_price);
        videoImage = (TextView) findViewById(R.id.video_image);
        videoPrice = (TextView) findViewById(R.id.video_price);
        hongyanbiStatus = (TextView) findViewById(R.id.hongyanbi_status);
        hongyanbiPay = (TextView) findViewById(R.id.hongyanbi_pay);
        videoDisable = (TextView) findViewById(R.id.tv_video_disable);
        voiceDisable = (TextView) findViewById(R.id.tv_voice_disable);
        voicePriceTips = (TextView) findViewById(R.id.tv_voice_price);
        videoPriceTips = (TextView) findViewById(R.id.tv_video_price);
        // The recharge listener is attached once, here. refreshBalance only toggles the button's
        // visibility.
        hongyanbiPay.setOnClickListener(new RechargeClickListener(this));
    }

    private void initData() {
        applyStatus();
        refreshPrices();
        refreshBalance();
    }

    /**
     * A null info skips this step, which leaves both call layouts without any click listener.
     */
    private void applyStatus() {
        if (info != null) {
            updateVideoState(info.getVideo_status());
            updateVoiceState(info.getVoice_status());
        }
    }

    private void refreshPrices() {
        if (info != null) {
            // Prices are cast to int before the suffix is appended, so 12.9 shows as 12 followed
            // by the price string.
            videoPrice.setText((int) info.getVideo_price() + ResourceUtils.getString(R.string.str_voice_or_video_price));
            voicePrice.setText((int) info.getVoice_price() + ResourceUtils.getString(R.string.str_voice_or_video_price));
            // The VIP tip rows are made visible only for non-VIP accounts. For VIP accounts their
            // visibility stays as the layout defines it.
            if (!AccountManager.getInstance().getAccount().isVip()) {
                videoPriceTips.setVisibility(View.VISIBLE);
                voicePriceTips.setVisibility(View.VISIBLE);
                voicePriceTips.setText(info.getVip_voice_price_tips() + "");
                videoPriceTips.setText(info.getVip_video_price_tips() + "");
            }
        }
    }

    private void refreshBalance() {
        if (info != null) {
            int balance = info.getUser_gold();
            // price is the cheaper of the two call prices. With a balance of 50, video at 60 and
            // voice at 40, the check is 50 >= 40, so the balance is shown and the recharge button
            // is hidden.
            double price = info.getVideo_price() >= info.getVoice_price() ?
                    info.getVoice_price() : info.getVideo_price();
            if (balance >= price) {
                hongyanbiStatus.setText(ResourceUtils.getString(R.string.str_hongyanbi_status) + balance);
                hongyanbiPay.setVisibility(View.GONE);
            } else {
                hongyanbiStatus.setText(ResourceUtils.getString(R.string.str_not_sufficient_funds_desc));
                hongyanbiPay.setVisibility(View.VISIBLE);
            }
        }
    }


    public String getTargetUid() {
        return targetUid;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Status 1 enables voice. Any other value greys the price, shows the disabled label and
     * installs the disabled listener instead.
     */
    private void updateVoiceState(int status) {
        if (status == 1) {
            voiceDisable.setVisibility(View.GONE);
            voicePrice.setTextColor(getContext().getResources().getColor(R.color.bg_enable));
            voiceLayout.setOnClickListener(new VoiceCallClickListener(this));
        } else {
            voicePrice.setTextColor(getContext().getResources().getColor(R.color.bg_disable));
            voiceDisable.setVisibility(View.VISIBLE);
            voiceLayout.setOnClickListener(new VoiceDisabledClickListener(this));
        }
    }

    /**
     * Same rule as the voice option: only status 1 enables video calls.
     */
    private void updateVideoState(int status) {
        if (status == 1) {
            videoPrice.setTextColor(getContext().getResources().getColor(R.color.bg_enable));
            videoDisable.setVisibility(View.GONE);
            videoLayout.setOnClickListener(new VideoCallClickListener(this));
        } else {
            videoLayout.setOnClickListener(new VideoDisabledClickListener(this));
            videoDisable.setVisibility(View.VISIBLE);
            videoPrice.setTextColor(getContext().getResources().getColor(R.color.bg_disable));
        }
    }

    /**
     * A null info makes this a no-op, and the dialog stays open.
     */
    void startCall(boolean isVideo) {
        if (info != null) {
            VoipBean voipBean = new VoipBean();
            voipBean.setTarget_uid(getTargetUid());
            if (isVideo) {
                voipBean.setChat_type(CallType.VIDEO.getValue());
            } else {
                voipBean.setChat_type(CallType.AUDIO.getValue());
            }
            voipBean.setSource(source);
            // dismiss runs only after VoipCallManager.call returns, so the dialog closes once the
            // call has been handed off.
            VoipCallManager.call(context, voipBean, requestCode);
            dismiss();
        }
    }
}
