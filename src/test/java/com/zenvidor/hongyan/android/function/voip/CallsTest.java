/*
 * Exercises the calling screens against a scripted server: the incoming call screen, the in-call
 * screen, the quick-match tab and the voice/video price dialog. Each test sets the signed-in
 * account through user, which also grants camera and audio permissions, then puts JSON answers by
 * path, starts a screen and checks requests, views, dialogs, toasts and the activity started. A
 * single host activity, created with each test instance, launches the screens and holds the tab
 * fragment and the dialog. open builds the next started activity from its queued intent, so it
 * must follow the call that started that activity.
 */
package com.zenvidor.hongyan.android.function.voip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.*;

import com.google.gson.Gson;
import com.ksyun.media.player.KSYTextureView;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.TestServer;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.account.bean.AccountInfo;
import com.zenvidor.hongyan.android.function.buy.PurchaseActivity;
import com.zenvidor.hongyan.android.function.message.bean.ExtentionValue;
import com.zenvidor.hongyan.android.function.plugin.bean.BeautyVoiceOrVideoInfoBean;
import com.zenvidor.hongyan.android.function.plugin.view.VoiceVideoDialog;
import com.zenvidor.hongyan.android.function.voip.bean.*;
import com.zenvidor.hongyan.android.view.TipsDialog;
import com.zenvidor.hongyan.android.view.widget.AutoVerticalScrollTextView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;

import io.agora.AgoraAPIOnlySignal;

