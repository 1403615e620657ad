package com.zenvidor.hongyan.android.wxapi;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.account.bean.AccountInfo;
import com.zenvidor.hongyan.android.function.pay.wxpay.WXOrderBean;
import com.zenvidor.hongyan.android.function.pay.wxpay.WxPayManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WxPayTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        WXAPIFactory.supportApi = 0x22000002;
        WXAPIFactory.lastReq = null;
    }

    private void send(int payType) {
        WXOrderBean order = new Gson().fromJson("{\"appid\":\"wxa\",\"mch_id\":\"m1\",\"prepay_id\":\"p1\","
                + "\"nonce_str\":\"n1\",\"timestamp\":\"123\",\"sign2\":\"s2\"}", WXOrderBean.class);
        WxPayManager.getInstance(app).sendPay(order, payType);
    }

    /** Pays; WeChat answers on the pay result screen. */
    private WXPayEntryActivity pay(int payType) {
        send(payType);
        return Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void payIsSentWithTheOrderAndComesBackUnpaid() {
        AccountManager.getInstance().setAccountInfo(new AccountInfo());
        WXPayEntryActivity screen = pay(1);
        PayReq req = (PayReq) WXAPIFactory.lastReq;
        assertEquals(asList("wxa", "m1", "p1", "n1", "123", "Sign=WXPay", "s2", "1"), asList(req.appId,
                req.partnerId, req.prepayId, req.nonceStr, req.timeStamp, req.packageValue, req.sign, req.extData));
        assertEquals(app.getString(R.string.cancel), toast());
        assertTrue(screen.isFinishing());
        assertFalse(AccountManager.getInstance().getUser().isVip());
    }

    @Test
    public void paidVipOrderMakesTheUserVipOtherPaidOrdersToast() {
        AccountManager.getInstance().setAccountInfo(new AccountInfo());
        WXAPIFactory.answerNext(0);
        assertTrue(pay(1).isFinishing());
        assertTrue(AccountManager.getInstance().getUser().isVip());
        assertNull(toast());

        WXAPIFactory.answerNext(0);
        assertTrue(pay(2).isFinishing());
        assertEquals(app.getString(R.string.tips_paysuccess), toast());
    }

    @Test
    public void failedPayToastsAndOtherCodesKeepTheScreen() {
        WXAPIFactory.answerNext(-1);
        assertTrue(pay(0).isFinishing());
        assertEquals(app.getString(R.string.title_pay_failed), toast());

        WXAPIFactory.answerNext(-3);
        assertFalse(pay(0).isFinishing());
    }

    @Test
    public void backAndMenuCloseTheScreen() {
        for (int id : new int[]{R.id.back, R.id.menu_complete}) {
            WXAPIFactory.answerNext(-3);
            WXPayEntryActivity screen = pay(0);
            screen.findViewById(id).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void weChatBelowThePayLevelGetsAToastAndNothing() {
        WXAPIFactory.supportApi = 0x22000000;
        send(1);
        assertEquals(app.getString(R.string.str_pay_weixin_unsupportable), toast());
        assertNull(WXAPIFactory.lastReq);
        assertNull(shadowOf(app).getNextStartedActivity());

        WXAPIFactory.supportApi = 0x22000001;
        send(1);
        assertTrue(WXAPIFactory.lastReq instanceof PayReq);
    }
}
