/*
 * Builds one tab label and one page per entry and adds every page to fl_main_content hidden. Pages
 * are then switched through select, which hides and pauses the old page before it shows and
 * resumes the new one. TITLES, pages and the tab views are matched by index, and current records
 * which index is shown. Click statistics upload runs from onCreate to onDestroy.
 */
package com.zenvidor.hongyan.android.function.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.BaseFragment;
import com.zenvidor.hongyan.android.activity.SystemBarTintActivity;
import com.zenvidor.hongyan.android.function.message.ImConversationListFragment;
import com.zenvidor.hongyan.android.function.message.stats.MessageSyncer;
import com.zenvidor.hongyan.android.function.message.stats.UserClickUploader;
import com.zenvidor.hongyan.android.function.recommend.IndexFragment;
import com.zenvidor.hongyan.android.function.recommend.RecommendFragment;
import com.zenvidor.hongyan.android.function.recommend.StarBeautyV2Fragment;
import com.zenvidor.hongyan.android.function.voicechat.ChatRoomFragment;
import com.zenvidor.hongyan.android.function.voicechat.VoiceChatFragment;
import com.zenvidor.hongyan.android.function.voip.QiuLiaoFragment;

/**
 * The main screen after sign-in: a tab per top-level page. The pages are created once and shown
 * one at a time; every hidden page is paused, the shown one resumed.
 */
public class MainActivity extends SystemBarTintActivity {

    /**
     * Parallel to pages: entry i is the label of page i, so both arrays must change together; a
     * shorter TITLES fails in onCreate with an index error.
     */
    private static final int[] TITLES = {R.string.main_tab_index, R.string.main_tab_recommend,
            R.string.main_tab_star_beauty, R.string.main_tab_voice_room, R.string.main_tab_chat_room,
            R.string.main_tab_quick_chat, R.string.main_tab_message};

    /**
     * Made with each activity instance, so a new MainActivity never reuses the page objects of an
     * earlier one.
     */
    private final BaseFragment[] pages = {new IndexFragment(), new RecommendFragment(),
            new StarBeautyV2Fragment(), new VoiceChatFragment(), new ChatRoomFragment(),
            new QiuLiaoFragment(), new ImConversationListFragment()};
    private LinearLayout tabs;
    /**
     * -1 until the first select, so the first call skips the hide-and-pause branch.
     */
    private int current = -1;

    public static void start(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start this screen.
        context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are made anew here, so the ones a re-created screen would restore are dropped.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        tabs = (LinearLayout) findViewById(R.id.ll_main_tabs);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            // Added and hidden in one step, so no page is visible until select shows one.
            transaction.add(R.id.fl_main_content, pages[i]).hide(pages[i]);
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColorStateList(R.color.main_tab_text));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // commitNow attaches the pages before onFragmentStart is called on them below.
        transaction.commitNow();
        for (BaseFragment page : pages) {
            page.onFragmentStart();
        }
        UserClickUploader.getInstance().start();
        new MessageSyncer().sendPending();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The pages have their views from onStart on; each is told it is hidden before any runs.
        for (BaseFragment page : pages) {
            page.onFragmentPause();
            page.onInvisible();
        }
        select(0);
    }

    void select(int index) {
        // A tap on the tab already shown only reports the reselect and changes nothing else.
        if (index == current) {
            pages[index].onTabReselected();
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(pages[current]);
            pages[current].onFragmentPause();
            pages[current].onInvisible();
            // getChildAt(i) is the tab of page i because the tabs were added in page order in
            // onCreate.
            tabs.getChildAt(current).setSelected(false);
        }
        // The new page is shown and committed before it is resumed; for example select(5) from
        // current 2 hides page 2, pauses it, clears tab 2, then shows, resumes and marks page 5.
        transaction.show(pages[index]).commitNow();
        pages[index].onFragmentResume();
        pages[index].onVisible();
        tabs.getChildAt(index).setSelected(true);
        current = index;
    }

    @Override
    protected void onDestroy() {
        UserClickUploader.getInstance().stop();
        super.onDestroy();
    }
}
