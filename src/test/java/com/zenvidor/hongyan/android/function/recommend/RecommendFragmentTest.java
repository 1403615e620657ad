/*
 * Exercises the recommend screen's tab host, its broadcast bar, the nearby-girl list and the star
 * beauty page against canned answers from TestServer. open signs in, answers girl_list,
 * broadcast_list and beauty_lists_preferred, hosts a RecommendFragment and waits for its first
 * girl_list request. tabs and tab read the TabWidget and a child fragment found by its tag. The
 * two empty shadow classes named in @Config take the place of Robolectric's own TabHost shadows,
 * so the framework's TabHost code builds the tabs. GIRLS gives uid 11 with distance, online text,
 * age, height and job, and uid 12 with only a distance and empty online text.
 */
package com.zenvidor.hongyan.android.function.recommend;

import static com.zenvidor.hongyan.android.function.recommend.BeautyGridTest.host;
import static com.zenvidor.hongyan.android.function.recommend.BeautyGridTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.TestServer;
import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.common.ConnectChangeReceiver;
import com.zenvidor.hongyan.android.common.RefreshEvent;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.account.bean.AccountInfo;
import com.zenvidor.hongyan.android.function.buy.PurchaseActivity;
import com.zenvidor.hongyan.android.function.detail.GirlDetailActivity;
import com.zenvidor.hongyan.android.function.message.bean.MessageEvent;
import com.zenvidor.hongyan.android.function.otheruser.OtherUserActivity;
import com.zenvidor.hongyan.android.function.recommend.girl.NearGirlFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.rong.eventbus.EventBus;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RecommendFragmentTest.RealTabHost.class, RecommendFragmentTest.RealTabSpec.class})
public class RecommendFragmentTest {

