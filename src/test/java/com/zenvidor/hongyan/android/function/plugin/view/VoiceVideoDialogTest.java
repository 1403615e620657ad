package com.zenvidor.hongyan.android.function.plugin.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.TestServer;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.account.bean.AccountInfo;
import com.zenvidor.hongyan.android.function.buy.PurchaseActivity;
import com.zenvidor.hongyan.android.function.plugin.bean.BeautyVoiceOrVideoInfoBean;
import com.zenvidor.hongyan.android.function.voip.SingleCallActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoiceVideoDialogTest {
    @Rule
    public TestServer server = new TestServer();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private VoiceVideoDialog dialog(int vip, int gold) {
        AccountManager.getInstance().setAccountInfo(new Gson().fromJson("{\"is_vip\":" + vip + "}", AccountInfo.class));
        BeautyVoiceOrVideoInfoBean info = new Gson().fromJson("{\"voice_status\":1,\"video_status\":0,\"voice_price\":20,"
                + "\"video_price\":30.5,\"vip_voice_price_tips\":\"会员15\",\"user_gold\":" + gold + "}", BeautyVoiceOrVideoInfoBean.class);
        VoiceVideoDialog dialog = new VoiceVideoDialog(activity, "9", 3, info);
        dialog.show();
        return dialog;
    }

    private static String text(VoiceVideoDialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPricesTipsAndBalance() {
        VoiceVideoDialog dialog = dialog(0, 25);
        assertEquals("20红颜币/分钟", text(dialog, R.id.voice_price));
        assertEquals("30红颜币/分钟", text(dialog, R.id.video_price));
        assertEquals("会员15", text(dialog, R.id.tv_voice_price));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_video_disable).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_voice_disable).getVisibility());
        assertEquals("红颜币余额：25", text(dialog, R.id.hongyanbi_status));
        assertEquals(View.GONE, dialog.findViewById(R.id.hongyanbi_pay).getVisibility());

        dialog = dialog(1, 19);
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_voice_price).getVisibility());
        assertEquals("红颜币不足，请先充值", text(dialog, R.id.hongyanbi_status));
        dialog.findViewById(R.id.hongyanbi_pay).performClick();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void availableTypeCallsAndUnavailableSaysSo() throws Exception {
        server.put("start_call", "{\"code\":0,\"data\":{\"channel_name\":\"c\"}}");
        VoiceVideoDialog dialog = dialog(1, 100);
        dialog.findViewById(R.id.ll_video).performClick();
        assertEquals("对方暂未开启视频通话", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.ll_voice).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("0", server.await("start_call").params.get("chat_type"));
        assertEquals(SingleCallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
