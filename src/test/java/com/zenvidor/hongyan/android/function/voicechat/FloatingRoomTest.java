/*
 * Robolectric tests of a minimised voice room and of incoming calls shown over it. minimise enters
 * room 7 as the room screen tests do, presses the minimise button and destroys the screen, after
 * which the room runs in a view added through WindowManager. runService then hands the queued
 * start and stop requests to ChatRoomService, because Robolectric does not deliver them. Time
 * moves only through the main looper's idleFor, which reaches the 30 s heartbeats and the 60 s
 * call timeout. ring sends an invite from uid 5 through the signalling SDK and returns the call
 * overlay.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.*;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.TestServer;
import com.zenvidor.hongyan.android.activity.IActivity;
import com.zenvidor.hongyan.android.common.MessageEvent;
import com.zenvidor.hongyan.android.function.account.*;
import com.zenvidor.hongyan.android.function.account.bean.AccountInfo;
import com.zenvidor.hongyan.android.function.voicechat.message.*;
import com.zenvidor.hongyan.android.function.voicechat.service.ChatRoomService;
import com.zenvidor.hongyan.android.function.voip.*;
import com.zenvidor.hongyan.android.utils.ImageCropUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import io.agora.AgoraAPIOnlySignal;
import io.agora.rtc.*;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.*;

/** The floating room window and the incoming-call overlay shown over it. */
@RunWith(RobolectricTestRunner.class)
public class FloatingRoomTest {
    @Rule
    public TestServer server = new TestServer();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the first delivered start and cleared when the service is stopped, so a later start
     * builds a new one.
     */
    private ServiceController<ChatRoomService> service;

    /** Leaves what a test left open: the call overlay, the room and its service. */
    @After
    public void leave() throws Exception {
        // Closes the call overlay if one is up, then the floating window, clears the running flag
        // and delivers whatever those steps queued. Re-enabling the microphone undoes any mute a
        // test left behind.
        if (CallReceiptWindow.isShowing()) {
            CallReceiptWindow.dismiss();
        }
        new FloatingRoomWindow(app).close();
        ChatRoomService.setRunning(false);
        runService();
        VoipEngineManager.getInstance().setMicrophoneEnabled(true);
        TestServer.idle();
    }

    private static String ok(String data) {
        // The same success envelope as in the room screen tests, written with unquoted keys and no
        // msg.
        return "{code:0,data:" + data + "}";
    }

