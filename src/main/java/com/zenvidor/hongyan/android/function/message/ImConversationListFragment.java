/*
 * Shows a ListView whose ConversationAdapter is filled by ConversationSync, and gives a
 * PollScheduler this fragment. Polling starts on the first onFragmentResume and is paused, along
 * with the sync, on every onFragmentPause. refreshConversationList turns the IM conversation list
 * into partner ids for the sync.
 */
package com.zenvidor.hongyan.android.function.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenvidor.hongyan.android.activity.BaseFragment;
import com.zenvidor.hongyan.android.function.message.adapter.ConversationAdapter;
import com.zenvidor.hongyan.android.function.message.stats.ConversationSync;
import com.zenvidor.hongyan.android.function.message.stats.PollScheduler;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * The conversation list: the partners of the user's IM conversations, with their names and last
 * messages loaded from the server. PollScheduler refreshes it while the page is shown.
 */
public class ImConversationListFragment extends BaseFragment {
    private ConversationSync sync;
    private PollScheduler scheduler;
    /**
     * False until the first resume, which must call start; later resumes call resume instead.
     */
    private boolean started;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        ConversationAdapter adapter = new ConversationAdapter(getContext());
        list.setAdapter(adapter);
        sync = new ConversationSync(getContext(), adapter);
        // sync and scheduler exist only from here on, so the resume and pause hooks must not run
        // before the view is made.
        scheduler = new PollScheduler(getContext(), this);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab is paused by MainActivity; this check keeps the activity's own resume from
        // restarting its polling.
        if (!isHidden()) {
            onFragmentResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onFragmentPause();
        }
    }

    @Override
    public void onFragmentResume() {
        if (started) {
            scheduler.resume();
        } else {
            started = true;
            scheduler.start();
        }
    }

    @Override
    public void onFragmentPause() {
        scheduler.pause();
        sync.stop();
    }

    public void refreshConversationList() {
        List<String> ids = new ArrayList<String>();
        // One id per conversation, in the order the IM library returns them.
        for (Conversation conversation : RongIM.getInstance().getConversationList()) {
            ids.add(conversation.getTargetId());
        }
        sync.setPendingIds(ids);
        sync.start(false);
    }
}
