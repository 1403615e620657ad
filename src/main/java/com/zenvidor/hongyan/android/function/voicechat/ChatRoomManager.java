package com.zenvidor.hongyan.android.function.voicechat;

import com.zenvidor.hongyan.android.activity.ActivityStack;
import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.common.MessageEvent;
import com.zenvidor.hongyan.android.function.account.AccountManager;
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
import com.zenvidor.hongyan.android.function.voip.VoipEngineManager;
import com.zenvidor.hongyan.android.utils.http.JsonRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Process-wide holder of the current chat room, its minimized state, list position and in-room
 * flag.
 */
public class ChatRoomManager {
	/** Where a room message acts on this user: the room screen or the floating window. */
	public interface RoomMessageTarget {
		void setAnchorRole(boolean isAnchor);

		void muteMic(boolean mute);

		/** A kick or a lock put this user out of the room. */
		void onKicked();
	}

	public static final String TAG;
	private static ChatRoomManager instance;
	private boolean inRoom;
	private boolean minimized;
	private ChatRoomDetailBean roomDetail;
	/**
	 * -1 means no position has been set yet.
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
		// Quits only when the IM client exists and a room detail was set.
		if(RongIM.getInstance() != null && this.roomDetail != null) {
			RongIM.getInstance().quitChatRoom(String.valueOf(this.roomDetail.getRoom_id()), new QuitRoomCallback(this));
		}

	}

	/**
	 * Setting a detail also marks the user as in the room.
	 */
	public void setRoomDetail(ChatRoomDetailBean roomDetail) {
		this.roomDetail = roomDetail;
		setInRoom(true);
	}

	public void setMinimized(boolean minimized) {
		this.minimized = minimized;
	}

	public void onMessageReceived(MessageEvent event) {
		if(this.roomDetail != null) {
			Message message = event.getMessage();
			// While a room is set, forwards messages for that room and every private message.
			if(message.getTargetId().equals(Integer.toString(this.roomDetail.getRoom_id())) || message.getConversationType() == Conversation.ConversationType.PRIVATE) {
				// Room events go to an open ChatRoomActivity. Otherwise the general message event
				// is posted.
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
		MessageContent content = message.getContent();
		if(message.getConversationType() == Conversation.ConversationType.CHATROOM) {
			MessageDispatcher.getInstance().dispatch(content);
		}
		int uid = Integer.valueOf(AccountManager.getInstance().getAccountInfo().getUid());
		if(content instanceof DownMicroNotifyMessage) {
			if(((DownMicroNotifyMessage) content).getMicroID() == position) {
				target.setAnchorRole(false);
				position = -1;
			}
		} else if(content instanceof ForbideMircroMessage) {
			if(((ForbideMircroMessage) content).getMicroID() == position) {
				target.muteMic(((ForbideMircroMessage) content).getForbidden() != 0);
			}
		} else if(content instanceof UpperMicroNotifyMessage) {
			if(((UpperMicroNotifyMessage) content).getUserID() == uid) {
				position = ((UpperMicroNotifyMessage) content).getMicroID();
				target.setAnchorRole(true);
				RoomManager.getInstance().startHeartBeat(roomDetail.getRoom_id(), position, roomDetail.getHeartbeat_interval());
			}
		} else if(content instanceof KickOffUserMessage || content instanceof PadLockMessage) {
			int userId = content instanceof KickOffUserMessage ? ((KickOffUserMessage) content).getUserID() : ((PadLockMessage) content).getUserID();
			if(userId == uid) {
				target.onKicked();
			}
		} else if(content instanceof BlockMicroMessage) {
			// The seat is given up whatever the block flag is; only the role follows the flag.
			if(((BlockMicroMessage) content).getMicroID() == position) {
				target.setAnchorRole(((BlockMicroMessage) content).getBlock() == 0);
				position = -1;
			}
		} else if(content instanceof CleanChannelMessage) {
			MessageDispatcher.getInstance().clear();
		}
	}

	/**
	 * Leaves the room, from the room screen or the floating window: the seat, the IM chat room,
	 * the heartbeat and the voice channel, and tells the server.
	 */
	public void leaveRoom() {
		position = -1;
		setInRoom(false);
		RoomManager.getInstance().stopHeartBeat();
		VoipEngineManager.getInstance().leaveChannel();
		if(roomDetail != null) {
			new JsonRequest("room/leave", new LeaveRoomCallback(this), "room_id", roomDetail.getRoom_id()).execute();
		}
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setInRoom(boolean inRoom) {
		this.inRoom = inRoom;
		// Leaving also quits the IM chat room, but roomDetail stays set.
		if(!this.inRoom) {
			this.quitRoom();
		}

	}
}
