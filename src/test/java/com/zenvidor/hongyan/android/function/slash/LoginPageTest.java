/*
 * Signs in from the splash screen through WeChat and QQ with canned server answers. It checks what
 * reaches the login request, which account is stored and whether the page closes. Before each test
 * the account is cleared, wx/access_token and login are answered with success, and SplashActivity
 * is built. A refused WeChat answer and a rejected login must each show a toast and leave the page
 * open.
 */
package com.zenvidor.hongyan.android.function.slash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.TestServer;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.preference.PreferenceStore;
import com.zenvidor.hongyan.android.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {

    @Rule
    public TestServer server = new TestServer();

    private final Application app = RuntimeEnvironment.getApplication();
    private SplashActivity page;

    @Before
    public void openLoginPage() throws Exception {
        // Each test starts signed out; the failure test relies on getUser staying null.
        AccountManager.getInstance().setAccountInfo(null);
        server.put("wx/access_token", "{\"code\":0,\"msg\":\"\",\"data\":"
                + "{\"access_token\":\"t1\",\"openid\":\"o1\",\"unionid\":\"u1\"}}");
        // A successful login with uid u9, the uid checked after each successful sign-in.
        server.put("login", "{\"code\":0,\"msg\":\"\",\"data\":{\"uid\":\"u9\",\"is_vip\":1}}");
        PreferenceStore.getInstance(app).edit().putBoolean("chat_room_version_first_login", true).commit();
        page = Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Taps the WeChat button; WeChat answers on WXEntryActivity. */
    private void weChatSignIn() {
        page.findViewById(R.id.btn_wx_login).performClick();
        // getNextStartedActivity takes the intent off the queue, so each call builds from the
        // launch of the latest tap.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void weChatSignInStoresTheUserAndClosesTheWelcomeScreen() throws Exception {
        weChatSignIn();
        server.await("wx/access_token");
        Map<String, String> sent = server.await("login").params;
        // The token, openid and unionid from the wx/access_token answer are passed on to login
        // with type wx.
        assertEquals("wx t1 o1 u1", sent.get("type") + " " + sent.get("access_token") + " "
                + sent.get("openid") + " " + sent.get("unionid"));
        assertEquals("u9", AccountManager.getInstance().getUser().getUid());
        assertTrue(page.isFinishing());
    }

    @Test
    public void qqSignInStoresTheUser() throws Exception {
        page.findViewById(R.id.btn_qq_login).performClick();
        // QQ is started for a result; the test answers RESULT_OK with a response JSON holding the
        // openid and token.
        ShadowActivity.IntentForResult qq = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(qq.intent, Activity.RESULT_OK,
                new Intent().putExtra("response", "{\"openid\":\"q1\",\"access_token\":\"qt\"}"));
        Map<String, String> sent = server.await("login").params;
        // QQ sends no unionid; type qq carries the token and openid from that response.
        assertEquals("qq qt q1", sent.get("type") + " " + sent.get("access_token") + " " + sent.get("openid"));
        assertEquals("u9", AccountManager.getInstance().getUser().getUid());
        assertTrue(page.isFinishing());
    }

    @Test
    public void refusedOrRejectedSignInToastsAndKeepsThePage() throws Exception {
        // Only the next WeChat answer carries -2. The page then shows wx_login_failed as a toast,
        // and the second sign-in below still reaches wx/access_token.
        WXAPIFactory.answerNextSignIn(-2);
        weChatSignIn();
        TestServer.idle();
        assertEquals(app.getString(R.string.wx_login_failed), ShadowToast.getTextOfLatestToast());

        // A login answer with code 3 shows its msg as a toast, stores no user and leaves the page
        // open.
        server.put("login", "{\"code\":3,\"msg\":\"账号已停用\"}");
        weChatSignIn();
        server.await("wx/access_token");
        server.await("login");
        assertEquals("账号已停用", ShadowToast.getTextOfLatestToast());
        assertNull(AccountManager.getInstance().getUser());
        assertFalse(page.isFinishing());
    }
}