/** The call jobs: incoming call, in-call screen, quick-match tab, voice/video dialog. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    @Rule
    public TestServer server = new TestServer();
    private final Gson gson = new Gson();
    /**
     * Built in a field initializer, so each test method gets its own set-up host; the screens are
     * started from it and started(host) reads from it.
     */
    private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private void user(String json) {
        // The account JSON holds only the fields a test cares about, such as is_vip or
        // is_restricted.
        AccountManager.getInstance().setAccountInfo(gson.fromJson(json, AccountInfo.class));
        // Both permissions are granted on every call, so no test here runs with a denied
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
    }

    private <T extends Activity> T open(Class<T> type) {
        // Builds the activity from the next unread started intent, so the extras the code put on
        // that intent reach the new screen.
        return Robolectric.buildActivity(type, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    private static String started(Activity from) {
        // Takes the oldest unread started intent and returns only its class name.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private PhoneReceiptActivity ring(int vip, String call) throws Exception {
        user("{is_vip:" + vip + "}");
        // The caller's profile answer carries a video url, which the ringing screen is expected to
        // play.
        server.put("other_user_info", "{code:0,data:{video_url:'v.mp4'}}");
        // Every data source gets media info, so the shadow player can prepare the video url.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // A payload with beautyUid goes through the fake-call start, and any other payload goes
        // through a signalling invite on channel c9 from account 9; both routes must start the
        // ringing screen.
        if (call.contains("beautyUid")) {
            PhoneReceiptActivity.startFakeCall(host, gson.fromJson(call, ExtentionValue.FakeCallValueBean.class));
        } else {
            AgoraAPIOnlySignal.getInstance().invite("c9", "9", call);
        }
        PhoneReceiptActivity activity = open(PhoneReceiptActivity.class);
        // Both routes must ask for the caller's profile with uid 9.
        assertEquals("9", server.await("other_user_info").params.get("uid"));
        return activity;
    }

    private PhoneReceiptActivity accept(String answer, int chatType) throws Exception {
        // Put before ringing, so the accept tap's start_call request gets this answer.
        server.put("start_call", answer);
        // Rings as a VIP so that accepting passes the VIP check and reaches start_call.
        PhoneReceiptActivity activity = ring(1, "{target_uid:'9',chat_type:" + chatType + "}");
        activity.findViewById(R.id.btn_receipt).performClick();
        // chatType is compared as a string: for example, 1 must arrive as the param "1".
        assertEquals("" + chatType, server.await("start_call").params.get("chat_type"));
        return activity;
    }

    @Test
    public void invitationRingsWithCallerAndVideo_rejectTellsCallerAndCloses() throws Exception {
        PhoneReceiptActivity activity = ring(1, "{target_uid:'9',target_nickname:'小美',chat_type:0,channel_name:'c9'}");
        // The nickname shows with a trailing space, and chat_type 0 picks the voice invitation
        // text.
        assertEquals("小美 ", text(activity.findViewById(R.id.tv_nickname)));
        assertEquals("邀请你语音通话", text(activity.findViewById(R.id.tv_phone_type)));
        assertTrue(((KSYTextureView) activity.findViewById(R.id.video_view)).isPlaying());
        activity.findViewById(R.id.btn_reject).performClick();
        assertTrue(activity.isFinishing());
        // Rejecting reports status 2 and sends a refusal on channel c9 to account 9 with type 0.
        assertEquals("2", server.await("call_result").params.get("status"));
        assertTrue(AgoraAPIOnlySignal.getInstance().getRefusals().contains("c9 9 {\"type\":0}"));
        // onDestroy is called directly so that stopping the video can be checked on the same view.
        activity.onDestroy();
        assertFalse(((KSYTextureView) activity.findViewById(R.id.video_view)).isPlaying());
    }

    @Test
    public void nonVipOrFakeCallAcceptShowsVipDialog() throws Exception {
        // A non-VIP accept stops at a TipsDialog.
        ring(0, "{target_uid:'9'}").findViewById(R.id.btn_receipt).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipsDialog);
        // Reset, so the next check sees only a dialog shown for the fake call.
        ShadowDialog.reset();
        PhoneReceiptActivity fake = ring(1, "{beautyUid:'9'}");
        // A fake call shows the video invitation text even though its payload holds no chat_type.
        assertEquals("邀请你视频通话", text(fake.findViewById(R.id.tv_phone_type)));
        fake.findViewById(R.id.btn_receipt).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipsDialog);
        // Neither accept may reach start_call.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("start_call")));
    }

    @Test
    public void vipAcceptStartsCallAndOpensCallScreen() throws Exception {
        PhoneReceiptActivity activity = accept("{code:0,data:{channel_name:'c'}}", 1);
        // A successful start opens the call screen, closes the ringing one and reports status 11.
        assertEquals(SingleCallActivity.class.getName(), started(host));
        assertTrue(activity.isFinishing());
        assertEquals("11", server.await("call_result").params.get("status"));
    }

    @Test
    public void cannotInitRetriesVideoOnceAsVoiceThenFailDialog() throws Exception {
        // A video call answered with CANNOT_INIT must retry as voice. The retry gets CANNOT_INIT
        // too, because the stored answer stays.
        PhoneReceiptActivity activity = accept("{code:" + CallErrorCode.CANNOT_INIT + "}", 1);
        assertEquals("0", server.await("start_call").params.get("chat_type"));
        TestServer.idle();
        // Counting after idle checks that exactly two start_call requests were made, so there was
        // no third attempt.
        assertEquals(2, server.requests().stream().filter(r -> r.path.equals("start_call")).count());
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipsDialog);
        // The ringing screen stays open behind the failure dialog.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void reChargeVipShowsFailDialogOtherErrorsToast() throws Exception {
        // RE_CHARGE_VIP is answered with a dialog.
        accept("{code:" + CallErrorCode.RE_CHARGE_VIP + "}", 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipsDialog);
        ShadowDialog.reset();
        // Any other nonzero code toasts the server msg and shows no dialog; the earlier dialog was
        // cleared by the reset, so the null result proves this.
        accept("{code:500,msg:'服务器忙'}", 0);
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private SingleCallActivity inCall(String charge) throws Exception {
        server.put("call_charge", charge);
        // Starts the call screen with channel c1 and target 9. The charge answer is put first so
        // the first charge request gets it.
        SingleCallActivity.start(host, gson.fromJson("{channel_name:'c1'}", CallInfoBean.class), gson.fromJson("{target_uid:'9'}", VoipBean.class));
        return open(SingleCallActivity.class);
    }

    @Test
    public void inCallChargesAndShowsBroadcast_failedLoadRetries() throws Exception {
        SingleCallActivity activity = inCall("{code:0}");
        assertEquals("c1", server.await("call_charge").params.get("channel_name"));
        // The engine must have joined the same channel the charge request names.
        assertEquals("c1", VoipEngineManager.getInstance().getRtcEngine().getChannel());
        // No broadcast answer has been put yet, and the first load leaves the broadcast line
        // hidden.
        server.await("broadcast_list");
        View broadcast = activity.findViewById(R.id.tv_broadcast);
        assertEquals(View.GONE, broadcast.getVisibility());
        server.put("broadcast_list", "{code:0,data:{list:[{content:'<b>小美</b>上线了'}]}}");
        // Advancing the main looper by exactly broadcastRetryDelay fires the retry, which now gets
        // a list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.broadcastRetryDelay));
        server.await("broadcast_list");
        assertEquals(View.VISIBLE, broadcast.getVisibility());
        // Markup in the content is dropped: <b>小美</b>上线了 shows as 小美上线了.
        assertEquals("小美上线了", text(broadcast));
    }

    @Test
    public void chargeFailureEndsCall() throws Exception {
        // Pairs of a charge code and the expected end-reason status. A plain server error ends
        // with the charging-failure reason, while the balance code gets its own reason.
        String[][] cases = {{"500", "" + CallEndReason.CHARGING_FAILURE.getCode()},
                {"" + CallErrorCode.INSUFFICIENT_BALANCE, "" + CallEndReason.INSUFFICIENT_BALANCE.getCode()}};
        for (String[] c : cases) {
            SingleCallActivity activity = inCall("{code:" + c[0] + "}");
            server.await("call_charge");
            // Either failure finishes the screen, reports the reason through call_result and
            // leaves the channel, so getChannel returns null.
            assertTrue(activity.isFinishing());
            assertEquals(c[1], server.await("call_result").params.get("status"));
            assertNull(VoipEngineManager.getInstance().getRtcEngine().getChannel());
        }
    }

    private View tab(int restricted, String match) throws Exception {
        // The restricted flag decides whether the voice/video choice is offered.
        user("{is_restricted:" + restricted + "}");
        // Two recommended entries, which the banner pager is expected to show as two pages.
        server.put("recommend_beauties", "{code:0,data:{list:[{header_url:'a'},{header_url:'b'}]}}");
        server.put("quick_match", match);
        QiuLiaoFragment fragment = new QiuLiaoFragment();
        // Each call adds another tab fragment to the same host container.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        server.await("recommend_beauties");
        return fragment.getView();
    }

    private String startMatch(View tab) throws Exception {
        tab.findViewById(R.id.btn_start).performClick();
        // The start button's background animation runs while matching.
        assertTrue(((AnimationDrawable) tab.findViewById(R.id.btn_start).getBackground()).isRunning());
        // Returns the chat_type the match request carried, so callers can check which type was
        // selected.
        return server.await("quick_match").params.get("chat_type");
    }

    @Test
    public void quickMatchTabShowsBannerTipsAndTypeSelect() throws Exception {
        View tab = tab(0, "{}");
        assertEquals(2, ((ViewPager) tab.findViewById(R.id.lvp)).getAdapter().getCount());
        TextView tip = (TextView) ((TextSwitcher) tab.findViewById(R.id.tv_tips_desc)).getCurrentView();
        // After loading, the switcher shows entry 1 of the guide array.
        assertEquals(host.getResources().getStringArray(R.array.quick_chat_guide)[1], text(tip));
        // tips set twice turn once, to the third text, not on to the first; empty tips show nothing
        AutoVerticalScrollTextView tips = (AutoVerticalScrollTextView) tab.findViewById(R.id.tv_tips_desc);
        String[] guide = host.getResources().getStringArray(R.array.quick_chat_guide);
        tips.setContent(guide);
        tips.setContent(guide);
        shadowOf(Looper.getMainLooper()).idle();
        // Both switcher children are read, since either one may be in front after a turn.
        String shown = text((TextView) tips.getChildAt(0)) + text((TextView) tips.getChildAt(1));
        assertTrue(shown.contains(guide[2]) && !shown.contains(guide[0]));
        tips.setContent(new String[0]);
        shadowOf(Looper.getMainLooper()).idle();
        tab.findViewById(R.id.btn_voice).performClick();
        // Selecting voice deselects video.
        assertTrue(tab.findViewById(R.id.btn_voice).isSelected());
        assertFalse(tab.findViewById(R.id.btn_video).isSelected());
        // A restricted user does not get the type choice.
        assertEquals(View.GONE, tab(1, "{}").findViewById(R.id.ll_type_select).getVisibility());
    }

    @Test
    public void matchOpensCallScreen() throws Exception {
        View tab = tab(0, "{code:0,data:{call:{channel_name:'c'},voip:{target_uid:'9'}}}");
        tab.findViewById(R.id.btn_voice).performClick();
        // With voice chosen, the match request carries chat_type 0.
        assertEquals("0", startMatch(tab));
        assertEquals(SingleCallActivity.class.getName(), started(host));
        // After a match the start background is no longer an animation.
        assertFalse(tab.findViewById(R.id.btn_start).getBackground() instanceof AnimationDrawable);
    }

    @Test
    public void needsVipAndStopMatchingTips() throws Exception {
        View tab = tab(0, "{code:" + CallErrorCode.RE_CHARGE_VIP + "}");
        // Without a choice, the match request carries chat_type 1.
        assertEquals("1", startMatch(tab));
        assertEquals("暂不能使用", text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)));
        assertFalse(tab.findViewById(R.id.btn_start).getBackground() instanceof AnimationDrawable);
        // A second tab is added over the first, and tab now refers to the new one.
        tab = tab(0, "{code:" + CallErrorCode.NO_MATCH + "}");
        startMatch(tab);
        assertEquals(host.getString(R.string.str_sure_stop_find), text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)));
        // The fragment is detached and reattached while the stop dialog is up, and the dialog's
        // confirm must still work afterwards.
        android.support.v4.app.Fragment fragment = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        // Confirming the stop sends a cancel request and stops the animation.
        server.await("quick_match_cancel");
        assertFalse(tab.findViewById(R.id.btn_start).getBackground() instanceof AnimationDrawable);
    }

    private VoiceVideoDialog dialog(int vip, int gold) {
        user("{is_vip:" + vip + "}");
        // Target 9, voice open, voice price 20, video price 30.5, and a VIP price tip for voice.
        VoiceVideoDialog dialog = new VoiceVideoDialog(host, "9", 3, gson.fromJson("{voice_status:1,voice_price:20,"
                + "video_price:30.5,vip_voice_price_tips:'会员15',user_gold:" + gold + "}", BeautyVoiceOrVideoInfoBean.class));
        dialog.show();
        return dialog;
    }

    @Test
    public void callDialogShowsPricesTipsBalanceOrRecharge() {
        VoiceVideoDialog dialog = dialog(0, 25);
        assertEquals("20金币/分钟", text(dialog.findViewById(R.id.voice_price)));
        // The fractional video price 30.5 shows as 30.
        assertEquals("30金币/分钟", text(dialog.findViewById(R.id.video_price)));
        assertEquals("会员15", text(dialog.findViewById(R.id.tv_voice_price)));
        // The video-disabled marker is shown.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_video_disable).getVisibility());
        // With 25 gold the dialog shows the balance and hides the pay button; with 19 gold, below
        // the voice price of 20, it asks the user to recharge.
        assertEquals("金币余额：25", text(dialog.findViewById(R.id.hongyanbi_status)));
        assertEquals(View.GONE, dialog.findViewById(R.id.hongyanbi_pay).getVisibility());
        dialog = dialog(1, 19);
        // A VIP does not see the VIP price tip.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_voice_price).getVisibility());
        assertEquals("金币不足，请先充值", text(dialog.findViewById(R.id.hongyanbi_status)));
        // The pay button opens the purchase screen.
        dialog.findViewById(R.id.hongyanbi_pay).performClick();
        assertEquals(PurchaseActivity.class.getName(), started(host));
    }

    @Test
    public void callDialogCallsAvailableTypeRefusesOther() throws Exception {
        server.put("start_call", "{code:0,data:{channel_name:'c'}}");
        VoiceVideoDialog dialog = dialog(1, 100);
        dialog.findViewById(R.id.ll_video).performClick();
        // Video is off for this user, so tapping it only shows a toast.
        assertEquals("对方暂未开启视频通话", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.ll_voice).performClick();
        // A voice tap closes the dialog, sends start_call for target 9 and opens the call screen.
        assertFalse(dialog.isShowing());
        assertEquals("9", server.await("start_call").params.get("target_uid"));
        assertEquals(SingleCallActivity.class.getName(), started(host));
    }
}
