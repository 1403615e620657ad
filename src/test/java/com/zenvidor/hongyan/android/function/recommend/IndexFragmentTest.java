/*
 * Checks the index page: its horizontal strip of recommended beauties, the audit-mode list, the
 * top bar's search, rank and gold egg buttons, and the pager's second page, which brings up a
 * membership dialog for accounts without is_vip. open signs in with the given account JSON,
 * answers one list path, hosts the fragment through BeautyGridTest and waits for that path before
 * it returns. settle steps a pager scroll to its end. After each test the hosts are destroyed, so
 * a page left from one test cannot react to the next test's EventBus posts.
 */
package com.zenvidor.hongyan.android.function.recommend;

import static com.zenvidor.hongyan.android.function.recommend.BeautyGridTest.host;
import static com.zenvidor.hongyan.android.function.recommend.BeautyGridTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.TestServer;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.account.bean.AccountInfo;
import com.zenvidor.hongyan.android.function.buy.PurchaseActivity;
import com.zenvidor.hongyan.android.function.detail.GirlDetailActivity;
import com.zenvidor.hongyan.android.function.find.FindActivity;
import com.zenvidor.hongyan.android.function.search.SearchActivity;
import com.zenvidor.hongyan.android.function.stick.StickActivity;
import com.zenvidor.hongyan.android.function.webview.WebviewActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.rong.eventbus.EventBus;

