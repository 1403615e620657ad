/*
 * Tests the beauty detail screen against a TestServer rule. open signs in an account parsed from
 * JSON and stubs the girl_info, girl_album and girl_videos responses. It then launches the
 * activity through its own start method for uid "88" and waits for the girl_info request and its
 * callback. Each test awaits further requests in the order the screen sends them, reads views by
 * id or the activity's package-visible fields, and taps views to drive follow, call, chat, report
 * and block. Other tests cover error codes, offline mode and the fading top bar.
 */
package com.zenvidor.hongyan.android.function.detail;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.TestServer;
import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.account.bean.AccountInfo;
import com.zenvidor.hongyan.android.function.detail.bean.GirlDetailEvent;
import com.zenvidor.hongyan.android.function.message.bean.AttentionEvent;
import com.zenvidor.hongyan.android.function.voip.SingleCallActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GirlDetailActivityTest {

    /**
     * OK is an unclosed prefix: callers append a data object plus a closing brace, so OK + "{}}"
     * is a success with empty data.
     */
    static final String OK = "{\"code\":0,\"msg\":\"\",\"data\":";
    static final String GIRL = OK + "{\"beauty_uid\":\"88\",\"nickname\":\"小美\",\"job\":\"模特\",\"height\":165,"
            + "\"zodiac_sign\":\"天秤座\",\"age\":22,\"text_introduction\":\"你好\",\"attention_num\":10,\"attention\":0,"
            + "\"price_info\":{\"voice_gold_vip\":\"10\",\"video_gold_vip\":\"20\",\"voice_gold\":\"15\",\"video_gold\":\"30\"},"
            + "\"special_label\":[\"a\",\"b\",\"c\",\"d\"],\"talk_label\":[\"1\",\"2\",\"3\",\"4\",\"5\"]}}";
    /**
     * Served for every girl_videos request: two video items and page_count 2.
     */
    static final String PAGE = OK + "{\"list\":[{\"video_url\":\"v2\"},{\"video_url\":\"v3\"}],\"page_count\":2}}";

    @Rule
    public TestServer server = new TestServer();

    private GirlDetailActivity open(String account, String girl, String album) throws Exception {
        // "{}" gives an account with every field at its default, while "{\"is_vip\":1}" or
        // "{\"is_restricted\":1}" sets one flag for the price and restriction cases.
        AccountManager.getInstance().setAccountInfo(new Gson().fromJson(account, AccountInfo.class));
        server.put("girl_info", girl);
        server.put("girl_album", album);
        server.put("girl_videos", PAGE);
        Application app = RuntimeEnvironment.getApplication();
        // start only launches an intent, so the activity is built from that recorded intent for
        // its extras to reach it.
        GirlDetailActivity.start(app, "88");
        GirlDetailActivity activity = Robolectric.buildActivity(GirlDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // await also idles the looper, so the profile response is bound to views before the test
        // reads any of them.
        server.await("girl_info");
        return activity;
    }

    private GirlDetailActivity open() throws Exception {
        // The default case: an ordinary account, the full GIRL profile and an empty album.
        return open("{}", GIRL, OK + "{\"list\":[],\"page_count\":0}}");
    }

    private static String text(GirlDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int count(GirlDetailActivity activity, int id) {
        return ((LinearLayout) activity.findViewById(id)).getChildCount();
    }

    @Test
    public void profileShowsInfoPricesAndAtMostThreeAndFourTags() throws Exception {
        GirlDetailActivity a = open();
        assertEquals("88", server.await("girl_album").params.get("beauty_uid"));
        assertEquals("小美", text(a, R.id.tv_nickname));
        assertEquals("模特", text(a, R.id.tv_job));
        assertEquals("165 cm", text(a, R.id.tv_height));
        assertEquals("天秤座", text(a, R.id.tv_xingzuo));
        assertEquals("22岁", text(a, R.id.tv_age));
        assertEquals("ID：88", text(a, R.id.tvId));
        assertEquals("你好", text(a, R.id.tvSignature));
        assertEquals("关注", text(a, R.id.tv_attend));
        assertEquals("VIP：10", text(a, R.id.tv_vip_voice_price));
        assertEquals("非VIP：30", text(a, R.id.tv_video_price));
        // GIRL has four special labels and five talk labels, yet three and four views appear, so
        // the screen caps each row.
        assertEquals(3, count(a, R.id.person_appraisal_ll));
        assertEquals(4, count(a, R.id.topic_ll));
        assertEquals(View.GONE, a.findViewById(R.id.loadding).getVisibility());

        // Opening a second and third activity in one test works because TestServer counts awaits
        // per path, so each open waits for its own girl_info request.
        GirlDetailActivity vip = open("{\"is_vip\":1}", GIRL, OK + "{}}");
        assertEquals(View.GONE, vip.findViewById(R.id.tv_voice_price).getVisibility());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.tv_vip_video_price).getVisibility());

        GirlDetailActivity restricted = open("{\"is_restricted\":1}", GIRL, OK + "{}}");
        assertEquals(View.GONE, restricted.findViewById(R.id.llChatPrice).getVisibility());
        assertEquals(View.GONE, restricted.findViewById(R.id.flCall).getVisibility());
    }

    @Test
    public void albumLoadsPageByPageAndATapPlaysTheVideo() throws Exception {
        GirlDetailActivity a = open("{}", GIRL, OK + "{\"list\":[{\"video_url\":\"v1\"}],\"page_count\":2}}");
        server.await("girl_album");
        // Two girl_videos requests follow the album. The first carries page_size 16 and the second
        // page 2, and both get PAGE's two items, so the adapter holds 1 + 2 + 2 = 5.
        assertEquals("16", server.await("girl_videos").params.get("page_size"));
        assertEquals("2", server.await("girl_videos").params.get("page"));
        RecyclerView album = a.findViewById(R.id.rvAlbum);
        assertEquals(5, album.getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.tvNoData).getVisibility());

        // Measuring and laying out by hand creates item views, so the first one, the album's v1
        // item, can be tapped.
        album.measure(0, 0);
        album.layout(0, 0, 320, 400);
        album.getChildAt(0).performClick();
        assertEquals("v1", shadowOf(a).getNextStartedActivity().getStringExtra("video_url"));
    }

    @Test
    public void emptyAlbumShowsNoDataText() throws Exception {
        GirlDetailActivity a = open();
        server.await("girl_album");
        // An album whose list is empty shows tvNoData.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvNoData).getVisibility());
    }

    @Test
    public void followAndUnfollowChangeIconTextAndState() throws Exception {
        server.put("follow", OK + "{}}");
        GirlDetailActivity a = open();
        // The follow response turns the text to 已关注 and the bean's attention to 1.
        a.findViewById(R.id.ll_attend).performClick();
        assertEquals("88", server.await("follow").params.get("beauty_uid"));
        assertEquals("已关注", text(a, R.id.tv_attend));
        assertEquals(1, a.girlDetail.getmGirlBean().getAttention());

        // A tap right after the first sends no request, and the follow count stays 1. After a
        // second of looper time the next tap does send one, which restores 关注 and attention 0.
        a.findViewById(R.id.tv_attend).performClick();
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("follow")).count());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(R.id.tv_attend).performClick();
        server.await("follow");
        assertEquals("关注", text(a, R.id.tv_attend));
        assertEquals(0, a.girlDetail.getmGirlBean().getAttention());

        // An AttentionEvent changes this screen only when its uid matches the girl shown: "89"
        // leaves attention at 0, while "88" sets it to 1.
        AttentionEvent event = new AttentionEvent();
        event.setAttention(true);
        event.setUid("89");
        sfApplication.postEvent(event);
        assertEquals(0, a.girlDetail.getmGirlBean().getAttention());
        event.setUid("88");
        sfApplication.postEvent(event);
        assertEquals(1, a.girlDetail.getmGirlBean().getAttention());
    }

    @Test
    public void code200ShowsBannedDialogWhoseConfirmFinishesAnd201ToastsAndFinishes() throws Exception {
        // A girl_info code of 200 shows a dialog whose right button finishes the activity, and
        // code 201 shows a toast and finishes.
        GirlDetailActivity banned = open("{}", "{\"code\":200,\"msg\":\"\"}", OK + "{}}");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        assertTrue(banned.isFinishing());

        GirlDetailActivity invalid = open("{}", "{\"code\":201,\"msg\":\"\"}", OK + "{}}");
        assertEquals("该账号已失效", ShadowToast.getTextOfLatestToast());
        assertTrue(invalid.isFinishing());
    }

    @Test
    public void otherErrorShowsNoNetworkLayoutWhoseRefreshReloadsWholeAlbum() throws Exception {
        // girl_info fails with code 500 while the album still loads: two items and page_count 2
        // lead to two girl_videos requests.
        GirlDetailActivity a = open("{}", "{\"code\":500,\"msg\":\"\"}", OK + "{\"list\":[{},{}],\"page_count\":2}}");
        server.await("girl_videos");
        server.await("girl_videos");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_network_layout).getVisibility());
        server.put("girl_info", GIRL);
        a.findViewById(R.id.rl_no_network_refresh).performClick();
        server.await("girl_info");
        assertEquals(View.GONE, a.findViewById(R.id.ll_no_network_layout).getVisibility());
        assertEquals("小美", text(a, R.id.tv_nickname));
        server.await("girl_videos");
        server.await("girl_videos");
        // 6 is the album's 2 items plus two pages of 2, which is one load's worth, not a sum
        // across both loads.
        assertEquals(6, ((RecyclerView) a.findViewById(R.id.rvAlbum)).getAdapter().getItemCount());
    }

    @Test
    public void chatButtonOpensPrivateChatWithHer() throws Exception {
        GirlDetailActivity a = open();
        a.findViewById(R.id.ll_im_talk).performClick();
        // The chat intent's data URI carries the girl's uid as targetId.
        assertEquals("88", shadowOf(a).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }

    @Test
    public void callButtonShowsCallOfferWhoseVideoCallStarts() throws Exception {
        // beauty_call_info supplies price 30 and gold 99 for the dialog. Tapping ll_video sends
        // start_call with chat_type "1" and then opens SingleCallActivity.
        server.put("beauty_call_info", OK + "{\"video_status\":1,\"video_price\":30,\"user_gold\":99}}");
        server.put("start_call", OK + "{}}");
        GirlDetailActivity a = open();
        a.findViewById(R.id.ll_watch).performClick();
        assertEquals("88", server.await("beauty_call_info").params.get("beauty_uid"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog, R.id.video_price).startsWith("30"));
        assertTrue(text(dialog, R.id.hongyanbi_status).endsWith("99"));
        dialog.findViewById(R.id.ll_video).performClick();
        assertEquals("1", server.await("start_call").params.get("chat_type"));
        assertEquals(SingleCallActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineShowsNoNetworkLayoutWithoutRequest() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity built without extras shows the no-network layout,
        // and neither setup nor more(null) sends a request.
        shadowOf(cm).setActiveNetworkInfo(null);
        AccountManager.getInstance().setAccountInfo(new AccountInfo());
        GirlDetailActivity a = Robolectric.buildActivity(GirlDetailActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_network_layout).getVisibility());
        a.more(null);
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void moreMenuReportsAndBlocksAndAlbumEventReloads() throws Exception {
        server.put("report", OK + "{}}");
        server.put("block", OK + "{}}");
        GirlDetailActivity a = open();
        // Each more(null) opens a fresh popup, read through the application shadow's latest popup
        // window.
        a.more(null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_report).performClick();
        server.await("report");
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        a.more(null);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("屏蔽", ((TextView) menu.findViewById(R.id.tv_block)).getText().toString());
        menu.findViewById(R.id.tv_block).performClick();
        server.await("block");
        assertTrue(a.inBlacklist);

        // A GirlDetailEvent(11, false) makes the screen fetch its videos again from page 1.
        sfApplication.postEvent(new GirlDetailEvent(11, false));
        assertEquals("1", server.await("girl_videos").params.get("page"));
    }

    @Test
    public void scrollingFadesTopBarInPastThreshold() throws Exception {
        GirlDetailActivity a = open();
        // At half the threshold the alpha is about 127 (255 / 2, within 2). Past the threshold it
        // is 255, and back at 0 the colour is 0, fully transparent.
        assertTrue(a.scrollThreshold > 0);
        a.scrollView.scrollTo(0, a.scrollThreshold / 2);
        assertEquals(127, ((ColorDrawable) a.topBar.getBackground()).getAlpha(), 2);
        a.scrollView.scrollTo(0, a.scrollThreshold + 5);
        assertEquals(255, ((ColorDrawable) a.topBar.getBackground()).getAlpha());
        a.scrollView.scrollTo(0, 0);
        assertEquals(0, ((ColorDrawable) a.topBar.getBackground()).getColor());
    }
}
