/*
 * Tests the main screen reached through the real launcher and WeChat sign-in that
 * StartApp.walkToMain performs, using the tab host shadows from RecommendFragmentTest. signIn
 * stubs the token and login responses so the signed-in uid is "7". Tests then click children of
 * ll_main_tabs and check which page fragment is visible, when the broadcast bar polls, and the
 * activity's launch mode.
 */
package com.zenvidor.hongyan.android.function.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.StartApp;
import com.zenvidor.hongyan.android.TestServer;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.recommend.IndexFragment;
import com.zenvidor.hongyan.android.function.recommend.RecommendFragment;
import com.zenvidor.hongyan.android.function.recommend.RecommendFragmentTest;
import com.zenvidor.hongyan.android.function.recommend.StarBeautyV2Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RecommendFragmentTest.RealTabHost.class, RecommendFragmentTest.RealTabSpec.class})
public class MainActivityTest {

    @Rule
    public TestServer server = new TestServer();

    // Returns the first fragment of the given type among those the support fragment manager holds;
    // the test fails if there is none.
    private static Fragment page(MainActivity main, Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no page " + type);
    }

    private MainActivity signIn() throws Exception {
        // A path with a slash becomes a JSON file in a subdirectory, which put creates.
        server.put("wx/access_token", "{\"code\":0,\"msg\":\"\",\"data\":{\"access_token\":\"t\",\"openid\":\"o\"}}");
        server.put("login", "{\"code\":0,\"msg\":\"\",\"data\":{\"uid\":\"7\"}}");
        return StartApp.walkToMain(false);
    }

    @Test
    public void signInFromTheLauncherOpensTheMainScreenWithATabPerPage() throws Exception {
        MainActivity main = signIn();

        assertEquals("7", AccountManager.getInstance().getUser().getUid());
        ViewGroup tabs = main.findViewById(R.id.ll_main_tabs);
        // There is one tab per fragment, and the first tab starts selected with its page visible.
        assertEquals(main.getSupportFragmentManager().getFragments().size(), tabs.getChildCount());
        assertTrue(tabs.getChildAt(0).isSelected());
        assertTrue(page(main, IndexFragment.class).isVisible());

        tabs.getChildAt(1).performClick();
        assertTrue(page(main, RecommendFragment.class).isVisible());
        assertFalse(page(main, IndexFragment.class).isVisible());
        assertFalse(tabs.getChildAt(0).isSelected());
    }

    // Idling first lets in-flight polls land before counting.
    private long broadcastRequests() throws Exception {
        TestServer.idle();
        return server.requests().stream().filter(r -> r.path.equals("broadcast_list")).count();
    }

    @Test
    public void recommendLoadsNoBroadcastUntilOpenedThenRunsItsBarOnlyWhileShown() throws Exception {
        server.put("broadcast_list", "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"content\":\"小美上线了\"}]}}");
        MainActivity main = signIn();
        // No broadcast_list request is sent before the recommend tab is opened.
        assertEquals(0, broadcastRequests());
        ViewGroup tabs = main.findViewById(R.id.ll_main_tabs);
        tabs.getChildAt(1).performClick();
        server.await("broadcast_list");
        View bar = main.findViewById(R.id.msg_layout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("小美上线了", ((TextView) main.findViewById(R.id.msg_text)).getText().toString());

        // On another tab a minute of looper time adds no poll and the bar is hidden. Back on
        // recommend a poll is sent at once and the bar shows again.
        long polls = broadcastRequests();
        tabs.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(polls, broadcastRequests());
        assertEquals(View.GONE, bar.getVisibility());
        tabs.getChildAt(1).performClick();
        assertTrue(broadcastRequests() > polls);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void aSecondSignInBringsBackTheOneMainScreen() throws Exception {
        signIn();
        MainActivity again = signIn();
        ActivityInfo info = again.getIntent().resolveActivityInfo(again.getPackageManager(), 0);
        // The singleTask launch mode makes the second sign-in reuse the one main activity.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
    }

    @Test
    public void starTabOpensTheStarBeautyPage() throws Exception {
        MainActivity main = signIn();
        ((ViewGroup) main.findViewById(R.id.ll_main_tabs)).getChildAt(2).performClick();
        assertTrue(page(main, StarBeautyV2Fragment.class).isVisible());
    }
}