    /** Enters room 7 and minimises its screen: the room goes on in the floating window (its view). */
    private View minimise(int vip) throws Exception {
        // The overlay permission is granted first, so minimising can open the floating window.
        ShadowSettings.setCanDrawOverlays(true);
        AccountManager.getInstance().setAccountInfo(new Gson().fromJson("{uid:'9',is_vip:" + vip + "}", AccountInfo.class));
        // room_subtitle is what the window shows under the name. heartbeat_interval 30 matches the
        // step that heartbeat() advances the clock by.
        server.put("room/detail", ok("{room_id:7,room_name:'夜聊',room_subtitle:'一起聊天',is_followed:1,heartbeat_interval:30,channel_name:'ch7'}"));
        server.put("room/heartbeat", ok("{microphones:[{num:1,uid:0}]}"));
        server.put("room/users", ok("{users:[]}"));
        // room/leave is queued here because several ways out of the room post it.
        server.put("room/leave", ok("{}"));
        RoomEnterHelper.enter(app, 7);
        server.await("room/detail");
        var room = Robolectric.buildActivity(ChatRoomActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        server.await("room/heartbeat");
        // After minimising, the screen is driven to destroy as if it had been left, and the
        // service start is then delivered.
        room.get().findViewById(R.id.btn_min).performClick();
        room.pause().stop().destroy();
        runService();
        // The newest added view is the floating window.
        return windows().get(windows().size() - 1);
    }

    /** Plays Android's part: hands the started and stopped requests to ChatRoomService. */
    private void runService() {
        // Drains every started-service intent in order. The service is built once and gets each
        // intent through startCommand with flags and start id 0.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (service == null) {
                service = Robolectric.buildService(ChatRoomService.class).create();
            }
            service.withIntent(intent).startCommand(0, 0);
        }
        // Either a stopService call or stopSelf destroys the service and clears the field.
        if (service != null && (shadowOf(app).getNextStoppedService() != null || shadowOf(service.get()).isStoppedBySelf())) {
            service.destroy();
            service = null;
        }
        // Idling runs work the service posted to the main thread.
        shadowOf(getMainLooper()).idle();
    }

    private List<View> windows() {
        // The views the app has added through WindowManager. The tests take the last entry as the
        // newest.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RtcEngine engine() {
        return VoipEngineManager.getInstance().getRtcEngine();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0, and x and y are the pointer position.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void receive(MessageContent content) {
        RongIM.getInstance().sendMessage(Message.obtain("7", Conversation.ConversationType.CHATROOM, content));
        shadowOf(getMainLooper()).idle();
    }

    /** The next heartbeat (30 s on) answers with these seats. */
    private void heartbeat(String microphones) throws Exception {
        // Replaces the heartbeat answer, then advances the clock 30 s, the room's
        // heartbeat_interval, so the next beat goes out and receives it.
        server.put("room/heartbeat", ok("{microphones:" + microphones + "}"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        server.await("room/heartbeat");
    }

    @Test
    public void minimisedRoomFloatsDragsAndCloses() throws Exception {
        View view = minimise(0);
        assertEquals("夜聊", text(view, R.id.tv_room_name));
        assertEquals("一起聊天", text(view, R.id.tv_nickname));
        // The expected values equal the last move (220, 520) minus the down point (20, 20). That
        // gives x = 200, and y = screen height − 500 − view height, counted up from the bottom
        // edge.
        touch(view, MotionEvent.ACTION_DOWN, 20, 20);
        touch(view, MotionEvent.ACTION_MOVE, 200, 500);
        touch(view, MotionEvent.ACTION_MOVE, 220, 520);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        assertEquals(200, params.x);
        assertEquals(app.getResources().getDisplayMetrics().heightPixels - 500 - view.getHeight(), params.y);

        // Closing the window leaves the room entirely: room/leave is posted, no room state remains
        // and no voice channel is held. The service stops once runService delivers its stop.
        view.findViewById(R.id.btn_close).performClick();
        assertFalse(windows().contains(view));
        assertEquals("7", server.await("room/leave").params.get("room_id"));
        assertFalse(ChatRoomManager.getInstance().isInRoom());
        assertNull(engine().getChannel());
        runService();
        assertFalse(ChatRoomService.isRunning());
        // 31 s is past one 30 s heartbeat interval, so an unchanged request count shows the
        // heartbeat has stopped.
        int requests = server.requests().size();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        TestServer.idle();
        assertEquals(requests, server.requests().size());
    }

    @Test
    public void tapReturnsToRoomScreenAndKeepsRoomUntilLeftThere() throws Exception {
        View view = minimise(0);
        // A down and an up at the same point form a tap. The tap reloads the detail, reopens the
        // room screen and removes the window, while the room itself stays.
        touch(view, MotionEvent.ACTION_DOWN, 20, 20);
        touch(view, MotionEvent.ACTION_UP, 20, 20);
        assertEquals("7", server.await("room/detail").params.get("room_id"));
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), screen.getComponent().getClassName());
        assertFalse(windows().contains(view));
        assertTrue(ChatRoomManager.getInstance().isInRoom());

        var room = Robolectric.buildActivity(ChatRoomActivity.class, screen).setup();
        runService();
        // The room is followed, so back leaves with no dialog and posts room/leave.
        room.get().findViewById(R.id.iv_back).performClick();
        room.pause().stop().destroy();
        server.await("room/leave");
        runService();
        assertFalse(ChatRoomService.isRunning());
        int requests = server.requests().size();
        // After leaving, seat and kick messages for uid 9, passed straight to ChatRoomManager,
        // must cause no requests over the next 31 s.
        for (MessageContent content : new MessageContent[]{new UpperMicroNotifyMessage(9, 2), new KickOffUserMessage(9)}) {
            ChatRoomManager.getInstance().onMessageReceived(new MessageEvent(Message.obtain("5", Conversation.ConversationType.PRIVATE, content)));
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        TestServer.idle();
        assertEquals(requests, server.requests().size());
    }

    @Test
    public void roomMessagesAndHeartbeatMoveSeatMicAndRole() throws Exception {
        View window = minimise(0);
        // Taking seat 2 makes this user broadcaster and sends a heartbeat with mic 2.
        receive(new UpperMicroNotifyMessage(9, 2));
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, engine().getClientRole());
        assertEquals("2", server.await("room/heartbeat").params.get("mic"));
        receive(new ForbideMircroMessage(2, 1));
        assertTrue(engine().isLocalAudioMuted());
        // A seat entry for uid 9 with status 0 unmutes and with status 1 mutes, so each heartbeat
        // sets the mute state.
        heartbeat("[{num:2,uid:9,status:0}]");
        assertFalse(engine().isLocalAudioMuted());
        heartbeat("[{num:2,uid:9,status:1}]");
        assertTrue(engine().isLocalAudioMuted());
        // When the heartbeat shows seat 2 empty (uid 0), the user drops back to audience.
        heartbeat("[{num:2,uid:0}]");
        assertEquals(Constants.CLIENT_ROLE_AUDIENCE, engine().getClientRole());
        receive(new BlockMicroMessage(2, 0));
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, engine().getClientRole());
        assertEquals(-1, ChatRoomManager.getInstance().getPosition());

        // A kick for another uid keeps the window. PadLockMessage for uid 9 removes the window and
        // posts room/leave once runService has delivered the service intents.
        receive(new KickOffUserMessage(8));
        assertTrue(windows().contains(window));
        receive(new PadLockMessage(9));
        runService();
        assertFalse(windows().contains(window));
        assertEquals("7", server.await("room/leave").params.get("room_id"));
    }

    /** A call comes in while the room floats over an app screen; returns the overlay. */
    private View ring(int vip, int chatType) throws Exception {
        minimise(vip);
        // An app screen is started over the minimised room, so the call arrives while the app is
        // in front.
        Robolectric.buildActivity(IActivity.class).setup();
        server.put("call_result", ok("{}"));
        server.put("call_record", ok("{}"));
        // Robolectric's MediaPlayer needs media info for the ringtone. A 600000 ms track with no
        // preparation delay keeps it playing past the 60 s ring.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // The invite comes from uid 5 on channel c5 with an eight-character nickname. chatType 0
        // gives the voice text and 1 the video text and background.
        AgoraAPIOnlySignal.getInstance().invite("c5", "5", "{target_uid:'5',target_nickname:'一二三四五六七八',channel_name:'c5',chat_type:" + chatType + "}");
        return windows().get(windows().size() - 1);
    }

    private static MediaPlayer ringtone() throws Exception {
        // The ringtone player sits in a private static field and is read by reflection. The tests
        // expect it to be null once ringing has ended.
        Field field = ImageCropUtils.class.getDeclaredField("ringtone");
        field.setAccessible(true);
        return (MediaPlayer) field.get(null);
    }

    private static String dialogText() {
        // The dialog's text is looked up through its window's decor view.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_content);
    }

    private static void dialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private String started() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private String status() throws Exception {
        // Waits for call_result and returns its status. The tests expect 3 on timeout, 1 when the
        // caller cancels, and 2 on a refusal or a declined VIP dialog.
        return server.await("call_result").params.get("status");
    }

    @Test
    public void callOverFloatingRoomShowsCallerRingsAndTimesOut() throws Exception {
        View overlay = ring(0, 1);
        // No call screen is started, because the call shows as an overlay window instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The eight-character nickname is cut to its first six characters plus ...
        assertEquals("一二三四五六...", text(overlay, R.id.tv_nickname));
        assertEquals("邀请你视频聊天", text(overlay, R.id.tv_chat_type));
        assertEquals(R.drawable.bg_chat_room_phone_receipt_video,
                shadowOf(overlay.findViewById(R.id.ly_main_content).getBackground()).getCreatedFromResId());
        assertTrue(ringtone().isPlaying() && ringtone().isLooping());
        // Sixty seconds with no answer time the call out, remove the overlay and release the
        // ringtone.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("3", status());
        assertFalse(windows().contains(overlay));
        assertNull(ringtone());
    }

    @Test
    public void callerCancelClosesOverlay() throws Exception {
        View overlay = ring(0, 0);
        AgoraAPIOnlySignal.getInstance().cancelInvite("c5", "5");
        shadowOf(getMainLooper()).idle();
        assertEquals("1", status());
        assertFalse(windows().contains(overlay));
    }

    @Test
    public void seatUnmutesAfterRefusedCall() throws Exception {
        // Refusing the call must not keep the microphone muted once the user is seated with status
        // 0.
        ring(0, 0).findViewById(R.id.btn_refuse).performClick();
        receive(new UpperMicroNotifyMessage(9, 2));
        heartbeat("[{num:2,uid:9,status:0}]");
        assertFalse(engine().isLocalAudioMuted());
    }

    @Test
    public void refuseSavesRecordAndReportsReject() throws Exception {
        View overlay = ring(0, 0);
        assertEquals("邀请你语音聊天", text(overlay, R.id.tv_chat_type));
        overlay.findViewById(R.id.btn_refuse).performClick();
        assertEquals("c5", server.await("call_record").params.get("channel_name"));
        assertEquals("2", status());
        // The refusal goes through the signalling SDK for channel c5 and uid 5 with payload type
        // 0.
        assertTrue(AgoraAPIOnlySignal.getInstance().getRefusals().contains("c5 5 {\"type\":0}"));
        assertFalse(windows().contains(overlay));
    }

    @Test
    public void acceptWithoutVipShowsVipDialog() throws Exception {
        // Without VIP, accepting shows a dialog. Its right button opens purchase with source 111,
        // and its left button declines with status 2.
        ring(0, 0).findViewById(R.id.btn_accept).performClick();
        assertEquals("开通会员后才能接听", dialogText());
        dialogButton(R.id.dialog_right);
        assertEquals(111, shadowOf(app).getNextStartedActivity().getIntExtra("source", 0));
        dialogButton(R.id.dialog_left);
        assertEquals("2", status());
    }

    @Test
    public void vipAcceptNeedsOver40CoinsThenOpensCallScreenAndEndsRoom() throws Exception {
        // A balance of 40 is refused and 41 is accepted, so answering needs more than 40 coins.
        server.put("check_call", ok("{balance:40}"));
        View overlay = ring(1, 0);
        overlay.findViewById(R.id.btn_accept).performClick();
        server.await("check_call");
        assertEquals("金币不足，充值后即可接听", dialogText());
        // The recharge screen opens with source 201, while the overlay and the room's service stay
        // up.
        dialogButton(R.id.dialog_right);
        assertEquals(201, shadowOf(app).getNextStartedActivity().getIntExtra("source", 0));
        assertTrue(windows().contains(overlay) && ChatRoomService.isRunning());

        server.put("check_call", ok("{balance:41}"));
        overlay.findViewById(R.id.btn_accept).performClick();
        server.await("check_call");
        // With enough coins the call screen opens and the overlay closes. The room then ends: the
        // service stops, the room is left and room/leave is posted.
        assertEquals(SingleCallActivity.class.getName(), started());
        assertFalse(windows().contains(overlay));
        runService();
        assertFalse(ChatRoomService.isRunning() || ChatRoomManager.getInstance().isInRoom());
        assertEquals("7", server.await("room/leave").params.get("room_id"));
    }
}
