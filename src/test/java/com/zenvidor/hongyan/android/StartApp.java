package com.zenvidor.hongyan.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvidor.hongyan.android.function.main.MainActivity;
import com.zenvidor.hongyan.android.function.recommend.RecommendFragmentTest;
import com.zenvidor.hongyan.android.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URL;
import java.time.Duration;

import apiserver.ApiServer;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * The start: runs the stand-in API server on the data dir given by -Ddata=DIR, starts the app's
 * launcher activity as Android would (Robolectric is the host), signs in with WeChat on the login
 * page and prints what each screen and each tab of the main screen shows.
 * mvn -q test -Dtest=StartApp -Ddata=stubs/server/example
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RecommendFragmentTest.RealTabHost.class, RecommendFragmentTest.RealTabSpec.class})
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        URL base = new URL(app.getString(R.string.api_base_url));
        ApiServer server = new ApiServer(base.getPort(), new File(System.getProperty("data", "stubs/server/example")));
        server.start();
        try {
            // The user's earlier chat with beauty 201, kept by the IM stand-in for the message tab.
            RongIM.getInstance().sendMessage(Message.obtain("201", Conversation.ConversationType.PRIVATE, null));
            Activity main = walkToMain(true);
            ViewGroup tabs = main.findViewById(R.id.ll_main_tabs);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).performClick();
                TestServer.idle();
                // The pages' refresh headers and banners move on for a second, as a person would wait.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                if (i == tabs.getChildCount() - 1) {
                    // The message tab polls its list from the moment it is shown.
                    long end = System.currentTimeMillis() + 10_000;
                    while (!asked(server, "conversation_list") && System.currentTimeMillis() < end) {
                        TestServer.idle();
                    }
                    TestServer.idle();
                }
                System.out.println("== tab " + ((TextView) tabs.getChildAt(i)).getText());
                print(main.findViewById(R.id.fl_main_content));
            }
        } finally {
            server.stop();
        }
    }

    private static boolean asked(ApiServer server, String path) {
        for (ApiServer.Request request : server.requests()) {
            if (request.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    /** From the launcher through the login page's WeChat sign-in to the main screen. */
    public static MainActivity walkToMain(boolean print) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        show(print, splash);
        ((ViewPager) splash.findViewById(R.id.vp_slash)).setCurrentItem(2);
        show(print, splash);
        splash.findViewById(R.id.btn_wx_login).performClick();
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        long end = System.currentTimeMillis() + 10_000;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            TestServer.idle();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestServer.idle();
        show(print, main);
        return main;
    }

    private static void show(boolean print, Activity activity) {
        if (print) {
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
