/*
 * Tracks this user's presence in one voice chat room for the whole process through a singleton
 * created on first use: the room detail, the seat number, and the in-room and minimized flags.
 * setRoomDetail marks the user as in the room, and setInRoom(false) and leaveRoom quit the IM chat
 * room. Incoming IM messages for the room are re-posted as app events, and forwarded room messages
 * update the seat and call back into a RoomMessageTarget. leaveRoom tears down the seat, the
 * heartbeat, the voice channel and the service, and tells the server.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import com.zenvidor.hongyan.android.activity.ActivityStack;
import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.common.MessageEvent;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.account.bean.AccountInfo;
import com.zenvidor.hongyan.android.function.voicechat.bean.ChatRoomDetailBean;
import com.zenvidor.hongyan.android.function.voicechat.controller.MessageDispatcher;
import com.zenvidor.hongyan.android.function.voicechat.controller.RoomManager;
import com.zenvidor.hongyan.android.function.voicechat.event.RongMessageEvent;
import com.zenvidor.hongyan.android.function.voicechat.event.RongRoomMessageEvent;
import com.zenvidor.hongyan.android.function.voicechat.message.BlockMicroMessage;
import com.zenvidor.hongyan.android.function.voicechat.message.CleanChannelMessage;
import com.zenvidor.hongyan.android.function.voicechat.message.DownMicroNotifyMessage;
import com.zenvidor.hongyan.android.function.voicechat.message.ForbideMircroMessage;
import com.zenvidor.hongyan.android.function.voicechat.message.KickOffUserMessage;
import com.zenvidor.hongyan.android.function.voicechat.message.PadLockMessage;
import com.zenvidor.hongyan.android.function.voicechat.message.UpperMicroNotifyMessage;
import com.zenvidor.hongyan.android.function.voicechat.service.ChatRoomService;
import com.zenvidor.hongyan.android.function.voip.VoipEngineManager;
import com.zenvidor.hongyan.android.utils.http.JsonRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ChatRoomManager {
	/** Where a room message acts on this user: the room screen or the floating window. */
	public interface RoomMessageTarget {
		/**
		 * Called with true when this user takes a seat and with false when the seat is given up.
		 */
		void setAnchorRole(boolean isAnchor);

		/**
		 * True mutes this user's microphone; false unmutes it.
		 */
		void muteMic(boolean mute);

		/** A kick or a lock put this user out of the room. */
		void onKicked();
	}

	public static final String TAG;
	private static ChatRoomManager instance;
	private boolean inRoom;
	/**
	 * Only stored and read here; nothing in this class acts on it.
	 */
	private boolean minimized;
	private ChatRoomDetailBean roomDetail;
	/**
	 * Seat number held by this user, or -1 when not seated; seat messages are compared with it.
	 */
	private int position = -1;

	static {
		TAG = "t";
	}

	public ChatRoomManager() {
	}

	public static ChatRoomManager getInstance() {
		if(instance == null) {
			instance = new ChatRoomManager();
		}

		return instance;
	}

	public ChatRoomDetailBean getRoomDetail() {
		return this.roomDetail;
	}

	public int getPosition() {
		return this.position;
	}

	public boolean isInRoom() {
		return this.inRoom;
	}

	public boolean isMinimized() {
		return this.minimized;
	}

	public void quitRoom() {
		// Nothing happens without an IM instance or a room detail; the room id in decimal is the
		// chat room id, and QuitRoomCallback only logs the outcome.
		if(RongIM.getInstance() != null && this.roomDetail != null) {
			RongIM.getInstance().quitChatRoom(String.valueOf(this.roomDetail.getRoom_id()), new QuitRoomCallback());
		}

	}

	public void setRoomDetail(ChatRoomDetailBean roomDetail) {
		this.roomDetail = roomDetail;
		setInRoom(true);
	}

	public void setMinimized(boolean minimized) {
		this.minimized = minimized;
	}

	public void onMessageReceived(MessageEvent event) {
		// Without a room detail every message is dropped. For room 1024, messages whose target id
		// is "1024" are accepted, along with any private message.
		if(this.roomDetail != null) {
			Message message = event.getMessage();
			if(message.getTargetId().equals(Integer.toString(this.roomDetail.getRoom_id())) || message.getConversationType() == Conversation.ConversationType.PRIVATE) {
				// When the room screen is on the activity stack it gets a RongRoomMessageEvent;
				// otherwise a RongMessageEvent is posted.
				if(ActivityStack.getInstance().containsActivity(ChatRoomActivity.class.getName())) {
					sfApplication.postEvent(new RongRoomMessageEvent(message));
				} else {
					sfApplication.postEvent(new RongMessageEvent(message));
				}
			}
		}

	}

	/**
	 * A forwarded IM message: the room's chat takes the ones sent to the room, and the ones about
	 * this user's seat or account act on the target.
	 */
	public void onRoomMessage(Message message, RoomMessageTarget target) {
		// Only chat-room messages reach the dispatcher; the seat and account checks below run for
		// every conversation type.
		if(message.getConversationType() == Conversation.ConversationType.CHATROOM) {
			MessageDispatcher.getInstance().dispatch(message.getContent());
		}
		// User ids in messages are compared with this uid as parsed by Integer.valueOf, so a
		// non-numeric uid throws NumberFormatException.
		AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();

		if (message.getContent() instanceof DownMicroNotifyMessage) {
			// Only this user's seat counts: with position 3, microID 3 drops the anchor role and
			// resets position to -1, while microID 5 is ignored.
			if (position == ((DownMicroNotifyMessage) message.getContent()).getMicroID()) {
				target.setAnchorRole(false);
				position = -1;
			}
		} else if (message.getContent() instanceof ForbideMircroMessage) {
			if (((ForbideMircroMessage) message.getContent()).getMicroID() == position) {
				// A nonzero forbidden value mutes and zero unmutes.
				target.muteMic(((ForbideMircroMessage) message.getContent()).getForbidden() != 0);
			}
		} else if (message.getContent() instanceof UpperMicroNotifyMessage) {
			//上麦消息
			if (((UpperMicroNotifyMessage) message.getContent()).getUserID() == Integer.valueOf(accountInfo.getUid())) {
				// The seat from the message is stored before the heartbeat starts, and the
				// heartbeat is given the room id, that seat and the room's heartbeat interval.
				position = ((UpperMicroNotifyMessage) message.getContent()).getMicroID();
				target.setAnchorRole(true);
				RoomManager.getInstance().startHeartBeat(roomDetail.getRoom_id(),
						position, roomDetail.getHeartbeat_interval());
			}
		} else if (message.getContent() instanceof KickOffUserMessage || message.getContent() instanceof PadLockMessage) {
			// 踢下线或者封号
			int userId = 0;
			if (message.getContent() instanceof KickOffUserMessage) {
				userId = ((KickOffUserMessage) message.getContent()).getUserID();
			} else if (message.getContent() instanceof PadLockMessage) {
				userId = ((PadLockMessage) message.getContent()).getUserID();
			}
			// Only a kick or lock aimed at this user's uid puts the user out of the room.
			if (userId == Integer.valueOf(accountInfo.getUid())) {//如果是自己的UID
				target.onKicked();
			}
		} else if (message.getContent() instanceof BlockMicroMessage) {
			//封麦消息
			if (((BlockMicroMessage) message.getContent()).getMicroID() == position) {
				// The anchor role becomes whether block equals 0, and position is reset to -1 in
				// both cases.
				target.setAnchorRole(((BlockMicroMessage) message.getContent()).getBlock() == 0);
				position = -1;
			}
		} else if (message.getContent() instanceof CleanChannelMessage) {
			//清理房间消息
			MessageDispatcher.getInstance().clear();
		}
	}

	/**
	 * Leaves the room, from the room screen or the floating window: the seat, the IM chat room,
	 * the heartbeat, the voice channel and the service with its floating window, and tells the
	 * server.
	 */
	public void leaveRoom() {
		// roomDetail is kept, so quitRoom and the room/leave request below still have the room id.
		position = -1;
		// setInRoom(false) also calls quitRoom.
		setInRoom(false);
		RoomManager.getInstance().stopHeartBeat();
		VoipEngineManager.getInstance().leaveChannel();
		ChatRoomService.setEnabled(sfApplication.getInstance(), false);
		if(roomDetail != null) {
			// The server is told only when a detail was ever set; LeaveRoomCallback gets the
			// reply.
			new JsonRequest("room/leave", new LeaveRoomCallback(), "room_id", roomDetail.getRoom_id()).execute();
		}
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setInRoom(boolean inRoom) {
		this.inRoom = inRoom;
		// Every false value quits the IM chat room, even when the user is already out; true only
		// sets the flag.
		if(!this.inRoom) {
			this.quitRoom();
		}

	}
}
