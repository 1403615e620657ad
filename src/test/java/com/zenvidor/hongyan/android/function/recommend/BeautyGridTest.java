/*
 * Drives the hot and nearby beauty grids inside bare host activities against canned server
 * answers, checking paging, follow toggles, empty and error views and the detail launch. page
 * builds the list bodies the server returns. host attaches a fragment and runs the main looper's
 * queued work. row and text read grid cells that are laid out. Host controllers collect in a
 * static list that the other recommend tests also use, and those tests empty it through closeHosts
 * after each test. signIn runs before each test here, so the account is uid 7.
 */
package com.zenvidor.hongyan.android.function.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.TestServer;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.account.bean.AccountInfo;
import com.zenvidor.hongyan.android.function.detail.GirlDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

@RunWith(RobolectricTestRunner.class)
public class BeautyGridTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * Builds a successful list body with ids from to from+count-1. Even ids get the city 北京 and
     * odd ones an empty city, and attention is id % 2; age and height are always 22 and 165. For
     * example page(0, 2) yields id 0 with a city and attention 0, then id 1 with no city and
     * attention 1.
     */
    static String page(int from, int count) {
        StringBuilder list = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            // The comma is left out only before the first entry, so the array stays valid JSON.
            list.append(i == from ? "" : ",").append("{\"id\":").append(i).append(",\"nickname\":\"美女")
                    .append(i).append("\",\"age\":22,\"height\":165,\"city\":\"").append(i % 2 == 0 ? "北京" : "")
                    .append("\",\"attention\":").append(i % 2).append('}');
        }
        // code 0 with an empty msg is the success shape; tests that want a failure pass their own
        // body instead.
        return "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[" + list + "]}}";
    }

    /**
     * Static, so controllers built by any test class that calls host stay here until closeHosts
     * destroys them.
     */
    private static final List<ActivityController<FragmentActivity>> hosts = new ArrayList<>();

    /** Ends the test's host activities, so no page of theirs hears a later test's events. */
    static void closeHosts() {
        for (ActivityController<FragmentActivity> host : hosts) {
            host.destroy();
        }
        hosts.clear();
    }

    /**
     * Builds a fully set-up FragmentActivity, puts the fragment into its content view and runs
     * queued main-looper work, so work the fragment posted while starting has run before the
     * caller looks.
     */
    static <F extends Fragment> F host(F fragment) {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        hosts.add(host);
        FragmentActivity activity = host.get();
        // commitNow makes the fragment's views exist before the header pass below walks the decor
        // view.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        stillHeaders(activity.getWindow().getDecorView());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Run again after idling, so pull layouts added while the looper ran also get zero close
        // durations.
        stillHeaders(activity.getWindow().getDecorView());
        return fragment;
    }

    /** Headers close at once: the paused looper's clock stands still while a header animates. */
    static void stillHeaders(View view) {
        if (view instanceof PtrFrameLayout) {
            ((PtrFrameLayout) view).setDurationToClose(0);
            ((PtrFrameLayout) view).setDurationToCloseHeader(0);
        }
        // Walks the whole tree depth first; the instanceof test in the loop condition ends the
        // recursion at plain views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            stillHeaders(((ViewGroup) view).getChildAt(i));
        }
    }

    @Before
    public void signIn() {
        // Parsed from JSON, so only uid is set and the other account fields keep whatever Gson
        // leaves for absent ones.
        AccountManager.getInstance().setAccountInfo(new Gson().fromJson("{\"uid\":\"7\"}", AccountInfo.class));
    }

    private static View row(RecyclerView rows, int index) {
        // findViewByPosition gives null for a position that is not laid out, so callers only ask
        // for rows on screen.
        return rows.getLayoutManager().findViewByPosition(index);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void hotLoadsPageOneRefreshesAndAppendsPageTwo() throws Exception {
        server.put("beauty_listsV2", page(0, 20));
        HotFragment hot = host(new HotFragment());
        // The first load asks for page 1.
        assertEquals("1", server.await("beauty_listsV2").params.get("page"));
        RecyclerView rows = hot.recyclerView.getRecyclerView();
        assertEquals(20, hot.recyclerView.getItemList().size());
        assertEquals(2, ((GridLayoutManager) rows.getLayoutManager()).getSpanCount());
        View second = row(rows, 1);
        assertEquals("美女1", text(second, R.id.beauty_item_nickname));
        assertEquals("22岁 | 165cm", text(second, R.id.tvOtherInfo));
        // Row 1 is id 1, whose attention is 1, so its follow icon is selected; row 0 has attention
        // 0 and is not.
        assertTrue(second.findViewById(R.id.ivFollow).isSelected());
        assertFalse(row(rows, 0).findViewById(R.id.ivFollow).isSelected());
        // Equal tops show that rows 0 and 1 share one line of the two-span grid.
        assertEquals(row(rows, 0).getTop(), second.getTop());

        // A refresh started with no frame asks for page 1 again.
        hot.recyclerView.onRefreshBegin(null);
        assertEquals("1", server.await("beauty_listsV2").params.get("page"));

        // Put before the scroll, so the load-more request that the scroll triggers gets three more
        // entries.
        server.put("beauty_listsV2/page=2", page(20, 3));
        rows.scrollBy(0, 100000);
        TestServer.idle();
        assertEquals("2", server.await("beauty_listsV2").params.get("page"));
        assertEquals(23, hot.recyclerView.getItemList().size());
        // page(20, 3) adds ids 20 to 22 after the first twenty, so index 22 holds id 22 and the
        // size is 23: page two was appended and did not replace page one.
        assertEquals(22, hot.recyclerView.getItemList().get(22).getId());
    }

    @Test
    public void aroundShowsEmptyThenErrorView() throws Exception {
        // An empty but successful list shows the devkit's empty view; a code 500 answer on refresh
        // then shows its exception view.
        server.put("beauty_lists_around", "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[]}}");
        AroundsFragment around = host(new AroundsFragment());
        server.await("beauty_lists_around");
        assertEquals(View.VISIBLE, around.recyclerView.findViewById(com.renrerel.devkit.R.id.fl_empty).getVisibility());

        server.put("beauty_lists_around", "{\"code\":500,\"msg\":\"忙\"}");
        around.recyclerView.onRefreshBegin(null);
        server.await("beauty_lists_around");
        assertEquals(View.VISIBLE, around.recyclerView.findViewById(com.renrerel.devkit.R.id.fl_exception).getVisibility());
    }

    @Test
    public void followFlipsTheIconAndErrorToasts() throws Exception {
        server.put("beauty_lists_around", page(0, 2));
        server.put("follow", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        AroundsFragment around = host(new AroundsFragment());
        server.await("beauty_lists_around");
        View follow = row(around.recyclerView.getRecyclerView(), 0).findViewById(R.id.ivFollow);
        follow.performClick();
        // Row 0 is id 0 with attention 0, so the tap follows and sends beauty_uid 0.
        assertEquals("0", server.await("follow").params.get("beauty_uid"));
        assertTrue(follow.isSelected());

        // With code 403 the icon keeps its selected state and the answer's msg is shown as a
        // toast.
        server.put("follow", "{\"code\":403,\"msg\":\"关注失败\"}");
        follow.performClick();
        server.await("follow");
        assertTrue(follow.isSelected());
        assertEquals("关注失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowClickOpensDetail() throws Exception {
        server.put("beauty_listsV2", page(5, 2));
        HotFragment hot = host(new HotFragment());
        server.await("beauty_listsV2");
        // page(5, 2) puts id 6 at row 1, and that id travels as the girl_detail_id string extra.
        row(hot.recyclerView.getRecyclerView(), 1).performClick();
        Intent intent = shadowOf(hot.getActivity()).getNextStartedActivity();
        assertEquals(GirlDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("6", intent.getStringExtra("girl_detail_id"));
    }
}
