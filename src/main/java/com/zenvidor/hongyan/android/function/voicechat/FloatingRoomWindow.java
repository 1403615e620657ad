/*
 * Keeps a small overlay window for the voice room the user is in. open reads the room detail from
 * the bundle and, if overlay permission is granted, calls showFloatView. showFloatView registers
 * this object for events and with RoomManager, inflates the view and adds it to the WindowManager.
 * Incoming Rong messages go through ChatRoomManager, and this class implements its
 * RoomMessageTarget callbacks and RoomManager.RoomListener, whose heartbeats set mute and role for
 * this user's mic position. hide removes the view and, when forShow is false, also calls close,
 * which leaves the room and unregisters.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.function.voicechat.bean.ChatRoomDetailBean;
import com.zenvidor.hongyan.android.function.voicechat.bean.MicroPosBean;
import com.zenvidor.hongyan.android.function.voicechat.bean.RoomHeartBeatBean;
import com.zenvidor.hongyan.android.function.voicechat.event.RongMessageEvent;
import com.zenvidor.hongyan.android.function.voicechat.controller.RoomManager;
import com.zenvidor.hongyan.android.function.voicechat.service.ChatRoomService;
import com.zenvidor.hongyan.android.function.voip.VoipEngineManager;
import com.zenvidor.hongyan.android.utils.image.ImageLoader;
import com.mob.tools.utils.DeviceHelper;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 声聊房间的悬浮窗口
 */

public class FloatingRoomWindow implements RoomManager.RoomListener, ChatRoomManager.RoomMessageTarget {

    private final String tag = FloatingRoomWindow.class.getSimpleName();

    /**
     * Stops showFloatView from adding the view twice. hide sets it back to false.
     */
    private boolean isShowing = false;

    /**
     * 为true时表示已注册过事件，再次显示前先注销
     */
    private boolean isRegistered = false;

    /**
     * Start position read once from dimensions. Every show resets layoutParams to it, so a dragged
     * position is not kept across hide and show.
     */
    private int windowX;
    private int windowY;
    int screenHeight = 0;
    View floatView;
    Context context;
    ChatRoomDetailBean roomDetail;
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;

    public FloatingRoomWindow(Context context) {
        this.context = context;

        // From Android O, overlays must use TYPE_APPLICATION_OVERLAY. Older versions use
        // TYPE_PHONE.
        int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        this.layoutParams = new WindowManager.LayoutParams(windowType);
        // FLAG_NOT_FOCUSABLE leaves key input and focus with whatever is underneath the overlay.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        this.layoutParams.format = PixelFormat.TRANSLUCENT;
        this.layoutParams.width = context.getResources().getDimensionPixelOffset(R.dimen.chat_room_window_width);
        this.layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.chat_room_window_height);
        // With START|BOTTOM gravity, x is measured from the start edge and y upward from the
        // bottom edge.
        this.layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        this.windowX = context.getResources().getDimensionPixelOffset(R.dimen.chat_room_window_x);
        this.windowY = context.getResources().getDimensionPixelOffset(R.dimen.chat_room_window_y);

        this.windowManager = (WindowManager) DeviceHelper.getApplication().getSystemService(Context.WINDOW_SERVICE);
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Room messages act through ChatRoomManager; a kick or a lock on this user closes the room.
     */
    public void onEventMainThread(RongMessageEvent event) {
        ChatRoomManager.getInstance().onRoomMessage(event.getMessage(), this);
    }

    @Override
    public void onKicked() {
        // The VoIP event callback is cleared before close().
        VoipEngineManager.getInstance().setEventCallback(null);
        close();
    }

