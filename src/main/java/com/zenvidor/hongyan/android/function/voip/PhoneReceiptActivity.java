/*
 * Shows an incoming call for either a real invitation (VoipBean) or a fake call bean, read from
 * the intent extras that start and startFakeCall put. onCreate binds the views, fills in the
 * caller and starts a looping ringtone, then asks GetOtherUserInfoApi for a video URL that plays
 * looped behind the screen. Accepting checks VIP status and camera and microphone permission
 * before sending StartCallRequest, whose success opens SingleCallActivity; rejecting notifies
 * through VoipUtils. Every exit goes through finish, which reports the outcome from callState and
 * stops the ringtone.
 */
package com.zenvidor.hongyan.android.function.voip;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.PermissionChecker;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.IActivity;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.detail.request.StartCallRequest;
import com.zenvidor.hongyan.android.function.message.bean.ExtentionValue;
import com.zenvidor.hongyan.android.function.voip.bean.CallInfoBean;
import com.zenvidor.hongyan.android.function.voip.bean.VoipBean;
import com.zenvidor.hongyan.android.function.voip.request.GetOtherUserInfoApi;
import com.zenvidor.hongyan.android.utils.ImageLoader;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;
import com.zenvidor.hongyan.android.utils.image.BlurImageLoader;
import com.zenvidor.hongyan.android.utils.permission.PermissionUtils;
import com.zenvidor.hongyan.android.view.TipsDialog;
import com.joooonho.SelectableRoundedImageView;
import com.ksyun.media.player.KSYTextureView;

import java.io.IOException;

