/*
 * Drives the voice-chat room screens against a scripted server. Each test registers JSON answers
 * by path with server.put, shows a fragment or activity, waits for the matching requests, and then
 * checks the built items, visible texts, selection, placeholders, toasts and the activity a tap
 * starts. The ok helper wraps data in the success envelope, rooms builds a numbered room list, and
 * the @Before method answers the tag and advert paths so every screen can finish loading. Answers
 * put later in a test change what the next load receives, which is how the tests reach the
 * refresh, empty and error paths.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.TestServer;
import com.zenvidor.hongyan.android.function.recommend.girl.view.CoverFlowBanner;
import com.zenvidor.hongyan.android.function.voicechat.bean.RoomListItemAdBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import in.srain.cube.views.ptr.PtrFrameLayout;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoomListTest {

    /**
     * Two tags with ids 1 and 2 and default_tag_id 2. Screens that pick the default tag are
     * expected to ask room/list with tag_id 2 and to mark the second tag view, index 1, as
     * selected.
     */
    private static final String TAGS = ok("{\"tags\":[{\"id\":1,\"name\":\"交友\"},{\"id\":2,\"name\":\"唱歌\"}],\"default_tag_id\":2}");

    @Rule
    public TestServer server = new TestServer();

    /**
     * Success envelope with code 0 and an empty msg; the failure answers in these tests are
     * written out by hand with a nonzero code.
     */
    private static String ok(String data) {
        return "{\"code\":0,\"msg\":\"\",\"data\":" + data + "}";
    }

    /** n rooms "房间1".., room 1 under PK, room i with i * 10 online. */
    private void rooms(int n) throws Exception {
        // For n = 3 the list holds ids 1, 2 and 3, named 房间1 to 房间3, with online_users 10, 20 and
        // 30; only id 1 has under_pk 1. A comma goes before every entry except the first, so the
        // JSON array stays valid.
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            list.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"name\":\"房间").append(i)
                    .append("\",\"online_users\":").append(i * 10).append(",\"under_pk\":").append(i == 1 ? 1 : 0).append('}');
        }
        // Stored under room/list, so it answers the later room list loads until another answer is
        // put for that path.
        server.put("room/list", ok("{\"list\":[" + list + "]}"));
    }

    @Before
    public void answerTagsAndAdvert() throws Exception {
        // Runs before each test, so a test that needs a tag failure overrides this answer after
        // setup, as tagErrorToastsAndLoadsNoRooms does.
        server.put("room/tags", TAGS);
        // One advert entry, which the banner is expected to show as a single page.
        server.put("advert", ok("{\"advert\":[{\"src\":\"\"}],\"ratio\":{\"w\":2,\"h\":1}}"));
    }

    /**
     * Hosts the fragment in a fresh, set-up activity. commitNow attaches it synchronously, so
     * getView is non-null right after, and the pull-to-refresh lookup below depends on that.
     */
    private <F extends Fragment> F show(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Screens use one id or the other for their pull-to-refresh layout, so a null lookup only
        // means the screen uses the other id.
        for (int id : new int[]{R.id.ptr_fl, R.id.swipeRefreshLayout}) {
            PtrFrameLayout ptr = fragment.getView().findViewById(id);
            if (ptr != null) { // the header opens and closes at once, as the clock stands still
                ptr.setDurationToClose(0);
                ptr.setDurationToCloseHeader(0);
                ptr.setLoadingMinTime(0);
            }
        }
        return fragment;
    }

    /** The texts of the shown views under root, in layout order. */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // A hidden view drops its whole subtree, so text in gone placeholders never counts as
        // shown. Visible views are walked depth first, with a parent's text before its children's.
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Counts every recorded request whose path matches exactly, including ones already returned by
     * await, so it gives the total number of loads for that path.
     */
    private int count(String path) {
        int n = 0;
        for (apiserver.ApiServer.Request request : server.requests()) {
            n += request.path.equals(path) ? 1 : 0;
        }
        return n;
    }

    private void assertEntersRoom(View view, String id) throws Exception {
        // The detail answer is put before the click so it is ready for the tap's request. The
        // room_id it echoes equals the id expected in the request.
        server.put("room/detail", ok("{\"room_id\":" + id + "}"));
        view.performClick();
        assertEquals(id, server.await("room/detail").params.get("room_id"));
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        // The tap must both request the room's details and start ChatRoomActivity;
        // getNextStartedActivity takes the oldest started intent not yet read.
        assertEquals(ChatRoomActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void tagListShowsHotCarouselAdThenRoomsAndEntersRooms() throws Exception {
        // Six rooms become five items, and the hot carousel and the advert sit among the children
        // of the list rather than one cell per room.
        rooms(6);
        ChatRoomFragment fragment = show(new ChatRoomFragment());
        server.await("room/tags");
        // The first room load uses the default tag id 2 from TAGS without any tap.
        assertEquals("2", server.await("room/list").params.get("tag_id"));
        assertEquals("2", server.await("advert").params.get("type"));
        View tags = fragment.getView().findViewById(R.id.ll_tags);
        assertTrue(((ViewGroup) tags).getChildAt(1).isSelected());
        assertEquals(5, fragment.items.size());
        View list = fragment.recyclerView.getRecyclerView();
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("热门 1", "房间1", "10", "热门 3", "房间3", "房间4", "40", "房间5")));
        CoverFlowBanner banner = list.findViewById(R.id.cfbAd);
        assertEquals(1, banner.getAdapter().getCount());
        // Room 1 is the only room under PK, and the first child of the list shows the PK mark.
        assertEquals(View.VISIBLE, ((ViewGroup) list).getChildAt(0).findViewById(R.id.ivPk).getVisibility());

        // The second list child is expected to open room 4, while room 1 is reached through the
        // first card of the hot carousel.
        assertEntersRoom(((ViewGroup) list).getChildAt(1), "4");
        ViewGroup carousel = list.findViewById(R.id.rvHot);
        assertEntersRoom(carousel.getChildAt(0), "1");
    }

    @Test
    public void secondTagTappedDuringALoadShowsItsRooms() throws Exception {
        rooms(6);
        ChatRoomFragment fragment = show(new ChatRoomFragment());
        server.await("room/tags");
        server.await("room/list");
        ViewGroup tags = fragment.getView().findViewById(R.id.ll_tags);
        tags.getChildAt(0).performClick();
        // Changing the answer between the two taps makes the later load return four rooms instead
        // of six.
        rooms(4);
        tags.getChildAt(1).performClick();
        // Each tap's request runs on its own thread, so the two may reach the server in either order.
        List<String> tagIds = List.of(server.await("room/list").params.get("tag_id"), server.await("room/list").params.get("tag_id"));
        // Only the last tapped tag must be among the two requests; their order of arrival is not
        // checked.
        assertTrue(tagIds.toString(), tagIds.contains("2"));
        assertTrue(tags.getChildAt(1).isSelected());
        // Three items match the four-room answer, so the last tap's result is the one kept.
        assertEquals(3, fragment.items.size());
    }

    @Test
    public void tagListEmptyErrorAndPull() throws Exception {
        server.put("room/list", ok("{\"list\":[]}"));
        ChatRoomFragment fragment = show(new ChatRoomFragment());
        server.await("room/tags");
        server.await("room/list");
        // An empty list must show the empty placeholder.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.fl_empty).getVisibility());

        // A nonzero code carries msg, which must appear as the toast after the refresh, with the
        // exception placeholder visible.
        server.put("room/list", "{\"code\":500,\"msg\":\"服务器忙\"}");
        fragment.recyclerView.autoRefreshImmediately();
        server.await("room/list");
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.fl_exception).getVisibility());
    }

    @Test
    public void voiceChatPagesTagsBannerFollowAndMore() throws Exception {
        rooms(2);
        VoiceChatFragment fragment = show(new VoiceChatFragment());
        server.await("advert");
        // The advert answer gives the banner container one view.
        assertEquals(1, fragment.bannerContainer.getChildCount());
        server.await("room/tags");
        ViewPager pager = fragment.getView().findViewById(R.id.vp_rooms);
        // Two tags give three pages, with the extra one at index 0. The pager opens on index 2,
        // the page of the default tag 唱歌 with id 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("唱歌", pager.getAdapter().getPageTitle(2));
        // Requests are read only after server.idle, so each page's first room load is expected to
        // be recorded by then.
        server.idle();
        List<String> params = new ArrayList<>();
        for (apiserver.ApiServer.Request request : server.requests()) {
            // Path and tag_id are joined, so a room load for tag 2 reads room/list2, and a request
            // without tag_id gets a null suffix that never matches.
            params.add(request.path + request.params.get("tag_id"));
        }
        assertTrue(params.toString(), params.containsAll(List.of("room/list0", "room/list1", "room/list2")));
    }

    @Test
    public void tagPageShowsRoomsPlaceholderAndRefreshesOnce() throws Exception {
        server.put("room/list", ok("{\"list\":[]}"));
        // A list page built for tag 5 loads that tag by itself, without a tag request.
        ChatRoomListFragment fragment = show(ChatRoomListFragment.newInstance(5));
        assertEquals("5", server.await("room/list").params.get("tag_id"));
        // With no rooms the adapter still holds one item, of view type 1, the placeholder row.
        assertEquals(1, fragment.adapter.getItemCount());
        assertEquals(1, fragment.adapter.getItemViewType(0));

        rooms(3);
        // Two refresh starts in a row must lead to only one more load, which makes two room/list
        // requests with the first load.
        RoomListPtrHandler handler = new RoomListPtrHandler(fragment);
        handler.onRefreshBegin(fragment.refreshLayout);
        handler.onRefreshBegin(fragment.refreshLayout);
        server.await("room/list");
        assertEquals(2, count("room/list"));
        View list = fragment.getView().findViewById(R.id.recyclerview_room);
        assertTrue(texts(list).containsAll(List.of("房间1", "房间3", "30")));
        // The third child of the page opens room 3.
        assertEntersRoom(((ViewGroup) list).getChildAt(2), "3");

        server.put("room/list", "{\"code\":500,\"msg\":\"服务器忙\"}");
        // A failed refresh on a page that already shows rooms must toast the server message.
        fragment.refreshLayout.autoRefresh(true);
        server.await("room/list");
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followedRoomsLoadOnStartAndPull() throws Exception {
        rooms(3);
        FollowFragment fragment = new FollowFragment();
        android.os.Bundle args = new android.os.Bundle();
        // The follow page is given FOLLOW_TAG_ID, which the request carries as tag_id 0.
        args.putInt("tag_id", VoiceChatFragment.FOLLOW_TAG_ID);
        fragment.setArguments(args);
        show(fragment);
        // The main looper is run first so posted start-up work issues the load before the await.
        shadowOf(getMainLooper()).idle();
        assertEquals("0", server.await("room/list").params.get("tag_id"));
        View list = fragment.recyclerView.getRecyclerView();
        assertTrue(texts(list).containsAll(List.of("房间1", "房间2", "房间3")));
        assertEntersRoom(((ViewGroup) list).getChildAt(1), "2");

        server.put("room/list", ok("{\"list\":[]}"));
        fragment.recyclerView.autoRefreshImmediately();
        server.await("room/list");
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.fl_empty).getVisibility());

        server.put("room/list", "{\"code\":500,\"msg\":\"服务器忙\"}");
        fragment.recyclerView.autoRefreshImmediately();
        server.await("room/list");
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.fl_exception).getVisibility());
    }

    @Test
    public void fewRoomsPutTheAdLastAcrossBothColumns() throws Exception {
        rooms(2);
        ChatRoomFragment fragment = show(new ChatRoomFragment());
        server.await("room/tags");
        server.await("room/list");
        // Two rooms give two items with the advert second. A span size of 2 at position 1 makes
        // the advert fill both grid columns.
        assertEquals(2, fragment.items.size());
        assertTrue(fragment.items.get(1) instanceof RoomListItemAdBean);
        GridLayoutManager grid = (GridLayoutManager) fragment.recyclerView.getRecyclerView().getLayoutManager();
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(1));
        // With four rooms the advert moves to index 2, and position 1 becomes a one-column cell.
        rooms(4);
        fragment.recyclerView.autoRefreshImmediately();
        server.await("room/list");
        assertTrue(fragment.items.get(2) instanceof RoomListItemAdBean);
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
    }

    @Test
    public void tagErrorToastsAndLoadsNoRooms() throws Exception {
        // Overrides the tag answer from setup with a failure envelope.
        server.put("room/tags", "{\"code\":500,\"msg\":\"标签出错\"}");
        show(new ChatRoomFragment());
        server.await("room/tags");
        assertEquals("标签出错", ShadowToast.getTextOfLatestToast());
        // Without tags, no room list load is made at all.
        assertEquals(0, count("room/list"));
    }

    @Test
    public void moreTagsListsAllTagsAndBackCloses() throws Exception {
        VoiceChatMoreActivity activity = Robolectric.buildActivity(VoiceChatMoreActivity.class).setup().get();
        server.await("room/tags");
        // Exactly both tag names appear, in the order of the tag answer.
        assertEquals(List.of("交友", "唱歌"), texts(activity.findViewById(R.id.gv_tags)));
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
