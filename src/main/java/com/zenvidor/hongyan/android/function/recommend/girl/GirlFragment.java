/*
 * Pull-to-refresh recycler for the preferred beauty list. Each refresh requests page 1 of
 * beauty_lists_preferred. On success it loads a blank Empty row followed by the beauties and gives
 * row 1 to the shine provider. Setters supply the title bar, the broadcast bar view and the
 * broadcast source. Scroll callbacks slide the title bar up, and onMessageLayoutChanged pads the
 * list under the broadcast bar.
 */
package com.zenvidor.hongyan.android.function.recommend.girl;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrerel.devkit.recyclerview.DataSource;
import com.renrerel.devkit.recyclerview.ListItem;
import com.renrerel.devkit.recyclerview.RefreshListener;
import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.BaseFragment;
import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.recommend.RecommendFragment;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.BeautyItemBean;
import com.zenvidor.hongyan.android.function.recommend.girl.request.BeautyListRequest;
import com.zenvidor.hongyan.android.function.recommend.provider.Empty;
import com.zenvidor.hongyan.android.function.recommend.provider.EmptyItemProvider;
import com.zenvidor.hongyan.android.function.recommend.provider.ShineItemProvider;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;
import com.zenvidor.hongyan.android.utils.recyclerview.HuaHuoRecyclerView;
import com.zenvidor.hongyan.android.view.CustomPtrHeader;
import com.zenvidor.hongyan.android.view.scroll.ScrollTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The preferred (优选) list: a blank row under the title bar, then the preferred beauties
 * (path beauty_lists_preferred), the first one shining. Scrolling moves the title bar away; while
 * the broadcast bar shows, the list starts below it.
 */
public class GirlFragment extends BaseFragment implements RefreshListener, ScrollTracker.ScrollCallback {

    HuaHuoRecyclerView<ListItem> recyclerView;
    private ShineItemProvider shineProvider;
    private View titleBar;
    private View messageLayout;
    private RecommendFragment.BroadcastSource broadcastSource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the Around layout; only its view with the id recycler is used here.
        return inflater.inflate(R.layout.fragment_arounds, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unchecked cast: the rows mix Empty and BeautyItemBean, so the list is typed by ListItem.
        recyclerView = (HuaHuoRecyclerView<ListItem>) view.findViewById(R.id.recycler);
        shineProvider = new ShineItemProvider();
        recyclerView.setupAdapter(new EmptyItemProvider(), shineProvider);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHeaderHandler(new CustomPtrHeader(getContext()));
        recyclerView.setOnRefresh(this);
        // The tracker is not stored. It is attached to the inner RecyclerView with this fragment
        // as its callback.
        new ScrollTracker(recyclerView.getRecyclerView(), this);
    }

    public void setTitleBar(View titleBar) {
        this.titleBar = titleBar;
    }

    public void setMessageLayout(View messageLayout) {
        this.messageLayout = messageLayout;
    }

    public void setBroadcastSource(RecommendFragment.BroadcastSource source) {
        broadcastSource = source;
    }

    public void refreshData() {
        // The recycler itself serves as the data source, so a refresh can start without a pull.
        onRefresh(recyclerView);
    }

    @Override
    public void onPageRefresh() {
        refreshData();
    }

    @Override
    public void onRefresh(final DataSource source) {
        // Always page 1: no load-more handler is set, so each refresh replaces every row.
        new BeautyListRequest(ApiUrls.getUrl("beauty_lists_preferred"), new HttpRequest.ApiCallback<List<BeautyItemBean>>() {
            @Override
            public void onSuccess(List<BeautyItemBean> beauties) {
                List<ListItem> rows = new ArrayList<>();
                // The blank row at index 0 sits under the title bar, so the first beauty is at
                // index 1, the position given to the shine provider.
                rows.add(new Empty());
                rows.addAll(beauties);
                source.onLoaded(rows);
                shineProvider.setShinePosition(1);
            }

            @Override
            public void onFailure(RequestError error) {
                // A failure only tells the source; no toast is shown.
                source.onError();
            }
        }, 1).execute();
    }

    public void onMessageLayoutChanged() {
        // With no broadcast source, or a source without data, the padding is 0. Otherwise the list
        // starts below the bar, so a 120 px bar gives 120 px of top padding. setMessageLayout must
        // have been called whenever the source has data.
        boolean shown = broadcastSource != null && broadcastSource.hasData();
        recyclerView.setPadding(0, shown ? messageLayout.getHeight() : 0, 0, 0);
    }

    @Override
    public void onTabReselected() {
        // Jumps to the top first, so the refresh header shows at the top of the list.
        recyclerView.getRecyclerView().scrollToPosition(0);
        recyclerView.autoRefreshImmediately();
    }

    @Override
    public void onScrolled(int totalScrollY, int dy, int firstVisiblePosition) {
        if (titleBar != null) {
            // The offset follows the scroll but is capped at the bar's height. With a 150 px bar,
            // 60 px of scroll gives -60, and 400 px gives -150, fully hidden.
            titleBar.setTranslationY(-Math.min(totalScrollY, titleBar.getHeight()));
        }
    }

    /**
     * Nothing happens when scrolling stops; the bar keeps its offset.
     */
    @Override
    public void onScrollIdle() {
    }
}
