/*
 * Star-beauty screen: a pull-to-refresh layout holds an advert image above a TabHost with two
 * tabs. The TabHost supplies only empty placeholder views. The real pages are child fragments that
 * switchFragment adds, shows and hides inside star_content. onRefresh refreshes the child page
 * that is shown and reloads the info through StarBeautyManager. The refreshing flag keeps
 * canRefresh false until the load's completion runnable clears it and ends the pull animation.
 */
package com.zenvidor.hongyan.android.function.recommend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.BaseFragment;
import com.zenvidor.hongyan.android.function.common.TabInfo;
import com.zenvidor.hongyan.android.function.recommend.girl.GirlFragment;
import com.zenvidor.hongyan.android.function.recommend.starbeauty.StarBeautyManager;
import com.zenvidor.hongyan.android.view.CustomPtrHeader;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The star-beauty page: the advert of its info over two tabs, the preferred beauties and the hot
 * list. Pulling down reloads the info and the shown page; a tap on the shown tab tells its page it was reselected.
 */
public class StarBeautyV2Fragment extends BaseFragment implements TabHost.TabContentFactory {

    ImageView advertImage;
    PtrFrameLayout refreshLayout;
    TabHost tabHost;
    /**
     * Index into tabs of the tab that is shown. onRefresh finds the page to refresh by that tab's
     * tag.
     */
    int currentTab;
    List<TabInfo> tabs = new ArrayList<>();
    /**
     * Set by onRefresh and cleared by the completion runnable of the load; read by canRefresh.
     */
    private boolean refreshing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_star_beauty, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        advertImage = (ImageView) view.findViewById(R.id.star_advert);
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.star_refresh);
        tabHost = (TabHost) view.findViewById(R.id.star_tabhost);
        // Order matters: index 0 is the preferred list and index 1 the hot list, matching the
        // indexes given to StarBeautyTabClick below.
        tabs.add(new TabInfo(getString(R.string.tab_youxuan), GirlFragment.class));
        tabs.add(new TabInfo(getString(R.string.str_hot), HotFragment.class));
        // A TabHost found in a layout must be set up before any tab is added.
        tabHost.setup();
        tabHost.setOnTabChangedListener(new StarBeautyTabChangeListener(this));
        for (int i = 0; i < tabs.size(); i++) {
            TabInfo tab = tabs.get(i);
            tabHost.addTab(tabHost.newTabSpec(tab.getTag()).setIndicator(tab.getTitle()).setContent(this));
            // Replacing the click handler of the indicator just added at index i lets a tap on the
            // tab already shown be caught.
            tabHost.getTabWidget().getChildAt(i).setOnClickListener(new StarBeautyTabClick(this, i));
        }
        // One header object serves as both the pull view and a UI handler, so it receives the
        // pull's progress.
        CustomPtrHeader header = new CustomPtrHeader(getContext());
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new StarBeautyRefreshHandler(this));
        StarBeautyManager.getInstance().setListener(new StarBeautyAdvertListener(this));
        // Posted, so the refresh task runs only after the layout has been attached and laid out.
        refreshLayout.post(new StarBeautyRefreshTask(this));
    }

    @Override
    public View createTabContent(String tag) {
        // Every tab gets an empty placeholder. What the user sees is the child fragment in
        // star_content.
        return new View(getContext());
    }

    /** Shows the page of the tab, creating it the first time; hides the others. */
    void switchFragment(String tabId) {
        // A single transaction covers all tabs, so the hides and the show take effect together.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (TabInfo tab : tabs) {
            Fragment page = getChildFragmentManager().findFragmentByTag(tab.getTag());
            if (!tab.getTag().equals(tabId)) {
                if (page != null) {
                    transaction.hide(page);
                }
            } else if (page == null) {
                // A page is created the first time its tab is chosen and tagged with the tab id,
                // so later lookups by tag find it.
                transaction.add(R.id.star_content, Fragment.instantiate(getContext(), tab.getFragmentClass().getName()), tabId);
            } else {
                transaction.show(page);
            }
        }
        // The commit runs at once, so the page exists for the next findFragmentByTag. Allowing
        // state loss avoids an exception when the switch comes after the state has been saved.
        transaction.commitNowAllowingStateLoss();
    }

    /** No second pull while the info is loading. */
    boolean canRefresh() {
        return !refreshing;
    }

    /** Reloads the info and the shown page. */
    void onRefresh() {
        // If the shown tab's page has not been created yet, the lookup returns null and only the
        // info is reloaded.
        Fragment page = getChildFragmentManager().findFragmentByTag(tabs.get(currentTab).getTag());
        if (page instanceof BaseFragment) {
            ((BaseFragment) page).onPageRefresh();
        }
        refreshing = true;
        StarBeautyManager.getInstance().load(new Runnable() {
            @Override
            public void run() {
                // Clearing the flag and finishing the header allows the next pull.
                refreshing = false;
                refreshLayout.refreshComplete();
            }
        });
    }
}