//来电界面
public class PhoneReceiptActivity extends IActivity{
    private KSYTextureView videoView;
    private ImageView backgroundView;
    private SelectableRoundedImageView avatarView;
    private TextView nicknameView;
    private TextView phoneTypeView;
    private TextView rejectButton;
    private TextView receiptButton;
    private MediaPlayer ringPlayer;
    private TipsDialog failDialog;
    private ExtentionValue.FakeCallValueBean fakeCallBean;
    /**
     * Null for a fake call; bindCallInfo then reads fakeCallBean, so at least one of the two must
     * be set.
     */
    VoipBean voipBean;
    /**
     * Limits the video-to-audio fallback in requestCallStart to a single retry.
     */
    int retryCount=0;
    private String targetUid;
    //1 接听 2 拒绝 -1 未操作
    private int callState=-1;
    /**
     * Static, so one handler is shared by every instance; startRinging posts the ring task to it.
     */
    static Handler mHandler=new Handler();
    @Override
    public void finish(){
        //上报本次来电的处理结果
        reportCallStatus();
        // Reject, a successful accept and the positive button of both dialogs all end through
        // finish, so the ringtone is stopped and the result reported on each of those paths.
        stopRinging();
        super.finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_receipt);
        // The extra keys must match those used by start and startFakeCall; each launcher puts only
        // one of them.
        voipBean = (VoipBean) getIntent().getSerializableExtra("voipbean");
        fakeCallBean = (ExtentionValue.FakeCallValueBean) getIntent().getSerializableExtra("fakecallbean");
        initView();
        // targetUid is null until bindCallInfo sets it, and fetchCallInfo sends it, so this order
        // matters.
        bindCallInfo();
        fetchCallInfo();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the video player that playVideo prepared; the bean fields are then dropped.
        videoView.release();
        if (voipBean!=null){
            voipBean=null;
        }
        if (fakeCallBean!=null){
            fakeCallBean=null;
        }
    }
    private static Runnable ringTimeoutTask;
    private void startRinging(){
        // The task is posted at once rather than delayed, and the static field keeps the most
        // recent one across instances.
        ringTimeoutTask = new RingTimeoutTask(this);
        mHandler.post(ringTimeoutTask);
        playRingtone();
    }
    private void stopRinging(){
        // The null check and reset make this a no-op when called again or before the ringtone was
        // created.
        if (ringPlayer!=null){
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer=null;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super keeps the back key from the activity's default
            // handling.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void initView(){
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        phoneTypeView = (TextView) findViewById(R.id.tv_phone_type);
        avatarView = (SelectableRoundedImageView) findViewById(R.id.beauty_avatar);
        backgroundView = (ImageView) findViewById(R.id.iv_bg);
        videoView = (KSYTextureView) findViewById(R.id.video_view);
        receiptButton = (TextView) findViewById(R.id.btn_receipt);
        rejectButton = (TextView) findViewById(R.id.btn_reject);
        // Both buttons share one listener that dispatches on view id.
        rejectButton.setOnClickListener(clickListener);
        receiptButton.setOnClickListener(clickListener);
        videoView = (KSYTextureView) findViewById(R.id.video_view);
    }
    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            //拒绝
            if (id==R.id.btn_reject){
                reject();
                //接听
            }else if (id==R.id.btn_receipt){
                accept();
            }
        }
    };
    final void accept(){
        // Set before any check, so a failed VIP check or failed request still reports as not
        // rejected when the screen finishes.
        callState=1;
        if (voipBean!=null){
            if (AccountManager.getInstance().getAccount().isVip()){
                //动态权限申请
                if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)==PackageManager.PERMISSION_GRANTED){
                    // Both camera and audio permission must already be granted to skip the
                    // request.
                    requestCallStart(voipBean);
                }else {
                    // Only the camera permission group is requested; the call starts from
                    // onGranted.
                    PermissionUtils permissionUtils = PermissionUtils.with(new String[]{Manifest.permission_group.CAMERA});
                    permissionUtils.setListener(new PermissionUtils.PermissionListener() {
                        @Override
                        public void onGranted() {
                            requestCallStart(voipBean);
                        }
                    });
                    permissionUtils.request();
                }
            }else {
                showVipDialog();
            }
        }else if (fakeCallBean!=null){
            // A fake call can never be answered: it always shows the VIP dialog, whatever the
            // account's VIP status.
            showVipDialog();
        }
    }
    final void reject(){
        if (voipBean!=null){
            // Only a real invitation is passed to VoipUtils.rejectCall; a fake call just records
            // state 2 and finishes.
            VoipUtils.rejectCall(voipBean);
        }
        callState =2;
        finish();
    }
    private void fetchCallInfo(){
        // A failure is ignored, so without a URL the video view is never made visible by this
        // screen.
        new GetOtherUserInfoApi(new HttpRequest.ApiCallback<String>() {
            @Override
            public void onSuccess(String url) {
                playVideo(url);
            }
            @Override
            public void onFailure(RequestError error) {
            }
        }, targetUid).execute();
    }
    private void bindCallInfo(){
        startRinging();
        String header, nickname;
        int chat_type;
        if (voipBean!=null){
            header = voipBean.getTarget_header();
            nickname = voipBean.getTarget_nickname();
            chat_type = voipBean.getChat_type();
            targetUid = voipBean.getTarget_uid();
        }else {
            // Assumes fakeCallBean is set whenever voipBean is null; a fake call is always shown
            // as video.
            header = fakeCallBean.getHeader();
            nickname = fakeCallBean.getName();
            chat_type = CallType.VIDEO.getValue();
            targetUid = fakeCallBean.getBeautyUid();
        }
        nicknameView.setText(nickname+" ");
        BlurImageLoader.getInstance().load(header+"?",backgroundView,6,3);
        ImageLoader.load(header, avatarView);
        // Only the audio type gets the voice title; video and any other value get the video title.
        if (chat_type ==CallType.AUDIO.getValue()){
            phoneTypeView.setText(getString(R.string.title_voip_invite_voice));
        }else {
            phoneTypeView.setText(getString(R.string.title_voip_invite_video));
        }
    }
    private void playRingtone(){
        // Loops until stopRinging stops and releases it.
        ringPlayer = MediaPlayer.create(this, R.raw.ring_invitecall);
        ringPlayer.setLooping(true);
        ringPlayer.start();
    }
    /**
     * 接听失败,提示充值
     * */
    final void showFailDialog(){
        // The dialog is built once and reused; only its content is reset on each show.
        if (failDialog==null){
            failDialog = TipsDialog.create(this, new TipsDialog.OnDialogButtonListener() {
                @Override
                public void onPositiveButton() {
                    finish();
                }
                @Override
                public void onNegativeButton() {
                }
            });
            failDialog.setBackgroundResource(R.drawable.bg_welcome_dialog_shape);
            failDialog.setTitle(getString(R.string.str_receipt_fail_title));
            failDialog.setTitleColor(getResources().getColor(R.color.primary_text_color));
            failDialog.setLeftButton(getResources().getColor(R.color.primary_text_color), getString(R.string.str_look_again), R.drawable.bg_negative_btn);
            failDialog.setRightButton(getResources().getColor(R.color.white), getString(R.string.title_go_to_charge), R.drawable.bg_welcome_btn);
            failDialog.setContentColor(getResources().getColor(R.color.primary_text_color));
            failDialog.setIconResource(R.drawable.ic_dialog_info_fail);
        }
        failDialog.setContent(getString(R.string.str_call_fail_content));
        // Showing the dialog on an activity that is already finishing is skipped.
        if (!isFinishing()){
            failDialog.show();
        }
    }
    //非VIP无法接听
    private void showVipDialog(){
        // A new dialog is built on every call; its positive button finishes, which reports the
        // result with callState 1.
        TipsDialog vipDialog = TipsDialog.create(this, new TipsDialog.OnDialogButtonListener() {
            @Override
            public void onPositiveButton() {
                finish();
            }
            @Override
            public void onNegativeButton() {
            }
        });
        vipDialog.setTitle(getString(R.string.str_receipt_fail_title));
        vipDialog.setContent(getString(R.string.str_vip_fail_content));
        vipDialog.show();
    }
    //请求开启VoiceCall
    private void requestCallStart(final VoipBean voipBean) {
        new StartCallRequest(new HttpRequest.ApiCallback<CallInfoBean>() {
            @Override
            public void onSuccess(CallInfoBean info) {
                // The call screen is started before finish, so the report sent from finish carries
                // callState 1.
                SingleCallActivity.start(PhoneReceiptActivity.this,info,voipBean);
                finish();
            }
            @Override
            public void onFailure(RequestError error) {
                // Example: a video call fails with CANNOT_INIT while retryCount is 0, so the bean
                // is switched to audio, retryCount becomes 1 and the request is resent; a second
                // CANNOT_INIT falls through to the fail dialog. Because the bean passed in is the
                // voipBean field, reportCallStatus later sends the audio type.
                if (error.getCode()== CallErrorCode.CANNOT_INIT && retryCount<1 && voipBean.getChat_type()== CallType.VIDEO.getValue()){
                    voipBean.setChat_type(CallType.AUDIO.getValue());
                    retryCount++;
                    requestCallStart(voipBean);
                }else if (error.getCode()==CallErrorCode.CANNOT_INIT){
                    showFailDialog();
                }else if (error.getCode()==CallErrorCode.RE_CHARGE_VIP){
                    showFailDialog();
                }else {
                    // Other error codes only toast, leaving the screen open and ringing.
                    ToastUtils.show(error.getMessage());
                }
            }
        }, voipBean).send();
    }
    /**
     * 通知动作
     * */
    private void reportCallStatus(){
        // The fake call is checked first and always reports the video type; for both kinds, code 2
        // is sent only after reject, and 11 for accept or no action.
        if (fakeCallBean!=null){
            if (callState ==2){
                VoipUtils.sendCallResult(this,fakeCallBean.getBeautyUid(), 2,CallType.VIDEO.getValue());
            }else {
                VoipUtils.sendCallResult(this,fakeCallBean.getBeautyUid(), 11,CallType.VIDEO.getValue());
            }
        }else if (voipBean!=null){
            if (callState ==2){
                VoipUtils.sendCallResult(this,voipBean.getTarget_uid(), 2,voipBean.getChat_type());
            }else {
                VoipUtils.sendCallResult(this,voipBean.getTarget_uid(), 11,voipBean.getChat_type());
            }
        }
    }
    private void playVideo(String url){
        videoView.setVisibility(View.VISIBLE);
        try {
            // prepareAsync starts preparation without waiting; an IOException from setDataSource
            // is only logged.
            videoView.setBufferTimeMax(2.0f);
            videoView.setTimeout(5, 30);
            videoView.setDataSource(url);
            videoView.setVideoScalingMode(0);
            videoView.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Outside the try, so looping is set even when the data source fails.
        videoView.setLooping(true);
    }
    public static void start(Context context, VoipBean voipBean){
        Intent intent = new Intent(context, PhoneReceiptActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("voipbean",voipBean);
        context.startActivity(intent);
    }
    public static void startFakeCall(Context context, ExtentionValue.FakeCallValueBean fakeCallBean){
        Intent intent = new Intent(context, PhoneReceiptActivity.class);
        // Same launch as start but with the fake call extra, so voipBean stays null in onCreate.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fakecallbean",fakeCallBean);
        context.startActivity(intent);
    }
}