    /** Robolectric's own TabHost shadows fake tabs and widget; these let the real TabHost run. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // No methods are shadowed here either, so TabSpec calls run the framework's own code.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    private static final String GIRLS = "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":["
            + "{\"uid\":\"11\",\"nickname\":\"小美\",\"distance\":\"1.2km\",\"online_text\":\"在线\",\"age\":22,\"height\":165,\"job\":\"模特\"},"
            + "{\"uid\":\"12\",\"nickname\":\"小丽\",\"distance\":\"0.5km\",\"online_text\":\"\"}]}}";
    // A successful empty list, used wherever a list must load but should show nothing.
    private static final String NONE = "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[]}}";

    @Rule
    public TestServer server = new TestServer();

    @After
    public void close() {
        BeautyGridTest.closeHosts();
    }

    private static void signIn(String account) {
        AccountManager.getInstance().setAccountInfo(new Gson().fromJson(account, AccountInfo.class));
    }

    private RecommendFragment open(String account, String girls, String broadcasts) throws Exception {
        signIn(account);
        // Answers are put before hosting, since host runs the fragment's startup work at once.
        server.put("girl_list", girls);
        server.put("broadcast_list", broadcasts);
        server.put("beauty_lists_preferred", page(0, 2));
        RecommendFragment recommend = host(new RecommendFragment());
        // Waiting on girl_list means the first list has loaded before the test goes on.
        server.await("girl_list");
        return recommend;
    }

    private static TabWidget tabs(RecommendFragment recommend) {
        return recommend.tabHost.getTabWidget();
    }

    private static Fragment tab(RecommendFragment recommend, String tag) {
        // Child fragments are looked up by the tab tag they were added under, so a rebuilt tab
        // gives a different instance for the same tag.
        return recommend.getChildFragmentManager().findFragmentByTag(tag);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void preferredUserGetsTwoTabsOnRecommendThatSwitchResumeAndReselect() throws Exception {
        // see_preferred 1 adds the 优选 tab in front, yet the screen opens on tab 1, the 推荐 tab.
        RecommendFragment recommend = open("{\"uid\":\"7\",\"see_preferred\":1}", NONE, NONE);
        assertEquals(2, tabs(recommend).getTabCount());
        assertEquals("优选", text(tabs(recommend).getChildTabViewAt(0), R.id.textview));
        assertEquals(1, recommend.tabHost.getCurrentTab());
        assertTrue(tab(recommend, "推荐").isVisible());

        // A switch hides the other child without removing it, so it can still be found by tag;
        // TestServer.idle lets the switch finish.
        tabs(recommend).getChildTabViewAt(0).performClick();
        TestServer.idle();
        assertTrue(tab(recommend, "优选").isVisible());
        assertFalse(tab(recommend, "推荐").isVisible());
        // Going back to the 推荐 tab reloads girl_list, and tapping it again while it is selected
        // reloads it once more.
        tabs(recommend).getChildTabViewAt(1).performClick();
        server.await("girl_list");
        tabs(recommend).getChildTabViewAt(1).performClick();
        server.await("girl_list");
    }

    @Test
    public void otherUserGetsRecommendAlone() throws Exception {
        RecommendFragment recommend = open("{\"uid\":\"7\"}", NONE, NONE);
        // Without see_preferred only the 推荐 tab exists.
        assertEquals(1, tabs(recommend).getTabCount());
        assertEquals("推荐", text(tabs(recommend).getChildTabViewAt(0), R.id.textview));
    }

    @Test
    public void broadcastBarShowsKeptMessagesOneByOneThenHides() throws Exception {
        // Five broadcasts of types 1 to 5. The type 1 message is shown first, with its HTML tags
        // dropped from the text, and its ext names a beauty uid.
        RecommendFragment recommend = open("{\"uid\":\"7\"}", NONE, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":["
                + "{\"type\":1,\"content\":\"<b>小美</b>上线了\",\"ext\":{\"beauty_uid\":\"9\"}},{\"type\":2,\"content\":\"二\"},"
                + "{\"type\":3,\"content\":\"用户来了\",\"ext\":{\"uid\":5}},{\"type\":4,\"content\":\"四\"},{\"type\":5,\"content\":\"五\"}]}}");
        server.await("broadcast_list");
        View bar = recommend.getView().findViewById(R.id.msg_layout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("小美上线了", text(bar, R.id.msg_text));
        bar.findViewById(R.id.msg_content).performClick();
        // A type 1 message opens the detail page with ext.beauty_uid as girl_detail_id.
        assertEquals("9", shadowOf(recommend.getActivity()).getNextStartedActivity().getStringExtra("girl_detail_id"));

        // Later list requests get an empty list, so the bar has nothing new once its messages run
        // out.
        server.put("broadcast_list", NONE);
        // Steps the clock 100 ms at a time, at most 20 seconds, until the first message gives way.
        // The text that follows is the type 3 message, so type 2 is passed over.
        for (int frame = 0; frame < 200 && text(bar, R.id.msg_text).startsWith("小美"); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("用户来了", text(bar, R.id.msg_text));
        bar.findViewById(R.id.msg_content).performClick();
        // A type 3 message opens OtherUserActivity and not the detail page.
        assertEquals(OtherUserActivity.class.getName(),
                shadowOf(recommend.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // The bar asks for the list again. With NONE as the answer it hides, and the loop below
        // waits up to 20 seconds for that.
        server.await("broadcast_list");
        for (int frame = 0; frame < 200 && bar.getVisibility() == View.VISIBLE; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void nearGirlRowsAndSayHelloOncePerGirl() throws Exception {
        signIn("{\"uid\":\"7\"}");
        server.put("girl_list", GIRLS);
        server.put("say_hello", NONE);
        // Hosted on its own, so only girl_list and say_hello need answers.
        NearGirlFragment near = host(new NearGirlFragment());
        server.await("girl_list");
        ViewGroup rows = near.getView().findViewById(R.id.near_list);
        View first = rows.getChildAt(0);
        assertEquals("小美", text(first, R.id.name));
        // Row 0 is uid 11. Its job is the third tag view, and its distance and online text are
        // joined with a middle dot.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tag_hot).getVisibility());
        ViewGroup tags = first.findViewById(R.id.girl_info_tag_layout);
        assertEquals("模特", ((TextView) tags.getChildAt(2)).getText().toString());
        assertEquals("1.2km · 在线", text(first, R.id.online_info));
        // uid 12 has empty online text, so only the distance shows.
        assertEquals("0.5km", text(rows.getChildAt(1), R.id.online_info));

        // Greeting sends the girl's uid as uids and shows a success toast.
        first.findViewById(R.id.say_hello).performClick();
        assertEquals("打招呼成功", ShadowToast.getTextOfLatestToast());
        assertEquals("11", server.await("say_hello").params.get("uids"));
        // Reselecting the tab reloads the list, and the rebuilt row 0 keeps say_hello disabled, so
        // the greeting outlasts the reload.
        near.onTabReselected();
        server.await("girl_list");
        assertFalse(rows.getChildAt(0).findViewById(R.id.say_hello).isEnabled());

        ConnectivityManager network = (ConnectivityManager) near.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the greeting to uid 12 shows a network failure toast and leaves
        // its button enabled. The one say_hello request the server saw is the earlier one.
        shadowOf(network).setActiveNetworkInfo(null);
        rows.getChildAt(1).findViewById(R.id.say_hello).performClick();
        assertEquals("打招呼失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertTrue(rows.getChildAt(1).findViewById(R.id.say_hello).isEnabled());
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("say_hello")).count());
    }

    @Test
    public void recommendTabsChooseTheListAndAroundNeedsVip() throws Exception {
        signIn("{\"uid\":\"7\"}");
        server.put("girl_list", GIRLS);
        NearGirlFragment near = host(new NearGirlFragment());
        server.await("girl_list");
        // tv_new_fish asks for list type 1 and makes new_fish_dot visible.
        near.getView().findViewById(R.id.tv_new_fish).performClick();
        assertEquals("1", server.await("girl_list").params.get("type"));
        assertEquals(View.VISIBLE, near.getView().findViewById(R.id.new_fish_dot).getVisibility());

        // For an account without is_vip, around opens the membership dialog, and its right button
        // opens PurchaseActivity.
        near.getView().findViewById(R.id.tv_around).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        assertEquals(PurchaseActivity.class.getName(),
                shadowOf(near.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // The account is changed during the test: once is_vip is set, around loads type 2, and the
        // recommend tab goes back to type 0.
        signIn("{\"uid\":\"7\",\"is_vip\":1}");
        near.getView().findViewById(R.id.tv_around).performClick();
        assertEquals("2", server.await("girl_list").params.get("type"));
        near.getView().findViewById(R.id.tv_recommend).performClick();
        assertEquals("0", server.await("girl_list").params.get("type"));
    }

    @Test
    public void eventsRebuildTabsAndReachCachedPages() throws Exception {
        RecommendFragment recommend = open("{\"uid\":\"7\"}", NONE, NONE);
        Fragment before = tab(recommend, "推荐");
        // A RefreshEvent rebuilds the tabs. A new fragment sits under 推荐, there is still one tab,
        // and girl_list is fetched again.
        EventBus.getDefault().post(new RefreshEvent());
        TestServer.idle();
        server.await("girl_list");
        assertNotSame(before, tab(recommend, "推荐"));
        assertEquals(1, tabs(recommend).getTabCount());

        // A MessageEvent with refresh set, and then a connection event, each trigger another
        // girl_list load.
        MessageEvent message = new MessageEvent();
        message.refresh = true;
        EventBus.getDefault().post(message);
        TestServer.idle();
        server.await("girl_list");

        EventBus.getDefault().post(new ConnectChangeReceiver.ConnectionEvent(true));
        TestServer.idle();
        server.await("girl_list");

        // a kept view, rebuilt, holds its tab once; while it is gone the connection event is heard
        recommend.getFragmentManager().beginTransaction().detach(recommend).commitNow();
        EventBus.getDefault().post(new ConnectChangeReceiver.ConnectionEvent(true));
        recommend.getFragmentManager().beginTransaction().attach(recommend).commitNow();
        assertEquals(1, tabs(recommend).getTabCount());
        // The post made while the fragment was detached must leave no log lines under the Event
        // tag.
        assertTrue(ShadowLog.getLogsForTag("Event").isEmpty());
    }

    @Test
    public void starBeautyPageShowsAdvertRefreshesAndSwitchesTabs() throws Exception {
        signIn("{\"uid\":\"7\"}");
        // The advert's src is built with ApiUrls, so loading the image is itself a request the
        // server records as star.png.
        server.put("star_beauty_info", "{\"code\":0,\"msg\":\"\",\"data\":{\"advert\":[{\"advert\":[{\"src\":\""
                + ApiUrls.getUrl("star.png") + "\"}]}]}}");
        server.put("beauty_lists_preferred", page(0, 2));
        server.put("beauty_listsV2", page(0, 2));
        StarBeautyV2Fragment star = host(new StarBeautyV2Fragment());
        server.await("star_beauty_info");
        server.await("star.png");
        // The first tab, 优选, loads beauty_lists_preferred on open.
        server.await("beauty_lists_preferred");

        // Lets a second of queued looper work run before the next refresh starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // autoRefresh fetches the page info and the current tab's list again.
        star.refreshLayout.autoRefresh();
        server.await("star_beauty_info");
        server.await("beauty_lists_preferred");

        TabWidget tabs = star.tabHost.getTabWidget();
        // Tab 1 shows 热门 and hides 优选; after a second of looper time it has requested
        // beauty_listsV2.
        tabs.getChildTabViewAt(1).performClick();
        assertEquals(1, star.currentTab);
        assertTrue(star.getChildFragmentManager().findFragmentByTag("热门").isVisible());
        assertFalse(star.getChildFragmentManager().findFragmentByTag("优选").isVisible());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        server.await("beauty_listsV2");
        // New answers: three beauties with ids 5 to 7 and an empty advert list.
        server.put("beauty_listsV2", page(5, 3));
        server.put("star_beauty_info", "{\"code\":0,\"msg\":\"\",\"data\":{\"advert\":[{\"advert\":[]}]}}");
        star.refreshLayout.autoRefresh();
        server.await("star_beauty_info");
        server.await("beauty_listsV2");
        // The refresh replaces the hot list instead of appending, which leaves 3 entries.
        assertEquals(3, ((HotFragment) star.getChildFragmentManager().findFragmentByTag("热门")).recyclerView.getItemList().size());
        // A switch and then a reselect on tab 0 bring currentTab back to 0 and request the
        // preferred list.
        tabs.getChildTabViewAt(0).performClick();
        tabs.getChildTabViewAt(0).performClick();
        assertEquals(0, star.currentTab);
        server.await("beauty_lists_preferred");
    }
}
