/*
 * Lists the nicknames of users online in a room. The room id comes from the arguments, and the
 * list is fetched from room/users when the view is created and again whenever a room detail loads.
 * Each reply clears and refills the whole list. The fragment is its own request callback, so
 * onSuccess and onError handle every fetch.
 */
package com.zenvidor.hongyan.android.function.onlineuser;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvidor.hongyan.android.activity.BaseFragment;
import com.zenvidor.hongyan.android.function.voicechat.ChatRoomDetailListener;
import com.zenvidor.hongyan.android.function.voicechat.bean.ChatRoomDetailBean;
import com.zenvidor.hongyan.android.function.voicechat.controller.TextAdapter;
import com.zenvidor.hongyan.android.utils.http.JsonRequest;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Page 1 of the room: the nicknames of the users online in it.
 */
public class OnlineUserFragment extends BaseFragment implements ChatRoomDetailListener, HttpRequest.ApiCallback<JSONObject> {

    /**
     * The adapter reads this same list, so it is refilled in place and never replaced.
     */
    private final List<String> users = new ArrayList<>();
    /**
     * Each row's text is the nickname string itself.
     */
    private final TextAdapter<String> adapter = new TextAdapter<>(users, new TextAdapter.ItemText<String>() {
        @Override
        public String textOf(String name) {
            return name;
        }
    }, null);

    /**
     * Use this factory: onCreateView reads "room_id" from the arguments, so a fragment built
     * without them fails there.
     */
    public static OnlineUserFragment newInstance(int roomId) {
        OnlineUserFragment fragment = new OnlineUserFragment();
        Bundle args = new Bundle();
        args.putInt("room_id", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        // Loads every time the view is created, so coming back to the fragment refreshes the list.
        load(getArguments().getInt("room_id"));
        return list;
    }

    @Override
    public void onDetailLoaded(ChatRoomDetailBean detail) {
        // Reloads for the room in the new detail, whose id may differ from the argument.
        load(detail.getRoom_id());
    }

    private void load(int roomId) {
        // Overlapping requests are not cancelled, so whichever reply arrives last sets the list.
        new JsonRequest("room/users", this, "room_id", roomId).fetch();
    }

    @Override
    public void onSuccess(JSONObject data) {
        // Clears first, so a reply without "users" leaves the list empty.
        users.clear();
        JSONArray list = data.optJSONArray("users");
        for (int i = 0; list != null && i < list.length(); i++) {
            // optString gives "" for a missing nickname, which shows as an empty row.
            users.add(list.optJSONObject(i).optString("nickname"));
        }
        // Called once, after the whole list has been rebuilt.
        adapter.refresh();
    }

    @Override
    public void onError(RequestError error) {
        ToastUtils.show(error.getMessage());
    }
}
