/*
 * Robolectric tests of the voice chat room screen, entered the way the app enters a room.
 * RoomEnterHelper loads room 7's detail from a local test server, the activity is built from the
 * intent the helper started, and the first heartbeat is awaited. Room messages are pushed through
 * RongIM as chatroom messages for target 7. The checks read the voice engine's channel, role and
 * mute state from VoipEngineManager and the seat from ChatRoomManager, and they read dialogs and
 * toasts from Robolectric shadows. The room lives in singleton managers, so every built activity
 * is kept for the teardown to finish and destroy.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.TestServer;
import com.zenvidor.hongyan.android.common.MessageEvent;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.account.bean.AccountInfo;
import com.zenvidor.hongyan.android.function.voip.VoipEngineManager;
import com.zenvidor.hongyan.android.function.voicechat.controller.RoomManager;
import com.zenvidor.hongyan.android.function.voicechat.message.*;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {

    /**
     * Success envelope with empty data, used for requests whose answer content is not checked.
     */
    private static final String OK = ok("{}");

    @Rule
    public TestServer server = new TestServer();

    /**
     * Every room built by enter, kept so that leaveRooms can tear each one down.
     */
    private final List<ActivityController<ChatRoomActivity>> rooms = new ArrayList<>();
    /**
     * The first heartbeat request of the latest enter, kept so its params can be checked.
     */
    private ApiServer.Request heartbeat;

    @After
    public void leaveRooms() throws Exception {
        // Each screen is finished before pause, stop and destroy, so it leaves through its
        // finishing path. Screens a test has already finished are not finished twice.
        // TestServer.idle() runs last, after every room is down.
        for (ActivityController<ChatRoomActivity> room : rooms) {
            if (!room.get().isFinishing()) {
                room.get().finish();
            }
            room.pause().stop().destroy();
        }
        TestServer.idle();
    }

    /** Opens room 7 the way the app does: RoomEnterHelper loads the detail, then the screen. */
    private ChatRoomActivity enter(int followed) throws Exception {
        // uid 9 is the user that the room messages below address as the current user.
        AccountManager.getInstance().setAccountInfo(new Gson().fromJson("{\"uid\":\"9\"}", AccountInfo.class));
        // The detail and the heartbeat carry different room names, so a test can tell the
        // heartbeat was applied. The heartbeat leaves seat 1 empty (uid 0) and puts uid 3 on seat
        // 2. heartbeat_interval is 30.
        server.put("room/detail", ok("{\"room_id\":7,\"room_name\":\"夜聊\",\"is_followed\":" + followed
                + ",\"heartbeat_interval\":30,\"channel_key\":\"k\",\"channel_name\":\"ch7\"}"));
        server.put("room/heartbeat", ok("{\"room_name\":\"夜聊二\",\"online_users\":5,"
                + "\"microphones\":[{\"num\":1,\"uid\":0},{\"num\":2,\"uid\":3}]}"));
        server.put("room/users", ok("{\"users\":[{\"nickname\":\"小红\"},{\"nickname\":\"小兰\"}]}"));
        Application app = RuntimeEnvironment.getApplication();
        // The screen exists only once the helper has started it. Its intent is therefore taken
        // from the application's started activities after the detail request has arrived.
        RoomEnterHelper.enter(app, 7);
        server.await("room/detail");
        ActivityController<ChatRoomActivity> room =
                Robolectric.buildActivity(ChatRoomActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        rooms.add(room);
        // The first heartbeat goes out once the screen is set up. It is stored for the tests that
        // read its params.
        heartbeat = server.await("room/heartbeat");
        return room.get();
    }

    /**
     * Wraps data in the code 0 success envelope. Failure answers are written out in full where a
     * test needs them.
     */
    private static String ok(String data) {
        return "{\"code\":0,\"msg\":\"\",\"data\":" + data + "}";
    }

    /** The latest room notice's message; confirm presses its button. */
    private static String notice(boolean confirm) {
        // Takes the newest dialog, so a test must call this right after the notice it expects.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (confirm) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper lets the button's handler, such as finishing the screen, run
            // before the caller checks.
            shadowOf(getMainLooper()).idle();
        }
        // The message is read from the same dialog object, after the click.
        return text(dialog.findViewById(android.R.id.message));
    }

    private static RtcEngine engine() {
        return VoipEngineManager.getInstance().getRtcEngine();
    }

    private static int followIcon(ChatRoomActivity a) {
        // The icon is compared by the resource id its drawable was created from, since a drawable
        // has no id of its own.
        return shadowOf(((ImageView) a.findViewById(R.id.iv_follow)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void receive(MessageContent content) {
        // Type CHATROOM with target 7 matches the room the tests enter. Idling then runs whatever
        // the delivery posted to the main thread.
        RongIM.getInstance().sendMessage(Message.obtain("7", Conversation.ConversationType.CHATROOM, content));
        shadowOf(getMainLooper()).idle();
    }

    private static View seat(ChatRoomActivity a) {
        // Child 0 of the seat list is seat 1, which the heartbeat leaves empty.
        return ((RecyclerView) a.findViewById(R.id.rv_mic)).getChildAt(0);
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void enteringOpensRoomJoinsVoiceAndHeartbeatUpdates() throws Exception {
        ChatRoomActivity a = enter(0);
        assertEquals("夜聊二", text(a.findViewById(R.id.tv_room_name)));
        // The description is built from online_users 5 and room id 7.
        assertEquals("在线 5 人 · 房间号 7", text(a.findViewById(R.id.tv_des)));
        // is_followed 0 shows the unfollowed icon.
        assertEquals(R.drawable.ic_chat_room_follow, followIcon(a));
        assertEquals(2, ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("ch7", engine().getChannel());
        // The user joins channel ch7 as audience and has no seat, so the first heartbeat reports
        // mic -1.
        assertEquals(Constants.CLIENT_ROLE_AUDIENCE, engine().getClientRole());
        assertEquals("-1", heartbeat.params.get("mic"));
        assertEquals("7", server.await("room/users").params.get("room_id"));
        // Fragment 1 is the user list page, holding the two users from room/users.
        assertEquals(2, ((RecyclerView) a.fragments.get(1).getView()).getAdapter().getItemCount());
    }

    @Test
    public void followFromScreenAndDetailPage() throws Exception {
        server.put("room/follow", OK);
        ChatRoomActivity a = enter(0);
        // Following from the title bar sends state 1, and both the icon and the detail page's
        // btn_attend switch, so the two controls share one follow state.
        a.findViewById(R.id.iv_follow).performClick();
        assertEquals("1", server.await("room/follow").params.get("state"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_chat_room_followed, followIcon(a));
        assertEquals("已关注", text(a.findViewById(R.id.btn_attend)));

        // Unfollowing from the detail page sends state 0.
        a.findViewById(R.id.btn_attend).performClick();
        assertEquals("0", server.await("room/follow").params.get("state"));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals("关注", text(a.findViewById(R.id.btn_attend)));

        // A failing code (3) toasts the server msg and keeps the unfollowed icon, so the state
        // changes only on success.
        server.put("room/follow", "{\"code\":3,\"msg\":\"关注太频繁\"}");
        a.findViewById(R.id.btn_attend).performClick();
        server.await("room/follow");
        assertEquals("关注太频繁", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_chat_room_follow, followIcon(a));
    }

    @Test
    public void chatLinesReachRoomAndTicketCopies() throws Exception {
        ChatRoomActivity a = enter(1);
        a.findViewById(R.id.btn_comment).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_comment).getVisibility());
        EditText input = (EditText) a.findViewById(R.id.et_input);
        // Surrounding spaces are trimmed before sending, so the list shows 你好.
        input.setText(" 你好 ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        input.setText("晚上好");
        a.findViewById(R.id.btn_send).performClick();
        // A PRIVATE message from user 5 must not enter the room's chat list, so the count stays at
        // the two lines sent.
        ChatRoomManager.getInstance().onMessageReceived(new MessageEvent(Message.obtain("5", Conversation.ConversationType.PRIVATE, TextMessage.obtain("私聊"))));
        shadowOf(getMainLooper()).idle();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_message);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("你好", text(list.getChildAt(0)));
        // Tapping the content area brings the bottom bar back.
        a.findViewById(R.id.layout_content).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_bottom).getVisibility());

        a.findViewById(R.id.btn_plane).performClick();
        ClipboardManager clipboard = a.getSystemService(ClipboardManager.class);
        // The copied text embeds the room id from the detail page.
        assertEquals("我在房间 7，快来找我聊天", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ((ChatRoomDetailFragment) a.fragments.get(0)).roomId = 0;
        // With the detail fragment's roomId set to 0 just above, the same button gives an error
        // toast instead of copying.
        a.findViewById(R.id.btn_plane).performClick();
        assertEquals("房间号有误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roomMessagesChangeSeatRoleAndMic() throws Exception {
        ChatRoomActivity a = enter(1);
        RtcEngine engine = engine();
        // UpperMicroNotifyMessage(uid, seat) for the current uid 9 seats this user on seat 2 as
        // broadcaster, and the next heartbeat reports mic 2.
        receive(new UpperMicroNotifyMessage(9, 2));
        assertEquals(2, ChatRoomManager.getInstance().getPosition());
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, engine.getClientRole());
        assertEquals("2", server.await("room/heartbeat").params.get("mic"));
        // ForbideMircroMessage with 1 mutes the local audio on that seat, and with 0 unmutes it.
        receive(new ForbideMircroMessage(2, 1));
        assertTrue(engine.isLocalAudioMuted());
        receive(new ForbideMircroMessage(2, 0));
        assertFalse(engine.isLocalAudioMuted());
        // Stepping down resets the position to -1 and the role to audience.
        receive(new DownMicroNotifyMessage(2));
        assertEquals(-1, ChatRoomManager.getInstance().getPosition());
        assertEquals(Constants.CLIENT_ROLE_AUDIENCE, engine.getClientRole());

        receive(new UpperMicroNotifyMessage(9, 3));
        // The message for uid 8 moves another user and leaves this user on seat 3.
        receive(new UpperMicroNotifyMessage(8, 4));
        assertEquals(3, ChatRoomManager.getInstance().getPosition());
        // BlockMicroMessage(3, 1) on this user's own seat takes them off it.
        receive(new BlockMicroMessage(3, 1));
        assertEquals(-1, ChatRoomManager.getInstance().getPosition());
        assertEquals(Constants.CLIENT_ROLE_AUDIENCE, engine.getClientRole());

        receive(TextMessage.obtain("大家好"));
        // CleanChannelMessage empties the chat list, including the line just received.
        receive(new CleanChannelMessage());
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.rv_message)).getAdapter().getItemCount());

        // The kick for uid 8 changes nothing. PadLockMessage for uid 9 shows the notice, and
        // confirming it finishes the screen and leaves both the room and the voice channel.
        receive(new KickOffUserMessage(8));
        receive(new PadLockMessage(9));
        assertEquals("你已被请出房间", notice(true));
        assertTrue(a.isFinishing());
        assertFalse(ChatRoomManager.getInstance().isInRoom());
        assertNull(engine.getChannel());
    }

    @Test
    public void backOnUnfollowedRoomAsksToFollowOrLeave() throws Exception {
        server.put("room/follow", OK);
        ChatRoomActivity later = enter(0);
        // Backing out of an unfollowed room asks first. dialog_left leaves without following.
        later.findViewById(R.id.iv_back).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.dialog_left);
        assertTrue(later.isFinishing());
        assertFalse(ChatRoomManager.getInstance().isInRoom());
        // Leaving posts room/leave with the room id.
        assertEquals("7", server.await("room/leave").params.get("room_id"));

        // Each enter queues the same answers again, so every room in this test starts from the
        // same data.
        ChatRoomActivity now = enter(0);
        now.findViewById(R.id.iv_back).performClick();
        assertEquals("关注这个房间，下次更快找到它", text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)));
        // dialog_right follows the room (state 1) and then leaves.
        click(ShadowDialog.getLatestDialog(), R.id.dialog_right);
        assertEquals("1", server.await("room/follow").params.get("state"));
        assertTrue(now.isFinishing());

        ChatRoomActivity followed = enter(1);
        // A followed room closes on back with no dialog, so the shown-dialog count is unchanged.
        int shown = ShadowDialog.getShownDialogs().size();
        followed.findViewById(R.id.iv_back).performClick();
        assertTrue(followed.isFinishing());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void recreatedRoomLeavesOnBackAndDropsOldScreen() throws Exception {
        ChatRoomActivity old = enter(1);
        // recreate() replaces the activity instance. The new instance takes over the room, and the
        // old one must stop receiving updates.
        ChatRoomActivity a = rooms.get(0).recreate().get();
        // A result carrying a new name is fed straight to RoomManager, and the old screen must
        // keep 夜聊二.
        RoomManager.getInstance().onSuccess(new org.json.JSONObject("{\"room_name\":\"新名\",\"microphones\":[]}"));
        assertEquals("夜聊二", text(old.findViewById(R.id.tv_room_name)));
        // The hardware back key, even with a null event, finishes the new screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void overlayPromptShowsOnceADayAndOpensSettings() throws Exception {
        ChatRoomActivity a = enter(1);
        // The first entry shows the overlay-permission notice. Confirming it opens the system
        // overlay settings screen.
        assertTrue(notice(true).contains("悬浮窗权限"));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(a).getNextStartedActivity().getAction());

        // The room is followed, so back leaves without a dialog.
        a.findViewById(R.id.iv_back).performClick();
        int shown = ShadowDialog.getShownDialogs().size();
        // Entering again in the same run shows no second notice.
        enter(1);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** Taps the first seat (1, empty) with the server answering json. */
    private ApiServer.Request takeSeat(ChatRoomActivity a, String json) throws Exception {
        // The seat answer is queued before the tap, so the request gets it.
        server.put("room/seat", json);
        seat(a).performClick();
        return server.await("room/seat");
    }

    @Test
    public void seatRequestAnswersByCode() throws Exception {
        ChatRoomActivity a = enter(1);
        assertEquals("1号麦 空", text(seat(a)));
        // Seat 1's number goes out as num. Code 2 shows the app's own full-seat text, not the
        // server msg.
        assertEquals("1", takeSeat(a, "{\"code\":2,\"msg\":\"满了\"}").params.get("num"));
        assertEquals("麦位已满", ShadowToast.getTextOfLatestToast());
        // Code 5 toasts the server msg. Code 3 shows the msg as a notice instead, and confirming
        // that notice keeps the screen open.
        takeSeat(a, "{\"code\":5,\"msg\":\"请稍后再试\"}");
        assertEquals("请稍后再试", ShadowToast.getTextOfLatestToast());
        takeSeat(a, "{\"code\":3,\"msg\":\"请先排队\"}");
        assertEquals("请先排队", notice(true));
        assertFalse(a.isFinishing());

        // Success seats the user on 1 as an unmuted broadcaster, and the next heartbeat reports
        // mic 1.
        takeSeat(a, OK);
        assertEquals(1, ChatRoomManager.getInstance().getPosition());
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, engine().getClientRole());
        assertFalse(engine().isLocalAudioMuted());
        assertEquals("1", server.await("room/heartbeat").params.get("mic"));

        // Code 4 shows the msg as a notice, and confirming it finishes the screen.
        takeSeat(a, "{\"code\":4,\"msg\":\"你已被禁麦\"}");
        assertEquals("你已被禁麦", notice(true));
        assertTrue(a.isFinishing());
    }
}
