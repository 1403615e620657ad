package com.zenvidor.hongyan.android.function.mine.editinfo;

import static com.zenvidor.hongyan.android.function.mine.editinfo.EditinfoActivityTest.OK;
import static com.zenvidor.hongyan.android.function.mine.editinfo.EditinfoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.TestServer;
import com.zenvidor.hongyan.android.function.mine.InterestSelectActivity;
import com.zenvidor.hongyan.android.function.mine.bean.UserBean;

import apiserver.StorageServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PerfectInfoActivityTest {
    @Rule
    public TestServer server = new TestServer();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    PerfectInfoActivity open() throws Exception {
        server.put("cfg/incomes", OK + "{\"incomes\":[\"请选择\",\"3千以下\",\"3-5千\",\"5-8千\"]}}");
        UserBean user = new Gson().fromJson("{\"height\":\"170\",\"income\":\"3-5千\",\"hobbys\":[\"旅行\",\"音乐\"]}", UserBean.class);
        Intent intent = new Intent().putExtra("userbean", user);
        PerfectInfoActivity activity = Robolectric.buildActivity(PerfectInfoActivity.class, intent).setup().get();
        server.await("cfg/incomes");
        return activity;
    }

    static void pick(int value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.np_value)).setValue(value);
        dialog.findViewById(R.id.btn_value_ok).performClick();
    }

    @Test
    public void heightDialogSavesThroughServerAndUpdatesText() throws Exception {
        server.put("user/update", OK + "{}}");
        PerfectInfoActivity activity = open();
        activity.findViewById(R.id.ll_height).performClick();
        pick(180);
        assertEquals("180", server.await("user/update").params.get("height"));
        assertEquals("180CM", text(activity, R.id.tv_height));
        assertEquals("180", activity.mUser.getHeight());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void incomeDialogSavesOneBasedPickAndFailureToasts() throws Exception {
        server.put("user/update", OK + "{}}");
        PerfectInfoActivity activity = open();
        assertEquals(Arrays.asList("3千以下", "3-5千", "5-8千"), activity.mIncomeList);
        activity.findViewById(R.id.ll_income).performClick();
        pick(3);
        assertEquals("3", server.await("user/update").params.get("income"));
        assertEquals("5-8千", text(activity, R.id.tv_income));
        assertEquals("5-8千", activity.mUser.getIncome());

        server.put("user/update", "{\"code\":500,\"msg\":\"忙\"}");
        activity.findViewById(R.id.ll_height).performClick();
        pick(150);
        server.await("user/update");
        assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
        assertEquals("170CM", text(activity, R.id.tv_height));
    }

    @Test
    public void interestTagsShowAndOpenInterestScreen() throws Exception {
        PerfectInfoActivity activity = open();
        ViewGroup tags = activity.findViewById(R.id.fl_interest);
        assertEquals("音乐", ((TextView) tags.getChildAt(1)).getText().toString());
        long now = SystemClock.uptimeMillis();
        tags.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tags.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, request.requestCode);
        InterestSelectActivity select = Robolectric.buildActivity(InterestSelectActivity.class, request.intent).setup().get();
        select.findViewById(R.id.menu_save).performClick();
        ArrayList<String> picked = shadowOf(select).getResultIntent().getStringArrayListExtra("hobbys");
        assertEquals(Arrays.asList("旅行", "音乐"), picked);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("hobbys", new ArrayList<>(Arrays.asList("读书"))));
        assertEquals(1, tags.getChildCount());
    }

    @Test
    public void avatarFromPopupGalleryUploadsAndShowsNewAvatar() throws Exception {
        StorageServer storage = new StorageServer(8788, folder.newFolder());
        storage.start();
        try {
            server.put("qiniu/headeruptoken", OK + "{\"token\":\"h2\"}}");
            PerfectInfoActivity activity = open();
            activity.findViewById(R.id.ll_avatar).performClick();
            activity.mPopup.getContentView().findViewById(R.id.btn_gallery).performClick();
            IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(EditinfoActivityTest.image(folder.newFile("a.png")))));
            EditinfoActivityTest.crop(activity);
            server.await("qiniu/headeruptoken");
            assertEquals("h2", storage.await(10_000).token);
            TestServer.idle();
            EditinfoActivityTest.awaitPicture((ImageView) activity.findViewById(R.id.iv_avatar));
        } finally {
            storage.stop();
        }
    }
}
