/*
 * Robolectric tests of WeChat Pay: WxPayManager.sendPay turns a WXOrderBean parsed from ORDER into
 * a PayReq, and the activity it starts is built as WXPayEntryActivity. On that screen the pay
 * answer decides the toast, the VIP state and whether the screen finishes. One test walks the
 * whole purchase flow: StickActivity, its confirm dialog, then PurchaseActivity, whose pay button
 * asks the test server's wx_order route for an order. The other tests queue WeChat's next pay
 * answer with answerNextPay and check each result code and payType, the back and menu buttons, and
 * the lowest WeChat API level that can pay.
 */
package com.zenvidor.hongyan.android.wxapi;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.TestServer;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.account.bean.AccountInfo;
import com.zenvidor.hongyan.android.function.buy.PurchaseActivity;
import com.zenvidor.hongyan.android.function.pay.wxpay.WXOrderBean;
import com.zenvidor.hongyan.android.function.pay.wxpay.WxPayManager;
import com.zenvidor.hongyan.android.function.stick.StickActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WxPayTest {

    /**
     * The order uses the server's field names. The purchase test expects appid, mch_id, prepay_id,
     * nonce_str, timestamp and sign2 to land in PayReq's appId, partnerId, prepayId, nonceStr,
     * timeStamp and sign, with packageValue set to Sign=WXPay.
     */
    private static final String ORDER = "{\"appid\":\"wxa\",\"mch_id\":\"m1\",\"prepay_id\":\"p1\","
            + "\"nonce_str\":\"n1\",\"timestamp\":\"123\",\"sign2\":\"s2\"}";

    @Rule
    public TestServer server = new TestServer();

    private final Application app = RuntimeEnvironment.getApplication();

    private void send(int payType) {
        // Parses ORDER anew on each call and hands it, with payType, to the shared WxPayManager,
        // which skips the server's order step.
        WxPayManager.getInstance(app).sendPay(new Gson().fromJson(ORDER, WXOrderBean.class), payType);
    }

    /** Pays; WeChat answers on the pay result screen. */
    private WXPayEntryActivity pay(int payType) {
        send(payType);
        // The activity that sendPay started is built as WXPayEntryActivity and set up, which is
        // where the queued pay answer is handled. Callers then read isFinishing from the returned
        // screen.
        return Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void purchasePagePaysTheServersOrderAndComesBackUnpaid() throws Exception {
        // Gives AccountManager an account, so that getUser() has a user for the VIP checks below.
        AccountManager.getInstance().setAccountInfo(new AccountInfo());
        server.put("zhiding", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        StickActivity stick = Robolectric.buildActivity(StickActivity.class).setup().get();
        // StickActivity asks the zhiding route when it opens; waiting for that request keeps the
        // button click after it.
        server.await("zhiding");
        stick.findViewById(R.id.btnConfirm).performClick();
        // The confirm button opens a dialog, and its right button starts PurchaseActivity. That
        // screen's pay button is kept and used for both rounds below.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        View payButton = Robolectric.buildActivity(PurchaseActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get().findViewById(R.id.btnPay);

        // A non-zero code fails the order: its msg is shown as a toast and nothing is sent to
        // WeChat.
        server.put("wx_order", "{\"code\":5,\"msg\":\"下单失败\"}");
        payButton.performClick();
        // The purchase page asks for the order with type 0.
        assertEquals("0", server.await("wx_order").params.get("type"));
        assertEquals("下单失败", toast());
        assertNull(WXAPIFactory.lastReq);

        server.put("wx_order", "{\"code\":0,\"msg\":\"\",\"data\":" + ORDER + "}");
        payButton.performClick();
        server.await("wx_order");
        // This time the order arrives and a pay screen is started. With no answer queued, the test
        // expects the cancel toast, a finished screen and no VIP.
        WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        PayReq req = (PayReq) WXAPIFactory.lastReq;
        // extData is "1", the same payType that pay(1) uses for the VIP order in the next test.
        assertEquals(asList("wxa", "m1", "p1", "n1", "123", "Sign=WXPay", "s2", "1"), asList(req.appId,
                req.partnerId, req.prepayId, req.nonceStr, req.timeStamp, req.packageValue, req.sign, req.extData));
        assertEquals(app.getString(R.string.cancel), toast());
        assertTrue(screen.isFinishing());
        assertFalse(AccountManager.getInstance().getUser().isVip());
    }

    @Test
    public void paidVipOrderMakesTheUserVipOtherPaidOrdersToast() {
        AccountManager.getInstance().setAccountInfo(new AccountInfo());
        // 0 (paid, as BaseResp reads it) is queued for one pay screen only, so it is queued again
        // before the second payment.
        WXAPIFactory.answerNextPay(0);
        // payType 1: a paid order makes the user VIP and shows no toast.
        assertTrue(pay(1).isFinishing());
        assertTrue(AccountManager.getInstance().getUser().isVip());
        assertNull(toast());

        WXAPIFactory.answerNextPay(0);
        // payType 2: a paid order shows the tips_paysuccess toast and does not need the VIP step.
        assertTrue(pay(2).isFinishing());
        assertEquals(app.getString(R.string.tips_paysuccess), toast());
    }

    @Test
    public void failedPayToastsAndOtherCodesKeepTheScreen() {
        // -1 (failed) finishes the screen and shows the title_pay_failed toast.
        WXAPIFactory.answerNextPay(-1);
        assertTrue(pay(0).isFinishing());
        assertEquals(app.getString(R.string.title_pay_failed), toast());

        // -3 is neither paid, failed nor cancelled, so the screen stays open.
        WXAPIFactory.answerNextPay(-3);
        assertFalse(pay(0).isFinishing());
    }

    @Test
    public void backAndMenuCloseTheScreen() {
        // Each round opens a fresh screen that -3 keeps open, so the finish can only come from
        // clicking back or menu_complete.
        for (int id : new int[]{R.id.back, R.id.menu_complete}) {
            WXAPIFactory.answerNextPay(-3);
            WXPayEntryActivity screen = pay(0);
            screen.findViewById(id).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void weChatBelowThePayLevelGetsAToastAndNothing() {
        // 0x22000000 is one below 0x22000001, the lowest level the test expects to pay. Below that
        // level, sendPay shows the str_pay_weixin_unsupportable toast, builds no request and
        // starts no screen.
        WXAPIFactory.supportApi = 0x22000000;
        send(1);
        assertEquals(app.getString(R.string.str_pay_weixin_unsupportable), toast());
        assertNull(WXAPIFactory.lastReq);
        assertNull(shadowOf(app).getNextStartedActivity());

        // At exactly 0x22000001 a PayReq is sent.
        WXAPIFactory.supportApi = 0x22000001;
        send(1);
        assertTrue(WXAPIFactory.lastReq instanceof PayReq);
    }
}
