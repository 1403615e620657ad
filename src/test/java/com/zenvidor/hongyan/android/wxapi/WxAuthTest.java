/*
 * Robolectric tests of the WeChat sign-in path: WxAuthHelper.requestAuth sends the request, and
 * the activity it starts is built as WXEntryActivity, where WeChat's answer is handled. Each
 * callback answer is appended to the shared answers list, which each test compares as a whole at
 * the end. On success the entry screen passes WeChat's auth code to the test server's
 * wx/access_token route and answers on the main looper. A refused sign-in answers without any
 * server request, and an unset server route ends in onFailure. Without WeChat installed,
 * requestAuth returns false, shows a toast and starts nothing.
 */
package com.zenvidor.hongyan.android.wxapi;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WxAuthTest {

    @Rule
    public TestServer server = new TestServer();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every callback answer in call order: a five-item list for success (the four strings,
     * then whether it ran on the main looper) or the bare error code for failure. One assertEquals
     * then checks which callback ran, how often, and in what order.
     */
    private final List<Object> answers = new ArrayList<>();
    private final WxAuthHelper.AuthCallback callback = new WxAuthHelper.AuthCallback() {
        @Override
        public void onSuccess(String accessToken, String openId, String unionID, String jumpData) {
            answers.add(asList(accessToken, openId, unionID, jumpData, Looper.myLooper() == getMainLooper()));
        }

        @Override
        public void onFailure(int errorCode) {
            answers.add(errorCode);
        }
    };

    /** Asks for sign-in; WeChat answers on WXEntryActivity. */
    private void signIn() {
        // requestAuth has to return true and start an activity first, because that activity's
        // intent is what WXEntryActivity is built and set up from, and the answer is handled
        // there.
        assertTrue(WxAuthHelper.requestAuth("jump", callback));
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void signInAnswersWithTheServersTokenDataOnTheMainThread() throws Exception {
        server.put("wx/access_token", "{\"code\":0,\"msg\":\"\",\"data\":"
                + "{\"access_token\":\"t1\",\"openid\":\"o1\",\"unionid\":\"u1\"}}");
        signIn();
        // The request handed to WeChat must ask for the snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", ((SendAuth.Req) WXAPIFactory.lastReq).scope);
        // await waits for the request to arrive, so this checks that the entry screen forwarded
        // the code WeChat handed back as the code parameter.
        assertEquals(WXAPIFactory.AUTH_CODE, server.await("wx/access_token").params.get("code"));
        // Exactly one success answer: the server's t1/o1/u1, the jumpData "jump" given to
        // requestAuth, and true for the main looper.
        assertEquals(asList(asList("t1", "o1", "u1", "jump", true)), answers);
    }

    @Test
    public void refusedSignInAndServerErrorReachOnFailure() throws Exception {
        // -4 is queued for the next sign-in only; the second signIn below is expected to reach the
        // server.
        WXAPIFactory.answerNextSignIn(-4);
        signIn();
        // Runs pending main-looper tasks so that any answer queued there is in the list before it
        // is checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(asList(-4), answers);
        assertTrue(server.requests().isEmpty());

        signIn();
        // No route is set for wx/access_token this time; the test expects that to reach onFailure
        // as 404, appended after the earlier -4.
        server.await("wx/access_token");
        assertEquals(asList(-4, 404), answers);
    }

    @Test
    public void withoutWeChatRequestAuthToastsAndSendsNothing() {
        WXAPIFactory.installed = false;
        assertFalse(WxAuthHelper.requestAuth("jump", callback));
        // Expects the first_install_wx text as the latest toast, and no started activity, so no
        // WXEntryActivity could answer.
        assertEquals(app.getString(R.string.first_install_wx), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
