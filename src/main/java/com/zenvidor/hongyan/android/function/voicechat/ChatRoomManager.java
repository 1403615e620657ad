package com.zenvidor.hongyan.android.function.voicechat;

import com.zenvidor.hongyan.android.activity.ActivityStack;
import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.common.MessageEvent;
import com.zenvidor.hongyan.android.function.voicechat.bean.ChatRoomDetailBean;
import com.zenvidor.hongyan.android.function.voicechat.event.RongMessageEvent;
import com.zenvidor.hongyan.android.function.voicechat.event.RongRoomMessageEvent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Process-wide holder of the current chat room, its minimized state, list position and in-room
 * flag.
 */
public class ChatRoomManager {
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
