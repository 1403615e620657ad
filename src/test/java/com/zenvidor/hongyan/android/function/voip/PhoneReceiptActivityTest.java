package com.zenvidor.hongyan.android.function.voip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ksyun.media.player.KSYTextureView;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.TestServer;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.account.bean.AccountInfo;
import com.zenvidor.hongyan.android.function.message.bean.ExtentionValue;
import com.zenvidor.hongyan.android.function.voip.bean.VoipBean;
import com.zenvidor.hongyan.android.view.TipsDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneReceiptActivityTest {
    @Rule
    public TestServer server = new TestServer();
    private final Application app = RuntimeEnvironment.getApplication();

    private PhoneReceiptActivity ring(int vip, int chatType) throws Exception {
        AccountManager.getInstance().setAccountInfo(new Gson().fromJson("{\"is_vip\":" + vip + "}", AccountInfo.class));
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        server.put("other_user_info", "{\"code\":0,\"data\":{\"video_url\":\"http://v/1.mp4\"}}");
        PhoneReceiptActivity.start(app, new Gson().fromJson("{\"target_uid\":\"9\",\"target_nickname\":\"小美\",\"chat_type\":"
                + chatType + "}", VoipBean.class));
        return open();
    }

    private PhoneReceiptActivity open() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Intent intent = shadowOf(app).getNextStartedActivity();
        PhoneReceiptActivity activity = Robolectric.buildActivity(PhoneReceiptActivity.class, intent).setup().get();
        assertEquals("9", server.await("other_user_info").params.get("uid"));
        return activity;
    }

    private static String text(PhoneReceiptActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void ringsWithCallerAndVideo_rejectReportsAndCloses() throws Exception {
        PhoneReceiptActivity activity = ring(1, 1);
        assertEquals("小美 ", text(activity, R.id.tv_nickname));
        assertEquals("邀请你视频通话", text(activity, R.id.tv_phone_type));
        KSYTextureView video = activity.findViewById(R.id.video_view);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertTrue(video.isPlaying());

        activity.findViewById(R.id.btn_reject).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("2", server.await("call_result").params.get("status"));
        server.await("call_record");
    }

    @Test
    public void fakeCallIsVideoAndAcceptShowsVipDialog() throws Exception {
        AccountManager.getInstance().setAccountInfo(new Gson().fromJson("{\"is_vip\":1}", AccountInfo.class));
        PhoneReceiptActivity.startFakeCall(app, new Gson().fromJson("{\"name\":\"小美\",\"beautyUid\":\"9\"}",
                ExtentionValue.FakeCallValueBean.class));
        PhoneReceiptActivity activity = open();
        assertEquals("邀请你视频通话", text(activity, R.id.tv_phone_type));
        activity.findViewById(R.id.btn_receipt).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipsDialog);
    }

    @Test
    public void nonVipAcceptShowsVipDialog() throws Exception {
        ring(0, 0).findViewById(R.id.btn_receipt).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("start_call")));
    }

    @Test
    public void vipAcceptStartsCallAndOpensCallScreen() throws Exception {
        server.put("start_call", "{\"code\":0,\"data\":{\"channel_name\":\"c1\"}}");
        PhoneReceiptActivity activity = ring(1, 0);
        activity.findViewById(R.id.btn_receipt).performClick();
        assertEquals("9", server.await("start_call").params.get("target_uid"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SingleCallActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("11", server.await("call_result").params.get("status"));
    }

    @Test
    public void cannotInitRetriesVideoOnceAsVoiceThenShowsFailDialog() throws Exception {
        server.put("start_call", "{\"code\":" + CallErrorCode.CANNOT_INIT + ",\"msg\":\"x\"}");
        PhoneReceiptActivity activity = ring(1, 1);
        activity.findViewById(R.id.btn_receipt).performClick();
        assertEquals("1", server.await("start_call").params.get("chat_type"));
        assertEquals("0", server.await("start_call").params.get("chat_type"));
        TestServer.idle();
        assertEquals(2, server.requests().stream().filter(r -> r.path.equals("start_call")).count());
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipsDialog);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void reChargeVipShowsFailDialogAndOtherErrorsToast() throws Exception {
        server.put("start_call", "{\"code\":" + CallErrorCode.RE_CHARGE_VIP + ",\"msg\":\"x\"}");
        ring(1, 0).findViewById(R.id.btn_receipt).performClick();
        server.await("start_call");
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipsDialog);

        server.put("start_call", "{\"code\":500,\"msg\":\"服务器忙\"}");
        ring(1, 0).findViewById(R.id.btn_receipt).performClick();
        server.await("start_call");
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
    }
}
