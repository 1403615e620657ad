/*
 * Pins the timing rules of ConversationSync and PollScheduler against Robolectric's clock, which
 * idleFor moves forward. filterRecent must drop ids that passed through it within the last 60
 * seconds. start must not run without an active network. The scheduler must refresh once at start,
 * then every 60 seconds during the account's first day and every 300 seconds after it. Time spent
 * paused must count toward the next refresh.
 */
package com.zenvidor.hongyan.android.function.message.stats;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.account.bean.AccountInfo;
import com.zenvidor.hongyan.android.function.message.ImConversationListFragment;
import com.zenvidor.hongyan.android.function.message.adapter.ConversationAdapter;
import com.zenvidor.hongyan.android.preference.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;

import java.time.Duration;
import java.util.List;

/** PollScheduler and ConversationSync read the clock that the main looper's idleFor moves. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.zenvidor.hongyan.android.function.message.stats.PollScheduler",
        "com.zenvidor.hongyan.android.function.message.stats.ConversationSync"})
public class ConversationTimingTest {
    private Context app;
    // Counts calls to the overridden refresh; JUnit builds a new test instance per test, so each
    // test starts at zero.
    private int refreshes;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance().setAccountInfo(new Gson().fromJson("{\"uid\":\"u1\"}", AccountInfo.class));
    }

    // Moves the main looper's clock forward by whole seconds and runs each task that falls due
    // within that span.
    private static void idleFor(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private PollScheduler scheduler() {
        // The anonymous subclass swaps the real refresh for a counter, so only the scheduling is
        // observed.
        return new PollScheduler(app, new ImConversationListFragment() {
            @Override
            public void refreshConversationList() {
                refreshes++;
            }
        });
    }

    @Test
    public void syncSkipsIdsSentInTheLastMinuteAndStartsOnlyWhenConnected() {
        ConversationSync sync = new ConversationSync(app, new ConversationAdapter(app));
        // An empty input gives null, not an empty list.
        assertNull(sync.filterRecent(List.of()));
        assertEquals(List.of("a"), sync.filterRecent(List.of("a")));
        // Worked case: "a" passed at t=0, so at t=59 it is still within the minute and is dropped;
        // at t=60 it passes again.
        idleFor(59);
        assertEquals(List.of(), sync.filterRecent(List.of("a")));
        idleFor(1);
        assertEquals(List.of("a"), sync.filterRecent(List.of("a")));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, start(true) returns without setting running.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        sync.start(true);
        assertFalse(sync.running);
    }

    @Test
    public void schedulerRefreshesEveryMinuteOnTheFirstDayAndWaitsTheRestAfterAPause() {
        PollScheduler scheduler = scheduler();
        scheduler.start();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, refreshes);
        idleFor(59);
        assertEquals(1, refreshes);
        idleFor(1);
        assertEquals(2, refreshes);

        // The last refresh was at t=60; pausing for 20 seconds and resuming at t=80 leaves only
        // the remaining 40 seconds, so the next refresh comes at t=120.
        scheduler.pause();
        idleFor(20);
        scheduler.resume();
        idleFor(39);
        assertEquals(2, refreshes);
        idleFor(1);
        assertEquals(3, refreshes);

        // This pause lasts 61 seconds, longer than a whole interval, so the refresh runs as soon
        // as the looper idles after resume.
        scheduler.pause();
        idleFor(61);
        scheduler.resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(4, refreshes);
    }

    @Test
    public void schedulerRefreshesEveryFiveMinutesAfterTheFirstDay() {
        // The first-run time, stored under the key with uid u1 appended, is set 25 hours back,
        // which puts the account past its first day and selects the 300-second interval.
        PreferenceStore.getInstance(app, "preference_im", Context.MODE_PRIVATE)
                .putLong("first_run_message_list_time" + "u1", ShadowSystem.currentTimeMillis() - 25 * 3600_000L).commit();
        scheduler().start();
        shadowOf(getMainLooper()).idle();
        // Trace: the start refresh runs at t=0, nothing happens by t=299, and the second refresh
        // comes at t=300.
        idleFor(299);
        assertEquals(1, refreshes);
        idleFor(1);
        assertEquals(2, refreshes);
    }
}