@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    @Rule
    public TestServer server = new TestServer();

    @After
    public void close() {
        BeautyGridTest.closeHosts();
    }

    private IndexFragment open(String account, String path, String list) throws Exception {
        // Set before hosting, because the account decides which list path the fragment asks for,
        // as the audit-mode test shows.
        AccountManager.getInstance().setAccountInfo(new Gson().fromJson(account, AccountInfo.class));
        server.put(path, list);
        IndexFragment index = host(new IndexFragment());
        // Returns only once the fragment's first list request has reached the server.
        server.await(path);
        return index;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String started(IndexFragment index) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees the
        // launch after the previous one.
        return shadowOf(index.getActivity()).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The pager's scroll runs out; Robolectric draws no frames, so the pager is
     * asked as two frames would: the last step, then the end.
     */
    private static void settle(IndexFragment index) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        index.pager.computeScroll();
        index.pager.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stripShowsTwentyBeautiesBetweenItsEntriesAndOpensThem() throws Exception {
        IndexFragment index = open("{\"uid\":\"7\"}", "beauty_listsV2", page(0, 25));
        RecyclerView strip = index.getView().findViewById(R.id.rvRecommend);
        // page(0, 25) sends twenty-five beauties but the strip holds 22 items: twenty beauties
        // plus an entry at each end, at positions 0 and 21.
        assertEquals(22, strip.getAdapter().getItemCount());
        RecyclerView.LayoutManager rows = strip.getLayoutManager();
        assertEquals("我要上推荐", text(rows.findViewByPosition(0), R.id.tvNickname));
        // Position 1 is id 0, which is even, so age and city are joined. Position 2 is id 1 with
        // an empty city and shows the age alone.
        assertEquals("22岁•北京", text(rows.findViewByPosition(1), R.id.tvAgeCity));
        assertEquals("22", text(rows.findViewByPosition(2), R.id.tvAgeCity));

        rows.findViewByPosition(0).performClick();
        assertEquals(StickActivity.class.getName(), started(index));
        rows.findViewByPosition(2).performClick();
        assertEquals(GirlDetailActivity.class.getName(), started(index));
        // Starts on pager page 1; the end entry at 21 must bring the pager back to page 0, and
        // scrollToPosition with settle lays that entry out first.
        index.pager.setCurrentItem(1, false);
        strip.scrollToPosition(21);
        settle(index);
        rows.findViewByPosition(21).performClick();
        assertEquals(0, index.pager.getCurrentItem());
    }

    @Test
    public void auditModeLoadsItsOwnListAndHidesIcons() throws Exception {
        // audit_mode 1 switches the list to beauty_lists_adsh, and the first request of all asks
        // for page 1.
        IndexFragment index = open("{\"uid\":\"7\",\"audit_mode\":1}", "beauty_lists_adsh", page(0, 1));
        assertEquals("1", server.requests().get(0).params.get("page"));
        assertEquals(View.GONE, index.getView().findViewById(R.id.ivRank).getVisibility());
        assertEquals(View.GONE, index.getView().findViewById(R.id.ivSmashGoldEgg).getVisibility());
    }

    @Test
    public void stripErrorToasts() throws Exception {
        open("{\"uid\":\"7\"}", "beauty_listsV2", "{\"code\":500,\"msg\":\"服务器忙\"}");
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topBarOpensSearchRankAndGoldEggPage() throws Exception {
        IndexFragment index = open("{\"uid\":\"7\"}", "beauty_listsV2", page(0, 1));
        // Put after open; the advert is only requested once the gold egg is tapped.
        server.put("advert", "{\"code\":0,\"msg\":\"\",\"data\":{\"data\":[{\"ext\":{\"url\":\"http://example.com/egg\"}}]}}");
        index.getView().findViewById(R.id.tvSearch).performClick();
        assertEquals(SearchActivity.class.getName(), started(index));
        // Besides opening SearchActivity, the search tap records tuijian_search among the
        // Analytics events.
        assertTrue(analytics.event.tracking.Analytics.events.contains("tuijian_search"));
        index.getView().findViewById(R.id.ivRank).performClick();
        assertEquals(FindActivity.class.getName(), started(index));

        index.getView().findViewById(R.id.ivSmashGoldEgg).performClick();
        // The egg asks for advert type 14 and opens a page whose url extra is the first item's ext
        // url.
        assertEquals("14", server.await("advert").params.get("type"));
        Activity activity = index.getActivity();
        assertEquals("http://example.com/egg", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aroundIsForVipsOnly() throws Exception {
        IndexFragment index = open("{\"uid\":\"7\"}", "beauty_listsV2", page(0, 1));
        // recommend_tabs holds one container whose children are the tab views; child 0 is the
        // first page's tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) index.getView().findViewById(R.id.recommend_tabs)).getChildAt(0);
        assertEquals("热门", ((TextView) tabs.getChildAt(0)).getText().toString());
        // For an account without is_vip the tap still moves the pager to page 1 and selects the
        // tab, and the membership dialog appears as well.
        tabs.getChildAt(1).performClick();
        settle(index);
        assertEquals(1, index.pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("附近的人仅对会员开放", text(dialog.getWindow().getDecorView(), R.id.dialog_title));
        // dialog_left sends the pager back to page 0; on the second try dialog_right opens
        // PurchaseActivity.
        dialog.findViewById(R.id.dialog_left).performClick();
        settle(index);
        assertEquals(0, index.pager.getCurrentItem());

        tabs.getChildAt(1).performClick();
        settle(index);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        assertEquals(PurchaseActivity.class.getName(), started(index));
    }

    @Test
    public void pageEventShowsAround() throws Exception {
        // With is_vip 1 a PageEvent moves the pager to page 1 and no dialog is shown.
        IndexFragment index = open("{\"uid\":\"7\",\"is_vip\":1}", "beauty_listsV2", page(0, 1));
        EventBus.getDefault().post(new PageEvent());
        settle(index);
        assertEquals(1, index.pager.getCurrentItem());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRecreatedViewHearsPageEventsAndShowsOneVipDialog() throws Exception {
        IndexFragment index = open("{\"uid\":\"7\"}", "beauty_listsV2", page(0, 1));
        // Detaching and attaching rebuilds the view, which loads the list again. Afterwards one
        // PageEvent must give exactly one dialog, so only one listener answers it.
        index.getFragmentManager().beginTransaction().detach(index).commitNow();
        index.getFragmentManager().beginTransaction().attach(index).commitNow();
        server.await("beauty_listsV2");
        EventBus.getDefault().post(new PageEvent());
        settle(index);
        assertEquals(1, index.pager.getCurrentItem());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
