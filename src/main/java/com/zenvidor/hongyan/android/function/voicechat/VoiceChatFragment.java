/*
 * Builds the voice-room tab. Once the view exists it wires the more button, which opens
 * VoiceChatMoreActivity, and fires two requests: the ad request goes to AdvertCallback and the tag
 * list to TagsResponseCallback. The pager has no adapter until setTags gives it one. From then on
 * every page is derived from that one tag list, so a page index is always one more than its tag
 * index.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.BaseFragment;
import com.zenvidor.hongyan.android.function.common.RequestExecutor;
import com.zenvidor.hongyan.android.function.recommend.girl.view.CoverFlowBanner;
import com.zenvidor.hongyan.android.function.voicechat.bean.VoiceChatTagBean;
import com.zenvidor.hongyan.android.utils.http.JsonRequest;

import java.util.List;

/**
 * The voice rooms: the ad banner over a pager with the followed rooms and a page per tag; "more"
 * lists all tags.
 */
public class VoiceChatFragment extends BaseFragment {

    /** Tag id of the followed rooms. */
    static final int FOLLOW_TAG_ID = 0;

    CoverFlowBanner banner;
    ViewGroup bannerContainer;
    private ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_voice_chat, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        bannerContainer = v.findViewById(R.id.fl_banner);
        pager = v.findViewById(R.id.vp_rooms);
        v.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), VoiceChatMoreActivity.class));
            }
        });
        new RequestExecutor(RequestExecutor.AD_CHAT_ROOM, new AdvertCallback(this)).execute();
        new JsonRequest("room/tags", new TagsResponseCallback(this)).fetch();
    }

    /** Page 0 holds the followed rooms, page i the rooms of tag i - 1; the default tag is shown. */
    void setTags(final List<VoiceChatTagBean> tags, int defaultTagId) {
        // The adapter reads the captured tags list on every call, so page count, titles and page
        // fragments all come from the same list.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Example: with tags [A, B], position 2 builds the room list for B's id, and
                // position 0 falls through to the follow page.
                if (position > 0) {
                    return ChatRoomListFragment.newInstance(tags.get(position - 1).getId());
                }
                Fragment follow = new FollowFragment();
                Bundle args = new Bundle();
                // The follow page receives its tag id under the "tag_id" argument key.
                args.putInt("tag_id", FOLLOW_TAG_ID);
                follow.setArguments(args);
                return follow;
            }

            @Override
            public int getCount() {
                // One extra page for the followed rooms; an empty tag list still yields that
                // single page.
                return tags.size() + 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position > 0 ? tags.get(position - 1).getName() : getString(R.string.roomlist_follow);
            }
        });
        // The loop keeps going after a match, so if two tags share the default id the later one is
        // shown. With no match the pager stays on page 0. Example: tag ids [5, 7] with default 7
        // select page 2.
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).getId() == defaultTagId) {
                pager.setCurrentItem(i + 1);
            }
        }
    }
}
