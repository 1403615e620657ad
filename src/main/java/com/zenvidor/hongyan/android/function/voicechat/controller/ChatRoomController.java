package com.zenvidor.hongyan.android.function.voicechat.controller;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.common.MessageEvent;
import com.zenvidor.hongyan.android.function.voip.VoipEngineManager;
import com.zenvidor.hongyan.android.function.voicechat.ChatRoomManager;
import com.zenvidor.hongyan.android.function.voicechat.MicroStateListener;
import com.zenvidor.hongyan.android.function.voicechat.bean.ChatRoomDetailBean;
import com.zenvidor.hongyan.android.function.voicechat.bean.MicroPosBean;
import com.zenvidor.hongyan.android.function.voicechat.bean.RoomHeartBeatBean;
import com.zenvidor.hongyan.android.utils.http.JsonRequest;
import com.zenvidor.hongyan.android.function.voicechat.ui.RoomDialog;
import com.zenvidor.hongyan.android.log.LogUtil;
import com.zenvidor.hongyan.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * The room's IM chat room, voice channel and mic seats: joins and leaves them, takes a seat on
 * the user's tap, and is where the room's IM messages act on the user's role and mic.
 */
public class ChatRoomController implements RoomManager.RoomListener, MicroStateListener, ChatRoomManager.RoomMessageTarget {

    static final String TAG = "ChatRoomController";

    final RtcEngine rtcEngine;
    ChatRoomDetailBean roomDetail;
    /** The seat number of the seat taken last (SeatRequestCallback writes it). */
    int seatNum;
    final Activity activity;
    final List<MicroPosBean> micPosList = new ArrayList<>();
    final RecyclerView micView;
    final TextAdapter<MicroPosBean> micAdapter;

    public ChatRoomController(Activity activity, RecyclerView micView) {
        this.activity = activity;
        this.micView = micView;
        rtcEngine = VoipEngineManager.getInstance().getRtcEngine();
        VoipEngineManager.getInstance().setMicroStateListener(this);
        micAdapter = new TextAdapter<>(micPosList, new TextAdapter.ItemText<MicroPosBean>() {
            @Override
            public String textOf(MicroPosBean seat) {
                return activity.getString(R.string.chat_room_seat, seat.getNum(),
                        seat.getUid() == 0 ? activity.getString(R.string.chat_room_seat_empty) : String.valueOf(seat.getUid()));
            }
        }, new TextAdapter.ItemClick() {
            @Override
            public void onItemClick(int seatIndex) {
                requestSeat(seatIndex);
            }
        });
        micView.setLayoutManager(new GridLayoutManager(activity, 4));
        micView.setAdapter(micAdapter);
    }

    /** Joins the room's IM chat room and voice channel (as audience) unless already in them. */
    public void enter(ChatRoomDetailBean detail, boolean joined) {
        roomDetail = detail;
        RoomManager.getInstance().addListener(this);
        if (joined) {
            return;
        }
        ChatRoomManager.getInstance().setRoomDetail(detail);
        RongIM.getInstance().setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public void onReceived(Message message) {
                ChatRoomManager.getInstance().onMessageReceived(new MessageEvent(message));
            }
        });
        RongIM.getInstance().joinChatRoom(String.valueOf(detail.getRoom_id()), new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LogUtil.info(TAG, "RongIM joinRoom Success");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.info(TAG, "RongIM joinRoom failure,err:" + errorCode);
            }
        });
        activity.runOnUiThread(new JoinChannelTask(this));
        RoomManager.getInstance().startHeartBeat(detail.getRoom_id(), ChatRoomManager.getInstance().getPosition(), detail.getHeartbeat_interval());
    }

    /** Stops showing the room's seats and leaves the room. */
    public void exit() {
        RoomManager.getInstance().removeListener(this);
        ChatRoomManager.getInstance().leaveRoom();
    }

    @Override
    public void onHeartBeat(RoomHeartBeatBean heartBeatBean) {
        micPosList.clear();
        micPosList.addAll(heartBeatBean.getMicrophones());
        micAdapter.refresh();
    }

    @Override
    public void onMicroStateChanged(int userId, int num, int status) {
    }

    @Override
    public void onMicroUpdated(int mic, MicroPosBean microBean) {
    }

    /** Speakers heard above the threshold get their seat's voice animation. */
    @Override
    public void onAudioVolume(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        activity.runOnUiThread(new SpeakerVolumeTask(this, totalVolume, speakers));
    }

    /** Asks the server for the seat at this place in the list. */
    void requestSeat(int seatIndex) {
        MicroPosBean seat = micPosList.get(seatIndex);
        new JsonRequest("room/seat", new SeatRequestCallback(this, seat.getNum(), seat.getStatus() == 0 ? 1 : 0, seatIndex),
                "room_id", roomDetail.getRoom_id(), "num", seat.getNum()).execute();
    }

    /** Speaks from the seat now held: broadcaster role, and the heartbeat names the seat. */
    void joinSeat(int seatIndex) {
        setAnchorRole(true);
        RoomManager.getInstance().startHeartBeat(roomDetail.getRoom_id(), ChatRoomManager.getInstance().getPosition(), roomDetail.getHeartbeat_interval());
        micAdapter.notifyItemChanged(seatIndex);
    }

    void showFollowIcon(boolean show) {
        activity.findViewById(R.id.iv_follow).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void setAllowVoice(boolean allow) {
        rtcEngine.muteLocalAudioStream(!allow);
    }

    @Override
    public void muteMic(boolean mute) {
        setAllowVoice(!mute);
    }

    void onRoomFull() {
        ToastUtils.show(R.string.chat_room_full);
    }

    void showDialog(String message) {
        RoomDialog.show(activity, message, null);
    }

    /** The user must leave: confirming goes out through the room's back handling. */
    void showKickDialog(String message) {
        RoomDialog.show(activity, message, new RoomDialogCallback(this));
    }

    @Override
    public void setAnchorRole(boolean isAnchor) {
        rtcEngine.setClientRole(isAnchor ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
    }

    /** A kick or a lock: the user confirms and leaves through the room's back handling. */
    @Override
    public void onKicked() {
        showKickDialog(activity.getString(R.string.chat_room_kicked));
    }
}
