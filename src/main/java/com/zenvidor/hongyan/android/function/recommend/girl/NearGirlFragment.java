/*
 * Plain RecyclerView list of the girls for the tab selected in RecommendTabManager. The fragment
 * registers as the manager's listener and loads once when its view is created. A tab change or a
 * reselect reloads the list. A resume, or a regained connection, reloads only when the adapter is
 * empty. Every load asks girl_list with the selected tab as the type parameter. A reply replaces
 * the adapter's data, a failure only shows a toast, and a row tap opens the detail of the girl in
 * the row's tag.
 */
package com.zenvidor.hongyan.android.function.recommend.girl;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.BaseFragment;
import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.detail.GirlDetailActivity;
import com.zenvidor.hongyan.android.function.recommend.RecommendTabManager;
import com.zenvidor.hongyan.android.function.recommend.girl.adapter.GirlAdapter;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.GirlBean;
import com.zenvidor.hongyan.android.function.recommend.girl.view.RecommendTabs;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.ListRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;
import com.zenvidor.hongyan.android.view.scroll.ScrollTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommend (推荐) list: the recommend / new fish / around tabs over the girls of the chosen
 * one (path girl_list, parameter type 0, 1 or 2; data {"list":[...]}). A row opens the girl's
 * detail. Scrolling moves the title bar away; while the broadcast bar shows, the list starts
 * below it.
 */
public class NearGirlFragment extends BaseFragment implements RecommendTabManager.OnTabSelectedListener,
        View.OnClickListener, ScrollTracker.ScrollCallback, HttpRequest.ApiCallback<List<GirlBean>> {

    RecyclerView list;
    GirlAdapter adapter;
    private View titleBar;
    private View messageLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_near_girl, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tabs object is not stored; it is built over this fragment's view.
        new RecommendTabs(getActivity(), view);
        list = (RecyclerView) view.findViewById(R.id.near_list);
        adapter = new GirlAdapter(getActivity());
        // This fragment handles the adapter's row clicks, and onClick expects each row's tag to be
        // its GirlBean.
        adapter.setOnItemClickListener(this);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        new ScrollTracker(list, this);
        // Replaces any listener set before, since the manager keeps only one. From here on, each
        // selectTab reloads this list.
        RecommendTabManager.getInstance().setListener(this);
        load();
    }

    private void load() {
        // The type is read when the request is built, so it matches the tab selected at that
        // moment.
        new ListRequest<>(ApiUrls.getUrl("girl_list"), GirlBean.class, this,
                "type", RecommendTabManager.getInstance().getSelectedTab()).fetch();
    }

    @Override
    public void onSuccess(List<GirlBean> girls) {
        // Replaces every row. An empty reply leaves zero items, so a later resume or reconnection
        // loads again.
        adapter.setData(girls);
    }

    @Override
    public void onFailure(RequestError error) {
        // A failure keeps the rows already shown.
        ToastUtils.showError(error);
    }

    @Override
    public void onTabSelected(int tab) {
        load();
    }

    @Override
    public void onClick(View row) {
        GirlDetailActivity.start(getActivity(), ((GirlBean) row.getTag()).getUidStr());
    }

    public void setTitleBar(View titleBar) {
        this.titleBar = titleBar;
    }

    public void setMessageLayout(View messageLayout) {
        this.messageLayout = messageLayout;
    }

    public void clearData() {
        // Emptying the adapter brings its count to 0, so the next onFragmentResume reloads.
        adapter.setData(new ArrayList<GirlBean>());
    }

    public void onMessageLayoutChanged() {
        // Here the bar's visibility decides the padding: a visible 120 px bar gives 120 px, a
        // hidden one 0. setMessageLayout must be called before this.
        list.setPadding(0, messageLayout.getVisibility() == View.VISIBLE ? messageLayout.getHeight() : 0, 0, 0);
    }

    @Override
    public void onFragmentResume() {
        // Only an empty list reloads, so coming back to the page does not refetch rows already
        // shown.
        if (adapter.getItemCount() == 0) {
            load();
        }
    }

    @Override
    public void onTabReselected() {
        // Scrolls to the top and refetches the selected tab.
        list.scrollToPosition(0);
        load();
    }

    @Override
    public void onNetworkChanged(boolean connected) {
        if (connected && adapter.getItemCount() == 0) {
            load();
        }
    }

    @Override
    public void onScrolled(int totalScrollY, int dy, int firstVisiblePosition) {
        if (titleBar != null) {
            // Capped like GirlFragment's: with a 150 px bar, 60 px of scroll gives -60, and 400 px
            // gives -150.
            titleBar.setTranslationY(-Math.min(totalScrollY, titleBar.getHeight()));
        }
    }

    @Override
    public void onScrollIdle() {
    }
}
