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
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.account.bean.AccountInfo;
import com.zenvidor.hongyan.android.function.voicechat.bean.ChatRoomDetailBean;
import com.zenvidor.hongyan.android.function.voicechat.bean.MicroPosBean;
import com.zenvidor.hongyan.android.function.voicechat.bean.RoomHeartBeatBean;
import com.zenvidor.hongyan.android.function.voicechat.event.RongMessageEvent;
import com.zenvidor.hongyan.android.function.voicechat.controller.MessageDispatcher;
import com.zenvidor.hongyan.android.function.voicechat.controller.RoomManager;
import com.zenvidor.hongyan.android.utils.http.JsonRequest;
import com.zenvidor.hongyan.android.function.voicechat.message.BlockMicroMessage;
import com.zenvidor.hongyan.android.function.voicechat.message.CleanChannelMessage;
import com.zenvidor.hongyan.android.function.voicechat.message.DownMicroNotifyMessage;
import com.zenvidor.hongyan.android.function.voicechat.message.ForbideMircroMessage;
import com.zenvidor.hongyan.android.function.voicechat.message.KickOffUserMessage;
import com.zenvidor.hongyan.android.function.voicechat.message.PadLockMessage;
import com.zenvidor.hongyan.android.function.voicechat.message.UpperMicroNotifyMessage;
import com.zenvidor.hongyan.android.function.voicechat.service.ChatRoomService;
import com.zenvidor.hongyan.android.function.voip.VoipEngineManager;
import com.zenvidor.hongyan.android.utils.image.ImageLoader;
import com.mob.tools.utils.DeviceHelper;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imlib.model.Message;

/**
 * 声聊房间的悬浮窗口
 */

public class FloatingRoomWindow implements RoomManager.RoomListener {

    private final String tag = FloatingRoomWindow.class.getSimpleName();

    /**
     * -1 means this user holds no mic. Every change is written back to ChatRoomManager.
     */
    private int micPosition;

    private boolean isShowing = false;

    /**
     * 为true时表示已注册过事件，再次显示前先注销
     */
    private boolean isRegistered = false;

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

