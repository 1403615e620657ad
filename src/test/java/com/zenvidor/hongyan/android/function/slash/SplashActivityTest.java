/*
 * Robolectric tests of the splash screen. The first launch opens the pager on page 0, and moving
 * to page 1 marks only the middle of the three dots as selected. A second, identical launch opens
 * on page 2, so it depends on state the first launch left behind, and the two launches must run in
 * this order. onActivityResult turns QQ sign-in results into toasts only for request codes 11101
 * and 10102.
 */
package com.zenvidor.hongyan.android.function.slash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenvidor.hongyan.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Builds the activity from the package's launch intent, so it starts the way the launcher
     * would. setup() then runs it through create, start and resume.
     */
    private static SplashActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /**
     * Each dot must have a ColorDrawable background, or the cast fails.
     */
    private static int colorOf(View dot) {
        return ((ColorDrawable) dot.getBackground()).getColor();
    }

    @Test
    public void firstLaunchOpensWelcomeThenLaterLaunchesOpenLoginAndDotsFollowPages() {
        SplashActivity first = launch();
        ViewPager pager = first.findViewById(R.id.vp_slash);
        assertEquals(0, pager.getCurrentItem());

        // Moving to page 1 should select the middle dot and leave the other two plain.
        pager.setCurrentItem(1);
        int selected = first.getResources().getColor(R.color.slash_dot_selected);
        int plain = first.getResources().getColor(R.color.slash_dot);
        assertEquals(plain, colorOf(first.dotOne));
        assertEquals(selected, colorOf(first.dotTwo));
        assertEquals(plain, colorOf(first.dotThree));

        // This is the same launch as above, yet the pager now opens on its last page (index 2),
        // and the dots follow it.
        SplashActivity later = launch();
        assertEquals(2, ((ViewPager) later.findViewById(R.id.vp_slash)).getCurrentItem());
        assertEquals(selected, colorOf(later.dotThree));
        assertEquals(plain, colorOf(later.dotOne));
    }

    @Test
    public void qqSignInResultReachesQqHelperOnlyForQqRequestCodes() {
        SplashActivity activity = launch();
        Intent answer = new Intent().putExtra("response", "{\"openid\":\"o1\"}");

        // Request code 5 is not a QQ code, so no toast may appear.
        activity.onActivityResult(5, Activity.RESULT_OK, answer);
        assertNull(ShadowToast.getTextOfLatestToast());

        activity.onActivityResult(11101, Activity.RESULT_OK, answer);
        assertEquals(activity.getString(R.string.qq_login_success), ShadowToast.getTextOfLatestToast());

        // A cancelled result with a null intent must still be handled and give the cancel toast.
        activity.onActivityResult(10102, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.qq_login_cancel), ShadowToast.getTextOfLatestToast());
    }
}