    private void showFloatView() {
        if (isShowing) {
            return;
        }

        // If an earlier show was never closed, this first drops that registration so the object is
        // not registered twice.
        if (isRegistered) {
            sfApplication.unregister(this);
        }

        sfApplication.register(this);

        RoomManager.getInstance().setListener(this);
        RoomManager.getInstance().addListener(this);

        isShowing = true;
        isRegistered = true;

        // Inflated with no parent because the window manager becomes its parent. layoutParams
        // supplies its size when it is added.
        this.floatView = LayoutInflater.from(context).inflate(R.layout.layout_room_floatview, null);

        //初始化房间图片、房间名、副标题
        ImageLoader.getInstance().display(roomDetail.getRoom_picture(), (CircleImageView) floatView.findViewById(R.id.iv_room_pic));
        ((TextView) floatView.findViewById(R.id.tv_room_name)).setText(roomDetail.getRoom_name());
        // The subtitle row is hidden when the room has no subtitle.
        if (!TextUtils.isEmpty(roomDetail.getRoom_subtitle())) {
            ((TextView) floatView.findViewById(R.id.tv_nickname)).setText(roomDetail.getRoom_subtitle());
            floatView.findViewById(R.id.tv_nickname).setVisibility(View.VISIBLE);
        } else {
            floatView.findViewById(R.id.tv_nickname).setVisibility(View.GONE);
        }

        floatView.findViewById(R.id.btn_close).setOnClickListener(new FloatViewCloseListener(this));

        this.layoutParams.x = this.windowX;
        this.layoutParams.y = this.windowY;

        // addView needs overlay permission, which open checks before calling showFloatView.
        windowManager.addView(floatView, this.layoutParams);

        floatView.setOnTouchListener(touchListener);
        floatView.setOnClickListener(new FloatViewClickListener(this));
    }

    public void open(Bundle bundle) {
        // The bundle must hold a ChatRoomDetailBean under "room_detail_bean". showFloatView reads
        // roomDetail without a null check.
        roomDetail = (ChatRoomDetailBean) bundle.getSerializable("room_detail_bean");

        // Without overlay permission nothing is shown, but roomDetail has still been replaced.
        if (com.linchaolong.android.floatingpermissioncompat.FloatingPermissionCompat.get().check(context)) {
            showFloatView();
        }
    }

    public boolean isShowing() {
        return this.isShowing;
    }

    /**
     * Tears down room state: event registration, the room (ChatRoomManager.leaveRoom) and
     * service state. It does not remove the float view, which is hide's job.
     */
    public void close() {
        // Cleared so the next showFloatView does not unregister a second time.
        this.isRegistered = false;
        sfApplication.unregister(this);

        ChatRoomManager.getInstance().leaveRoom();

        ChatRoomService.updateState(context, false, true);
        ChatRoomService.setEnabled(context, false);
        sfApplication.getInstance().resetRoomState();
    }

    @Override
    public void setAnchorRole(boolean isAnchor) {
        // Does nothing until an RTC engine exists. Broadcasters send audio, while the audience
        // role only receives it.
        if (VoipEngineManager.getInstance().getRtcEngine() == null) {
            return;
        }
        if (isAnchor) {
            VoipEngineManager.getInstance().getRtcEngine().setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER);
        } else {
            VoipEngineManager.getInstance().getRtcEngine().setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);
        }
    }

    /**
     * forShow true keeps the room joined, as FloatViewClickListener does right after entering the
     * room. forShow false also leaves the room if ChatRoomManager reports one. isShowing is reset
     * even when no view was attached.
     */
    public void hide(boolean forShow) {
        if (this.floatView != null) {
            if (!forShow && ChatRoomManager.getInstance().isInRoom()) {
                close();
            }

            // The view is removed and then nulled, so a second hide does not call removeView
            // again.
            windowManager.removeView(this.floatView);

            this.floatView = null;
        }

        isShowing = false;
    }

    @Override
    public void onHeartBeat(RoomHeartBeatBean beatBean) {
        //麦位信息
        List<MicroPosBean> pos = beatBean.getMicrophones();
        // Only the seat whose num equals this user's position counts. A uid of 0 means the seat is
        // empty, so the role drops to audience. Status 0 unmutes, status 1 mutes, and any other
        // status changes nothing.
        for (MicroPosBean microPos : pos) {
            if (microPos.getNum() == ChatRoomManager.getInstance().getPosition()) {
                if (microPos.getUid() != 0) {
                    if (microPos.getStatus() == 0) {
                        muteMic(false);
                    } else if (microPos.getStatus() == 1) {
                        muteMic(true);
                    }
                } else {//如果麦位上没有人
                    setAnchorRole(false);
                }
            }
        }
    }

    /**
     * Muting is always applied. Unmuting is applied only when VoipEngineManager does not report
     * the mic as muted, so that state is not overridden by a heartbeat.
     */
    public void muteMic(boolean mute) {
        if (mute) {
            VoipEngineManager.getInstance().getRtcEngine().muteLocalAudioStream(mute);
        } else {
            if (!VoipEngineManager.getInstance().isMicMuted()) {
                VoipEngineManager.getInstance().getRtcEngine().muteLocalAudioStream(mute);
            }
        }
    }

    /**
     * Field initialisers run before the constructor body, so this listener exists before any show.
     */
    private final View.OnTouchListener touchListener = new FloatViewTouchListener(this);
}
