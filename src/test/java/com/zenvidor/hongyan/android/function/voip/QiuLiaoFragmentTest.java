package com.zenvidor.hongyan.android.function.voip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.TextSwitcher;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.TestServer;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.account.bean.AccountInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QiuLiaoFragmentTest {
    @Rule
    public TestServer server = new TestServer();
    private FragmentActivity activity;

    private View tab(int restricted) throws Exception {
        AccountManager.getInstance().setAccountInfo(new Gson().fromJson("{\"is_restricted\":" + restricted + "}", AccountInfo.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        server.put("recommend_beauties", "{\"code\":0,\"data\":{\"list\":[{\"header_url\":\"a\"},{\"header_url\":\"b\"}]}}");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QiuLiaoFragment fragment = new QiuLiaoFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        server.await("recommend_beauties");
        return fragment.getView();
    }

    private String startMatch(View view) throws Exception {
        view.findViewById(R.id.btn_start).performClick();
        assertTrue(((AnimationDrawable) view.findViewById(R.id.btn_start).getBackground()).isRunning());
        return server.await("quick_match").params.get("chat_type");
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString();
    }

    @Test
    public void showsBannerTipsAndTypeSelect() throws Exception {
        View view = tab(0);
        assertEquals(2, ((ViewPager) view.findViewById(R.id.lvp)).getAdapter().getCount());
        String[] guide = activity.getResources().getStringArray(R.array.quick_chat_guide);
        TextView tip = (TextView) ((TextSwitcher) view.findViewById(R.id.tv_tips_desc)).getCurrentView();
        assertEquals(guide[1], tip.getText().toString());
        assertTrue(view.findViewById(R.id.btn_video).isSelected());
        view.findViewById(R.id.btn_voice).performClick();
        assertTrue(view.findViewById(R.id.btn_voice).isSelected());
        assertFalse(view.findViewById(R.id.btn_video).isSelected());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_type_select).getVisibility());
        assertEquals(View.GONE, tab(1).findViewById(R.id.ll_type_select).getVisibility());
    }

    @Test
    public void matchOpensCallScreen() throws Exception {
        server.put("quick_match", "{\"code\":0,\"data\":{\"call\":{\"channel_name\":\"c\"},\"voip\":{\"target_uid\":\"9\",\"chat_type\":0}}}");
        View view = tab(0);
        view.findViewById(R.id.btn_voice).performClick();
        assertEquals("0", startMatch(view));
        assertEquals(SingleCallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(view.findViewById(R.id.btn_start).getBackground() instanceof AnimationDrawable);
    }

    @Test
    public void needsVipAndStopMatchingTips() throws Exception {
        server.put("quick_match", "{\"code\":" + CallErrorCode.RE_CHARGE_VIP + ",\"msg\":\"x\"}");
        View view = tab(0);
        assertEquals("1", startMatch(view));
        assertEquals("暂不能使用", dialogTitle());

        server.put("quick_match", "{\"code\":" + CallErrorCode.NO_MATCH + ",\"msg\":\"x\"}");
        view = tab(0);
        startMatch(view);
        assertEquals(activity.getString(R.string.str_sure_stop_find), dialogTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        server.await("quick_match_cancel");
    }
}
