/*
 * Drives one voice room screen: it builds the seat grid, the chat list and the input panel, then
 * enters the room described by its arguments through ChatRoomController. Room state is shared with
 * ChatRoomManager, which reports whether a room is already joined and receives each IM message
 * that the event bus delivers to onEventMainThread. The click and editor listeners get this
 * fragment and call back into its package-level methods and fields. Follow changes go through
 * RoomFollowTask and are shown by updateFollowState.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.BaseFragment;
import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.function.voicechat.bean.ChatRoomDetailBean;
import com.zenvidor.hongyan.android.function.voicechat.controller.ChatInputController;
import com.zenvidor.hongyan.android.function.voicechat.controller.ChatRoomController;
import com.zenvidor.hongyan.android.function.voicechat.controller.MessageListController;
import com.zenvidor.hongyan.android.function.voicechat.controller.RoomManager;
import com.zenvidor.hongyan.android.function.voicechat.event.RongRoomMessageEvent;
import com.zenvidor.hongyan.android.function.voicechat.task.RoomFollowTask;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Page 0 of the room: the mic seats, the chat and the room's buttons (follow, chat, copy the
 * room number, minimise). It joins the room when it is shown and leaves it on exitRoom.
 */
public class ChatRoomDetailFragment extends BaseFragment implements ChatRoomDetailListener {

    ChatRoomDetailBean roomDetail;
    int roomId;
    EditText inputEdit;
    ChatInputController inputPanel;
    /**
     * Both fields point at the same ChatInputController instance.
     */
    ChatInputController commentHandler;
    View commentButton;
    View mainLayout;
    View commentLayout;
    View bottomLayout;
    private TextView attendButton;
    private ChatRoomController controller;

    /**
     * The detail travels as a Serializable argument, so it survives the fragment being re-created;
     * the flag and the position are read back in onCreateView.
     */
    public static ChatRoomDetailFragment newInstance(ChatRoomDetailBean detail, boolean resumeFromFloat, int posNum) {
        ChatRoomDetailFragment fragment = new ChatRoomDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("room_detail_bean", detail);
        args.putBoolean("floatview_resume", resumeFromFloat);
        args.putInt("pos_num", posNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy bound the time during which this
        // fragment gets room message events.
        sfApplication.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_room_detail, container, false);
        mainLayout = view.findViewById(R.id.rv_mic);
        commentLayout = view.findViewById(R.id.layout_comment);
        bottomLayout = view.findViewById(R.id.layout_bottom);
        commentButton = view.findViewById(R.id.btn_comment);
        attendButton = (TextView) view.findViewById(R.id.btn_attend);
        inputEdit = (EditText) view.findViewById(R.id.et_input);
        View.OnClickListener actions = new RoomActionClickListener(this);
        for (int id : new int[]{R.id.btn_attend, R.id.btn_comment, R.id.btn_plane, R.id.layout_content}) {
            view.findViewById(id).setOnClickListener(actions);
        }
        inputEdit.setOnEditorActionListener(new SendMessageEditorListener(this));
        inputEdit.setOnClickListener(new ShowInputClickListener(this));
        view.findViewById(R.id.btn_min).setOnClickListener(new MinimizeClickListener(this));
        inputPanel = commentHandler = new ChatInputController(inputEdit, view.findViewById(R.id.btn_send), new RoomInputCallback(this));
        new MessageListController((RecyclerView) view.findViewById(R.id.rv_message), view.findViewById(R.id.tv_new_message));
        // Must exist before onDetailLoaded below, which calls enter or exit on it.
        controller = new ChatRoomController(getActivity(), (RecyclerView) mainLayout);
        Bundle args = getArguments();
        if (args.getBoolean("floatview_resume")) {
            // The saved position is applied only when coming back from the floating view.
            ChatRoomManager.getInstance().setPosition(args.getInt("pos_num"));
        }
        // Because this runs in onCreateView, the room is entered again each time the view is
        // rebuilt; onDetailLoaded decides whether that is a fresh join.
        onDetailLoaded((ChatRoomDetailBean) args.getSerializable("room_detail_bean"));
        return view;
    }

    @Override
    public void onDestroy() {
        sfApplication.unregister(this);
        RoomManager.getInstance().removeListener(controller);
        super.onDestroy();
    }

    /** Shows the room; a room other than the joined one is joined in its place. */
    @Override
    public void onDetailLoaded(ChatRoomDetailBean detail) {
        roomDetail = detail;
        roomId = detail.getRoom_id();
        updateFollowState(detail.getIs_followed());
        ChatRoomManager manager = ChatRoomManager.getInstance();
        // Already in room 12 and shown room 12 gives joined true, so the room is only shown again.
        // Shown room 15 instead, it first exits 12 and then enters 15 with joined false. With no
        // room joined, nothing is exited.
        boolean joined = manager.isInRoom() && manager.getRoomDetail().getRoom_id() == roomId;
        if (manager.isInRoom() && !joined) {
            controller.exit();
        }
        controller.enter(detail, joined);
    }

    public void onEventMainThread(RongRoomMessageEvent event) {
        ChatRoomManager.getInstance().onRoomMessage(event.getMessage(), controller);
    }

    public ChatRoomDetailBean getRoomDetail() {
        return roomDetail;
    }

    public void exitRoom() {
        controller.exit();
    }

    /** Follows (state 1) or unfollows (0) the room; with refreshRoom the room is then left. */
    public void attend(int roomId, int state, boolean refreshRoom) {
        // The callback gets the requested state and the refresh flag, so the outcome is handled
        // there, not here.
        new RoomFollowTask(roomId, state, new FollowCallback(this, getActivity(), state, refreshRoom)).start();
    }

    /** Sends a chat line to the room's IM chat room. */
    public void sendMessage(int roomId, String text) {
        // The room id, as a string, is the IM chat-room target.
        RongIM.getInstance().sendMessage(Message.obtain(String.valueOf(roomId), Conversation.ConversationType.CHATROOM, TextMessage.obtain(text)));
        // The box is cleared right after the send call, without waiting for a result.
        inputEdit.setText("");
    }

    void updateFollowState(int state) {
        // Any state other than 1 counts as not followed; the host must be a ChatRoomActivity for
        // the cast below.
        attendButton.setText(state == 1 ? R.string.chat_room_followed : R.string.chat_room_follow);
        ((ChatRoomActivity) getActivity()).updateFollowIcon(state == 1);
    }

    void showCommentInput() {
        commentButton.setSelected(true);
        inputPanel.show();
    }

    void hideCommentInput() {
        commentButton.setSelected(false);
        // Hiding the input brings back the bottom bar and dismisses the soft keyboard through the
        // input box's window token.
        bottomLayout.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }
}