        // From API 26 (O) overlays must use TYPE_APPLICATION_OVERLAY, and TYPE_PHONE is not
        // allowed there.
        int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        this.layoutParams = new WindowManager.LayoutParams(windowType);
        // Not focusable, so key input still goes to the window underneath.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        this.layoutParams.format = PixelFormat.TRANSLUCENT;
        this.layoutParams.width = context.getResources().getDimensionPixelOffset(R.dimen.chat_room_window_width);
        this.layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.chat_room_window_height);
        // With START|BOTTOM, x is measured from the start edge and y upward from the bottom edge.
        this.layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        this.windowX = context.getResources().getDimensionPixelOffset(R.dimen.chat_room_window_x);
        this.windowY = context.getResources().getDimensionPixelOffset(R.dimen.chat_room_window_y);

        this.windowManager = (WindowManager) DeviceHelper.getApplication().getSystemService(Context.WINDOW_SERVICE);
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Every room message goes to MessageDispatcher first. Only messages about this user's mic,
     * kicks and channel cleaning are handled here.
     */
    public void onEventMainThread(RongMessageEvent event) {
        Message message = event.getMessage();

        MessageDispatcher.getInstance().dispatch(message.getContent());
        AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();

        if (message.getContent() instanceof DownMicroNotifyMessage) {
            // Only acts when the mic taken down is the one this user holds. The user then drops to
            // audience and the seat resets to -1.
            if (micPosition == ((DownMicroNotifyMessage) message.getContent()).getMicroID()) {
                setAnchorRole(false);
                micPosition = -1;
                ChatRoomManager.getInstance().setPosition(micPosition);
            }
        } else if (message.getContent() instanceof ForbideMircroMessage) {
            if (((ForbideMircroMessage) message.getContent()).getMicroID() == micPosition) {
                // A non-zero forbidden flag mutes the mic. Zero unmutes it, subject to the check
                // in muteMic.
                muteMic(((ForbideMircroMessage) message.getContent()).getForbidden() != 0);
            }
        } else if (message.getContent() instanceof UpperMicroNotifyMessage) {
            //上麦消息
            if (((UpperMicroNotifyMessage) message.getContent()).getUserID() == Integer.valueOf(accountInfo.getUid())) {
                // The uid from AccountInfo must parse as an integer, or Integer.valueOf throws.
                // The heartbeat uses the room's own interval.
                micPosition = ((UpperMicroNotifyMessage) message.getContent()).getMicroID();
                ChatRoomManager.getInstance().setPosition(micPosition);
                setAnchorRole(true);
                RoomManager.getInstance().startHeartBeat(roomDetail.getRoom_id(),
                        micPosition, roomDetail.getHeartbeat_interval());
            }
        } else if (message.getContent() instanceof KickOffUserMessage || message.getContent() instanceof PadLockMessage) {
            // 踢下线或者封号
            int userId = 0;
            if (message.getContent() instanceof KickOffUserMessage) {
                userId = ((KickOffUserMessage) message.getContent()).getUserID();
            } else if (message.getContent() instanceof PadLockMessage) {
                userId = ((PadLockMessage) message.getContent()).getUserID();
            }
            // Only a kick or lock aimed at this user's uid closes the room. The VoIP event
            // callback is cleared before close().
            if (userId == Integer.valueOf(accountInfo.getUid())) {//如果是自己的UID
                VoipEngineManager.getInstance().setEventCallback((VoipEngineManager.VoipEventCallback) null);
                close();
            }
        } else if (message.getContent() instanceof BlockMicroMessage) {
            //封麦消息
            if (((BlockMicroMessage) message.getContent()).getMicroID() == micPosition) {
                // The seat is reset to -1 whatever the block flag is. Only the role follows the
                // flag.
                setAnchorRole(((BlockMicroMessage) message.getContent()).getBlock() == 0);
                micPosition = -1;
                ChatRoomManager.getInstance().setPosition(micPosition);
            }
        } else if (message.getContent() instanceof CleanChannelMessage) {
            //清理房间消息
            MessageDispatcher.getInstance().clear();
        }
    }

    /**
     * Does nothing while already showing. roomDetail must be set first, which open does.
     */
    private void showFloatView() {
        if (isShowing) {
            return;
        }

        if (isRegistered) {
            sfApplication.unregister(this);
        }

        sfApplication.register(this);

        RoomManager.getInstance().setListener(this);
        RoomManager.getInstance().addListener(this);

        isShowing = true;
        isRegistered = true;

        this.floatView = LayoutInflater.from(context).inflate(R.layout.layout_room_floatview, null);

        //初始化房间图片、房间名、副标题
        ImageLoader.getInstance().display(roomDetail.getRoom_picture(), (CircleImageView) floatView.findViewById(R.id.iv_room_pic));
        ((TextView) floatView.findViewById(R.id.tv_room_name)).setText(roomDetail.getRoom_name());
        if (!TextUtils.isEmpty(roomDetail.getRoom_subtitle())) {
            ((TextView) floatView.findViewById(R.id.tv_nickname)).setText(roomDetail.getRoom_subtitle());
            floatView.findViewById(R.id.tv_nickname).setVisibility(View.VISIBLE);
        } else {
            floatView.findViewById(R.id.tv_nickname).setVisibility(View.GONE);
        }

        floatView.findViewById(R.id.btn_close).setOnClickListener(new FloatViewCloseListener(this));

        // Every show starts at the x and y taken from dimensions.
        this.layoutParams.x = this.windowX;
        this.layoutParams.y = this.windowY;

        // Reached only after the check in open passes.
        windowManager.addView(floatView, this.layoutParams);

        floatView.setOnTouchListener(touchListener);
        floatView.setOnClickListener(new FloatViewClickListener(this));
    }

    /**
     * The bundle must hold a ChatRoomDetailBean under "room_detail_bean". If the check fails,
     * nothing is shown and isShowing stays false.
     */
    public void open(Bundle bundle) {
        roomDetail = (ChatRoomDetailBean) bundle.getSerializable("room_detail_bean");
        micPosition = ChatRoomManager.getInstance().getPosition();

        if (com.linchaolong.android.floatingpermissioncompat.FloatingPermissionCompat.get().check(context)) {
            showFloatView();
        }
    }

    public boolean isShowing() {
        return this.isShowing;
    }

    /**
     * Tears down room state: event registration, in-room flag, heartbeat, voice channel and
     * service state. It does not remove the float view, which is hide's job. The leave request is
     * sent only when roomDetail is set.
     */
    public void close() {
        this.isRegistered = false;
        sfApplication.unregister(this);

        ChatRoomManager.getInstance().setInRoom(false);
        RoomManager.getInstance().stopHeartBeat();
        leaveVoiceChannel();

        ChatRoomService.updateState(context, false, true);
        ChatRoomService.setEnabled(context, false);
        sfApplication.getInstance().resetRoomState();

        if (roomDetail != null) {
            JsonRequest rr = new JsonRequest("room/leave", new LeaveRoomCallback(this),
                    "room_id", roomDetail.getRoom_id());
            rr.execute();
        }
    }

    /**
     * Does nothing while the RTC engine is null.
     */
    public void setAnchorRole(boolean isAnchor) {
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
     * With forShow true, only the view is removed and the room is kept. With false, it also closes
     * the room if still inside. Calling it twice only clears isShowing again.
     */
    public void hide(boolean forShow) {
        if (this.floatView != null) {
            if (!forShow && ChatRoomManager.getInstance().isInRoom()) {
                close();
            }

            windowManager.removeView(this.floatView);

            this.floatView = null;
        }

        isShowing = false;
    }

    public void leaveVoiceChannel() {
        VoipEngineManager.getInstance().leaveChannel();
    }

    /**
     * Only the entry for this user's seat matters. An empty seat (uid 0) drops the user to
     * audience. Status 0 unmutes, 1 mutes, and other values are ignored.
     */
    @Override
    public void onHeartBeat(RoomHeartBeatBean beatBean) {
        //麦位信息
        List<MicroPosBean> pos = beatBean.getMicrophones();
        for (MicroPosBean microPos : pos) {
            if (microPos.getNum() == micPosition) {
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
     * Muting is always applied. Unmuting is skipped while VoipEngineManager reports the mic as
     * muted.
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
     * Field initializers run before the constructor body, so this is set before any show.
     */
    private final View.OnTouchListener touchListener = new FloatViewTouchListener(this);
}
