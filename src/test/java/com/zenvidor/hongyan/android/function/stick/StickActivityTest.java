/*
 * Robolectric tests of the stick screen against a local test server. Each test sets the account's
 * VIP flag and queues the answer to the zhiding request that the screen loads on start. It then
 * checks the status texts, the confirm button and where a click leads. For a VIP user, confirm
 * posts set_zhiding and switches the screen to the applied state. For a non-VIP user, both the
 * dialog and the open-VIP tip start PurchaseActivity with type 0 and source 1.
 */
package com.zenvidor.hongyan.android.function.stick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.TestServer;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.account.bean.AccountInfo;
import com.zenvidor.hongyan.android.function.buy.PurchaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StickActivityTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * The account must be set and the answer queued before the activity is built, because the load
     * starts during setup. The uid is fixed at 7, and vip goes into is_vip. Awaiting zhiding
     * returns only once the screen's request has reached the server.
     */
    private StickActivity open(int vip, String zhiding) throws Exception {
        AccountManager.getInstance().setAccountInfo(
                new Gson().fromJson("{\"uid\":\"7\",\"is_vip\":" + vip + "}", AccountInfo.class));
        server.put("zhiding", zhiding);
        StickActivity activity = Robolectric.buildActivity(StickActivity.class).setup().get();
        server.await("zhiding");
        return activity;
    }

    private static String text(StickActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAppliedAndNotAppliedState() throws Exception {
        StickActivity applied = open(1, "{\"code\":0,\"msg\":\"\",\"data\":{\"is_zhiding\":1,\"zhiding_user_num\":12}}");
        assertEquals("已申请置顶", text(applied, R.id.tvApplyStatus));
        // The count sentence embeds zhiding_user_num, here 12.
        assertEquals("已有12位优质用户享受置顶服务", text(applied, R.id.tvStickUserCount));
        assertEquals("已申请", text(applied, R.id.btnConfirm));
        // An applied user cannot apply again, so the button is disabled.
        assertFalse(applied.findViewById(R.id.btnConfirm).isEnabled());

        StickActivity notApplied = open(1, "{\"code\":0,\"msg\":\"\",\"data\":{\"is_zhiding\":0,\"zhiding_user_num\":3}}");
        assertEquals("未申请置顶", text(notApplied, R.id.tvApplyStatus));
        assertEquals("已有3位优质用户享受置顶服务", text(notApplied, R.id.tvStickUserCount));
        assertEquals("确认", text(notApplied, R.id.btnConfirm));
        assertTrue(notApplied.findViewById(R.id.btnConfirm).isEnabled());
    }

    @Test
    public void serverErrorShowsToastAndLeavesViews() throws Exception {
        // A non-zero code toasts the server's msg as it is. The status texts stay empty and the
        // button stays enabled.
        StickActivity activity = open(1, "{\"code\":500,\"msg\":\"服务器忙\"}");
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.tvApplyStatus));
        assertEquals("", text(activity, R.id.tvStickUserCount));
        assertTrue(activity.findViewById(R.id.btnConfirm).isEnabled());
    }

    @Test
    public void vipAppliesAndSeesAppliedState() throws Exception {
        // The set_zhiding answer is queued before the click, so it is ready when the request
        // arrives.
        server.put("set_zhiding", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        StickActivity activity = open(1, "{\"code\":0,\"msg\":\"\",\"data\":{\"is_zhiding\":0,\"zhiding_user_num\":3}}");
        activity.findViewById(R.id.btnConfirm).performClick();
        // Applying goes out as a POST. On success the screen shows the same applied state as a
        // loaded is_zhiding of 1.
        assertEquals("POST", server.await("set_zhiding").method);
        assertEquals("已申请置顶", text(activity, R.id.tvApplyStatus));
        Button button = (Button) activity.findViewById(R.id.btnConfirm);
        assertEquals("已申请", button.getText().toString());
        assertFalse(button.isEnabled());
    }

    @Test
    public void nonVipGetsDialogThatOpensPurchase() throws Exception {
        // With is_vip 0, the confirm click shows a dialog instead of posting.
        StickActivity activity = open(0, "{\"code\":0,\"msg\":\"\",\"data\":{\"is_zhiding\":0}}");
        activity.findViewById(R.id.btnConfirm).performClick();
        // dialog_right is the dialog button that leads to purchase.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        assertPurchaseOpened(activity);
        // Only the initial zhiding load reached the server, so the non-VIP click posted nothing.
        assertEquals(1, server.requests().size());
    }

    @Test
    public void openVipTipOpensPurchase() throws Exception {
        StickActivity activity = open(0, "{\"code\":0,\"msg\":\"\",\"data\":{\"is_zhiding\":0}}");
        // The open-VIP tip is shown to a non-VIP user and is itself clickable.
        assertEquals("开通会员即可申请置顶", text(activity, R.id.tvOpenVip));
        activity.findViewById(R.id.tvOpenVip).performClick();
        assertPurchaseOpened(activity);
    }

    /**
     * Both non-VIP paths must start PurchaseActivity with type 0 and source 1. The -1 defaults
     * make a missing extra fail the check.
     */
    private static void assertPurchaseOpened(StickActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("type", -1));
        assertEquals(1, intent.getIntExtra("source", -1));
    }
}
