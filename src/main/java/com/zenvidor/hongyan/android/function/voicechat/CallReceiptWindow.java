/*
 * Shows an incoming voice or video call as a floating overlay window, and ends it. Every field is
 * static, so one window and one call are tracked at a time. show stores the context and the call,
 * inflates and binds the views, adds the view through WindowManager, then starts the ringtone, a
 * 60-second timeout and a repeating bounce of the accept button. The refuse button, the timeout, a
 * VoIP call-end event and the dialogs' refuse buttons all end in finishCall, which reports the
 * reason and dismisses. The accept button goes through VipClickListener to showVipDialog or to
 * checkCallAvailable, whose callback opens the call screen.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.ActivityStack;
import com.zenvidor.hongyan.android.function.detail.request.CallCheckRequest;
import com.zenvidor.hongyan.android.function.voicechat.callback.VoipCallAdapter;
import com.zenvidor.hongyan.android.function.voip.CallEndReason;
import com.zenvidor.hongyan.android.function.voip.VoipCallManager;
import com.zenvidor.hongyan.android.function.voip.VoipEngineManager;
import com.zenvidor.hongyan.android.function.voip.VoipUtils;
import com.zenvidor.hongyan.android.function.voip.bean.VoipBean;
import com.zenvidor.hongyan.android.utils.DensityUtils;
import com.zenvidor.hongyan.android.utils.ImageCropUtils;
import com.zenvidor.hongyan.android.utils.ImageLoader;
import com.zenvidor.hongyan.android.view.CustomDialog;

import de.hdodenhof.circleimageview.CircleImageView;

public class CallReceiptWindow extends VoipCallAdapter {
	/**
	 * Context of the latest show call; the dialogs, the purchase screen, the ringtone and the call
	 * screen read it, and dismiss does not clear it.
	 */
	static Context context;
	private static View receiptView;
	private static WindowManager windowManager;
	private static int screenWidth;
	private static int screenHeight;
	/**
	 * True from showReceipt until dismiss.
	 */
	private static Boolean showing = false;
	static VoipBean voipBean;
	private static CircleImageView avatarView;
	private static TextView nicknameView;
	private static TextView chatTypeView;
	private static TextView refuseButton;
	private static TextView acceptButton;
	/**
	 * Built in showReceipt and restarted by HeartbeatRunnable every two seconds.
	 */
	static ObjectAnimator animator;
	/**
	 * Main-looper handler that carries the timeout, the heartbeat and the call-end RejectRunnable;
	 * dismiss removes everything queued on it, which stops both the timeout and the heartbeat.
	 */
	static Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Holds only the fail dialog; the VIP dialog in showVipDialog is a local.
	 */
	private static CustomDialog dialog;

	public static void show(Context context, VoipBean voipBean) {
		CallReceiptWindow.context = context;
		CallReceiptWindow.voipBean = voipBean;
		windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		// From Android O, app overlays must use TYPE_APPLICATION_OVERLAY; earlier releases take
		// TYPE_PHONE.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			params.type = WindowManager.LayoutParams.TYPE_PHONE;
		}

		params.flags = 131112;
		params.format = PixelFormat.TRANSLUCENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = 83;
		receiptView = LayoutInflater.from(context).inflate(R.layout.layout_chat_room_phone_receipt, null);
		params.x = 0;
		// Vertical offset of 183 dp converted to pixels, with no horizontal offset.
		params.y = DensityUtils.dp(183.0F);
		// Views are bound before the view is added and before showReceipt, which fills them and
		// builds the animator on acceptButton.
		bindViews();
		windowManager.addView(receiptView, params);
		showReceipt();
	}

	public static Boolean isShowing() {
		return showing;
	}

	static void checkCallAvailable() {
		(new CallCheckRequest(new CallCheckCallback())).execute();
	}

	/**
	 * Stops the ringtone, removes the view when there is one, turns off microphone and speaker,
	 * detaches the VoIP listener so no further call-end events arrive, and clears the handler;
	 * voipBean and context stay set.
	 */
	static void dismiss() {
		ImageCropUtils.stopRingtone(context);
		// A second dismiss finds receiptView null and skips removeView.
		if(receiptView != null) {
			windowManager.removeView(receiptView);
		}

		VoipEngineManager.getInstance().setMicrophoneEnabled(false);
		VoipEngineManager.getInstance().setSpeakerEnabled(false);
		VoipCallManager.getInstance().setListener(null);
		handler.removeCallbacksAndMessages(null);
		showing = false;
		receiptView = null;
	}

	private static void showReceipt() {
		showing = true;
		ImageCropUtils.playRingtone(context, true);
		// 60000 ms: a call still showing after one minute ends as NO_RESPONSE through
		// CallTimeoutRunnable.
		handler.postDelayed(new CallTimeoutRunnable(), 60000L);
		animator = ObjectAnimator.ofFloat(acceptButton, "translationY", new float[]{0.0F, -50.0F, 0.0F});
		animator.setDuration(330L);
		// With a repeat count of 2, the 0 to -50 to 0 px bounce runs three times at 330 ms each,
		// about 990 ms per start, which fits inside the two-second heartbeat.
		animator.setRepeatCount(2);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		handler.post(new HeartbeatRunnable());
		ImageLoader.display(voipBean.getTarget_header(), avatarView);
		// Chat type 1 selects the video background and text; every other value gets the voice
		// ones.
		if(voipBean.getChat_type() == 1) {
			receiptView.findViewById(R.id.ly_main_content).setBackground(context.getResources().getDrawable(R.drawable.bg_chat_room_phone_receipt_video));
		} else {
			receiptView.findViewById(R.id.ly_main_content).setBackground(context.getResources().getDrawable(R.drawable.bg_chat_room_phone_receipt_voice));
		}

		// Nicknames longer than six characters are cut to six plus an ellipsis, so "abcdefgh"
		// shows as "abcdef...".
		nicknameView.setText(voipBean.getTarget_nickname().length() > 6?voipBean.getTarget_nickname().substring(0, 6) + "...":voipBean.getTarget_nickname());
		chatTypeView.setText(voipBean.getChat_type() == 1?context.getString(R.string.str_invite_video_call2):context.getString(R.string.str_invite_audio_call2));
	}

	private static void bindViews() {
		avatarView = (CircleImageView)receiptView.findViewById(R.id.civ_avatar);
		nicknameView = (TextView)receiptView.findViewById(R.id.tv_nickname);
		chatTypeView = (TextView)receiptView.findViewById(R.id.tv_chat_type);
		refuseButton = (TextView)receiptView.findViewById(R.id.btn_refuse);
		acceptButton = (TextView)receiptView.findViewById(R.id.btn_accept);
		acceptButton.setOnClickListener(new VipClickListener());
		refuseButton.setOnClickListener(new RejectClickListener());
		// Registers CallEventListener, so a call end reported by VoipCallManager also reaches
		// finishCall; dismiss removes it again.
		VoipCallManager.getInstance().setListener(new CallEventListener());
	}

	static void showFailDialog() {
		// The dialog opens on ActivityStack's top activity; its buttons go to
		// ReceiptFailDialogListener, which refuses the call or opens the purchase screen.
		dialog = CustomDialog.create(ActivityStack.getInstance().getTopActivity(), new ReceiptFailDialogListener());
		dialog.setBackground(R.drawable.bg_welcome_dialog_shape);
		dialog.setTitle(context.getString(R.string.str_receipt_fail_title));
		dialog.setTitleColor(context.getResources().getColor(R.color.primary_text_color));
		dialog.setLeftButton(context.getResources().getColor(R.color.primary_text_color), context.getString(R.string.str_look_again), R.drawable.bg_negative_btn);
		dialog.setRightButton(context.getResources().getColor(R.color.white), context.getString(R.string.title_go_to_charge), R.drawable.bg_welcome_btn);
		dialog.setContentColor(context.getResources().getColor(R.color.primary_text_color));
		dialog.setIcon(R.drawable.ic_dialog_info_fail);
		dialog.setContent(context.getString(R.string.str_call_fail_content));
		dialog.show();
	}

	static void showVipDialog() {
		// Shown when a non-VIP user accepts; VipFailDialogListener refuses the call or opens the
		// purchase screen.
		CustomDialog vipDialog = CustomDialog.create(ActivityStack.getInstance().getTopActivity(), new VipFailDialogListener());
		vipDialog.setTitle(context.getString(R.string.str_receipt_fail_title));
		vipDialog.setContent(context.getString(R.string.str_vip_fail_content));
		vipDialog.show();
	}

	/**
	 * Only REJECT refuses the call (VoipUtils.rejectCall: the record and the refusal).
	 * Every reason reports the result and dismisses the window.
	 */
	public static void finishCall(CallEndReason reason) {
		if(reason.equals(CallEndReason.REJECT)) {
			VoipUtils.rejectCall(voipBean);
		}

		// Runs for every reason, before dismiss, with the target uid, the reason's code and the
		// chat type.
		VoipUtils.sendCallResult(context, voipBean.getTarget_uid(), reason.getCode(), voipBean.getChat_type());
		dismiss();
	}
}
