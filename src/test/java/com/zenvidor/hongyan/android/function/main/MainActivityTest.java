package com.zenvidor.hongyan.android.function.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.StartApp;
import com.zenvidor.hongyan.android.TestServer;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.recommend.IndexFragment;
import com.zenvidor.hongyan.android.function.recommend.RecommendFragment;
import com.zenvidor.hongyan.android.function.recommend.RecommendFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RecommendFragmentTest.RealTabHost.class, RecommendFragmentTest.RealTabSpec.class})
public class MainActivityTest {

    @Rule
    public TestServer server = new TestServer();

    private static Fragment page(MainActivity main, Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no page " + type);
    }

    @Test
    public void signInFromTheLauncherOpensTheMainScreenWithATabPerPage() throws Exception {
        server.put("wx/access_token", "{\"code\":0,\"msg\":\"\",\"data\":{\"access_token\":\"t\",\"openid\":\"o\"}}");
        server.put("login", "{\"code\":0,\"msg\":\"\",\"data\":{\"uid\":\"7\"}}");
        MainActivity main = StartApp.walkToMain(false);

        assertEquals("7", AccountManager.getInstance().getUser().getUid());
        ViewGroup tabs = main.findViewById(R.id.ll_main_tabs);
        assertEquals(main.getSupportFragmentManager().getFragments().size(), tabs.getChildCount());
        assertTrue(tabs.getChildAt(0).isSelected());
        assertTrue(page(main, IndexFragment.class).isVisible());

        tabs.getChildAt(1).performClick();
        assertTrue(page(main, RecommendFragment.class).isVisible());
        assertFalse(page(main, IndexFragment.class).isVisible());
        assertFalse(tabs.getChildAt(0).isSelected());
    }
}
