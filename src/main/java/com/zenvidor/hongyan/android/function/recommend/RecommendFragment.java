/*
 * Top-level recommendation screen with a tab host and a scrolling broadcast bar above it. With
 * preferred access the host shows a preferred tab and a recommend tab, with recommend selected;
 * otherwise it shows recommend alone. showNextBroadcast pops one message at a time into the
 * scrolling text, and ScrollEndListener calls it again each time a scroll ends. Tab children are
 * looked up by tab title after the host adds them, wired to the shared bars and kept in
 * fragmentCache, which lifecycle, network and pause/resume calls are forwarded through. Refresh
 * and message events rebuild the tabs only when the preferred tab is absent.
 */
package com.zenvidor.hongyan.android.function.recommend;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.BaseFragment;
import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.common.ConnectChangeReceiver;
import com.zenvidor.hongyan.android.common.RefreshEvent;
import com.zenvidor.hongyan.android.component.MyFragmentTabHost;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.common.TabInfo;
import com.zenvidor.hongyan.android.function.message.bean.MessageEvent;
import com.zenvidor.hongyan.android.function.recommend.girl.GirlFragment;
import com.zenvidor.hongyan.android.function.recommend.girl.ListController;
import com.zenvidor.hongyan.android.function.recommend.girl.NearGirlFragment;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.BroadcastMsg;
import com.zenvidor.hongyan.android.function.recommend.starbeauty.StarBeautyManager;
import com.zenvidor.hongyan.android.utils.DensityUtils;
import com.zenvidor.hongyan.android.utils.TextStyleUtils;
import com.zenvidor.hongyan.android.view.ScrollForeverTextView;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment implements View.OnClickListener
{
    private View rootView;
    private ScrollForeverTextView msgTextView;
    private View msgContent;
    /**
     * Stored in onAttach and cleared in onDetach; RecommendSearchClickListener starts search from
     * it.
     */
    Activity hostActivity;
    /**
     * Broadcast bar; each move between VISIBLE and GONE made here is followed by stopChildren.
     */
    View msgLayout;
    View titleBar;
    /**
     * Set by GirlFragmentLoader, not by tab creation, so it stays null until that loader finds the
     * fragment.
     */
    GirlFragment girlFragment;
    NearGirlFragment nearGirlFragment;
    /**
     * 1 after setupTabHost with the preferred tab, else 0; onFragmentResume resumes only the child
     * at this index.
     */
    int selectedTab;
    private int defaultTab = 0;
    private int tabIndex = defaultTab;
    /**
     * Tab index to child fragment, filled only by the loader runnables; forwarding loops walk it,
     * so a child not yet found gets no calls.
     */
    SparseArray<BaseFragment> fragmentCache;
    /**
     * Set by buildTabs when the account can see the preferred tab; it chooses the branch in
     * preloadTab, onFragmentResume and both refresh handlers.
     */
    boolean hasYouxuanTab = false;
    boolean hasSingleNearTab = false;
    /**
     * Cleared by onFragmentPause and set by onFragmentResume; onResume loads only while it is
     * true.
     */
    private boolean autoLoad = true;
    MyFragmentTabHost tabHost;
    boolean needsRefresh = false;
    /**
     * Handed to the preferred tab's GirlFragment by GirlFragmentLoader.
     */
    BroadcastSource dataSource;
    private LayoutInflater inflater;
    /**
     * Each TabInfo title is both the tab host tag and the child fragment tag the loaders search
     * for.
     */
    List<TabInfo> tabs;
    private ListController controller;
    /**
     * Queue the message bar drains from the front.
     */
    List<BroadcastMsg> broadcasts;

    public RecommendFragment() {
        super();
        dataSource = new RecommendTabHeaderCallback(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
        // Paired with unregister in onDetach.
        sfApplication.register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recommend, null);
        }
        // A view may have only one parent, so the reused view is removed from its old container
        // before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Recreated on every view creation because initViews rebuilds the tabs and their
        // fragments; a kept view's tab host still holds the old ones.
        if (tabHost != null) {
            tabHost.clearAllTabs();
        }
        fragmentCache = new SparseArray<>();
        initViews(rootView);
        return rootView;
    }



    @Override
    public void onDetach() {
        // Stops broadcast loading and releases StarBeautyManager when the fragment leaves its
        // activity.
        super.onDetach();
        this.hostActivity = null;
        sfApplication.unregister(this);
        if(controller != null){
            controller.stop();
        }
        StarBeautyManager.release();
    }

    /**
     * Only without the preferred tab: this makes sure a controller exists without starting it,
     * clears the recommend list and rebuilds the tabs.
     */
    public void onEventMainThread(RefreshEvent event) {
        if(!hasYouxuanTab){
            ensureController();
            if(nearGirlFragment != null){
                nearGirlFragment.clearData();
            }
            resetTabs();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only for a logged-in account and only if onFragmentPause has not cleared autoLoad.
        if(autoLoad && AccountManager.getInstance().isLoggedIn()){
            loadData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops broadcasts and hides the bar whenever the fragment stops.
        stopController();
    }

    @Override
    public void onClick(View view) {
        Activity activity = getActivity();
        if(activity == null){
            return;
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Replaces tabs: with preferred access there are two (preferred GirlFragment, then recommend
     * NearGirlFragment), otherwise only recommend.
     */
    private void buildTabs(){
        tabs = new ArrayList<>();
        if(AccountManager.getInstance().canSeePreferred()) {
            hasYouxuanTab = true;
            //优选
            tabs.add(new TabInfo(getResources().getString(R.string.tab_youxuan), GirlFragment.class));
            //推荐
            tabs.add(new TabInfo(getResources().getString(R.string.tab_recommend), NearGirlFragment.class));
        }else{
            tabs.add(new TabInfo(getResources().getString(R.string.tab_recommend), NearGirlFragment.class));
        }
    }

    /**
     * Builds the controller once and binds its callback once; later calls reuse it.
     */
    private void ensureController(){
        if(controller == null){
            controller = new ListController();
            controller.setCallback(new BroadcastCallback(this));
        }
    }

    /**
     * Needs tabs from buildTabs. setup uses the child fragment manager, which is where the loaders
     * look tab fragments up.
     */
    private void setupTabHost(){
        inflater = LayoutInflater.from(getActivity());
        tabHost = (MyFragmentTabHost) rootView.findViewById(R.id.tabhost);
        tabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
        //默认选中第一项
        selectedTab = 0;
        int tabCount = tabs.size();
        for(int i = 0; i < tabCount; i++){
            addTab(tabs.get(i), i, tabCount);
        }
        tabHost.getTabWidget().setDividerDrawable(null);
        // With two tabs, the recommend tab at index 1 is the one shown first.
        if(hasYouxuanTab) {
            tabHost.setCurrentTab(1);
            selectedTab = 1;
        }
    }

    /**
     * Called by TabChangeListener with the new tab's tag. For each tab it posts a loader if that
     * slot is empty, then resumes the child whose title matches and pauses the others; with two
     * tabs, picking recommend resumes NearGirlFragment and pauses GirlFragment. The cast expects
     * every tab class to extend BaseFragment.
     */
    void selectTab(String tag){
        for(int i = 0; i < tabs.size(); i++){
            TabInfo tab = tabs.get(i);
            Fragment fragment = getChildFragmentManager().findFragmentByTag(tab.getTitle());
            //预加载其他Fragment
            preloadTab(i);
            // Tabs whose fragment the host has not added yet are skipped.
            if(fragment != null){
                if(tab.getTitle().equals(tag)){
                    ((BaseFragment)fragment).onFragmentResume();
                }else{
                    ((BaseFragment)fragment).onFragmentPause();
                }
            }
        }
    }

    /**
     * Picks the loader by tab mode and index, posting only while the slot is empty. Posting defers
     * the lookup to a later main-thread pass; if the fragment is still missing, the slot stays
     * empty and the next selectTab tries again.
     */
    private void preloadTab(int index){
        if(hasYouxuanTab) {
            if (index == 0) {
                if (rootView != null) {
                    if (fragmentCache.get(0) == null) {
                        rootView.post(new GirlFragmentLoader(this));
                    }
                }
            } else if (index == 1) {
                if (rootView != null) {
                    if (fragmentCache.get(1) == null) {
                        rootView.post(new NearGirlSecondTabLoader(this));
                    }
                }
            }
        }else if(hasSingleNearTab){
            if(index == 0){
                if (rootView != null) {
                    if (fragmentCache.get(0) == null) {
                        rootView.post(new NearGirlFirstTabLoader(this));
                    }
                }
            }
        }else{
            // In this mode only slot 0 is loaded, for any index.
            if (rootView != null) {
                if (fragmentCache.get(0) == null) {
                    rootView.post(new NearGirlDefaultTabLoader(this));
                }
            }
        }
    }

    /**
     * Must follow tabHost.addTab, which creates the indicator at this position. It replaces the
     * click listener TabWidget puts on each indicator, so a tap is handled by TabClickListener.
     */
    private void bindTabClick(int position) {
        tabHost.getTabWidget().getChildAt(position).setOnClickListener(new TabClickListener(this, position));
    }

    private View createTabView(int position, int tabCount){
        View tabIndicator = inflater.inflate(R.layout.tab_item_topview, null);
        TextView tabText = (TextView)tabIndicator.findViewById(R.id.textview);
        tabText.setText(tabs.get(position).getTitle());
        // A lone tab gets a separate style from TextStyleUtils.
        if(tabCount < 2)
            TextStyleUtils.applyStyle(tabText, null);
        return tabIndicator;
    }

    private void addTab(TabInfo tab, int position, int tabCount) {
        // The title becomes the tab's tag, which selectTab and the loaders match against.
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tab.getTitle()).setIndicator(createTabView(position, tabCount));
        tabHost.addTab(tabSpec, tab.getFragmentClass(), null);
        bindTabClick(position);
    }

    private void loadData(){
        ensureController();
        controller.start();
    }
    /**
     * Forwards the start to every child the loaders have cached.
     */
    @Override
    public void onFragmentStart() {
        super.onFragmentStart();
        if(fragmentCache != null) {
            int tabCount = fragmentCache.size();
            for (int i = 0; i < tabCount; i++) {
                BaseFragment fragment = fragmentCache.valueAt(i);
                if(fragment != null) fragment.onFragmentStart();
            }
        }
    }

    /**
     * Tells each child found so far that the message bar changed; showNextBroadcast and
     * stopController call it when they move the bar between shown and GONE.
     */
    private void stopChildren(){
        if(girlFragment != null){
            girlFragment.onMessageLayoutChanged();
        }
        if(nearGirlFragment != null){
            nearGirlFragment.onMessageLayoutChanged();
        }
    }

    /**
     * Needs an existing view and tab host. The host reference is dropped because setupTabHost
     * finds it again in rootView, and the cache is cleared so the loaders search again.
     * girlFragment and nearGirlFragment keep their old values until a loader replaces them.
     */
    private void resetTabs(){
        tabs.clear();
        tabHost.clearAllTabs();
        tabHost = null;
        fragmentCache.clear();
        buildTabs();
        setupTabHost();
    }
    /**
     * Unlike loadData, this does nothing when no controller exists yet.
     */
    private void startController() {
        if(controller != null)
            controller.start();
    }

    private void stopController() {
        if(controller != null)
            controller.stop();
        // Reads msgLayout, so initViews must have run.
        if(msgLayout.getVisibility() == View.VISIBLE){
            msgLayout.setVisibility(View.GONE);
            stopChildren();
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Keeps a later onResume from restarting loading until onFragmentResume.
        autoLoad = false;
        stopController();
        if(fragmentCache != null) {
            int tabCount = fragmentCache.size();
            for (int i = 0; i < tabCount; i++) {
                BaseFragment fragment = fragmentCache.valueAt(i);
                if(fragment != null) fragment.onFragmentPause();
            }
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        autoLoad = true;
        loadData();
        // Only the child at selectedTab is resumed, and only once its loader has set the field.
        if(hasYouxuanTab){
            if(girlFragment != null && selectedTab == 0) {
                girlFragment.onFragmentResume();
            }
            if(nearGirlFragment != null && selectedTab == 1){
                nearGirlFragment.onFragmentResume();
            }
        }else if(hasSingleNearTab){
            if(nearGirlFragment != null && selectedTab == 0){
                nearGirlFragment.onFragmentResume();
            }
        }else{
            if(nearGirlFragment != null){
                nearGirlFragment.onFragmentResume();
            }
        }
    }

    private void initViews(View rootView) {
        titleBar = rootView.findViewById(R.id.title_bar);
        rootView.findViewById(R.id.search_enter).setOnClickListener(new RecommendSearchClickListener(this));
        msgLayout = rootView.findViewById(R.id.msg_layout);
        msgContent = msgLayout.findViewById(R.id.msg_content);
        msgContent.setOnClickListener(new BroadcastClickListener(this));
        msgTextView = (ScrollForeverTextView)rootView.findViewById(R.id.msg_text);
        // Text width is screen width minus DensityUtils.dpToPx(51.0F); with a 1080-pixel screen
        // and a result of 153, the text gets 927 pixels.
        int textWidth = getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(51.0F);
        msgTextView.setMaxViewWidth(textWidth);
        msgTextView.setMinWidth(textWidth);
        msgTextView.setOnScrollEndListener(new ScrollEndListener(this));
        // buildTabs must come first because setupTabHost adds a tab for each entry in tabs.
        buildTabs();
        setupTabHost();
    }

    /**
     * Like the RefreshEvent handler, but it needs event.refresh and leaves the controller alone.
     */
    public void onEventMainThread(MessageEvent event) {
        if(event.refresh && !hasYouxuanTab){
            if(nearGirlFragment != null){
                nearGirlFragment.clearData();
            }
            resetTabs();
        }
    }

    /**
     * Every cached child hears the change. Losing the connection stops the controller and hides
     * the bar; regaining it restarts the controller only while this view exists and is visible.
     */
    public void onEventMainThread(ConnectChangeReceiver.ConnectionEvent event)
    {
        boolean isConnected = event.isConnected();
        if(fragmentCache != null) {
            int tabCount = fragmentCache.size();
            for (int i = 0; i < tabCount; i++) {
                BaseFragment fragment = fragmentCache.valueAt(i);
                if(fragment != null) fragment.onNetworkChanged(isConnected);
            }
        }
        if (!isConnected)
            stopController();
        else{
            if(getView() != null && getView().getVisibility() == View.VISIBLE) {
                startController();
            }
        }
    }

    /**
     * Returns null for null or empty input, else a new list without types 2, 4 and 5, so types [1,
     * 2, 3, 5] become [1, 3]; when every message is filtered out, the result is an empty list.
     */
    List<BroadcastMsg> filterBroadcasts(List<BroadcastMsg> msgs){
        if(msgs == null || msgs.size() == 0){
            return null;
        }
        List<BroadcastMsg> filterMsgs = new ArrayList<>();
        for(BroadcastMsg msg : msgs){
            if(msg.getType() == 4 || msg.getType() == 5 || msg.getType() == 2){
                continue;
            }
            filterMsgs.add(msg);
        }
        return filterMsgs;
    }

    /**
     * With three queued messages, the first two calls only show one each, the third (size 1) also
     * starts the controller, and a fourth call with an empty queue hides the bar.
     */
    final void showNextBroadcast(){
        if(broadcasts != null && broadcasts.size() > 0){
            if(broadcasts.size() == 1){
                startController();
            }
            // True when the bar goes from hidden to shown, so the children are told after the
            // switch.
            boolean needsStopRefresh = msgLayout.getVisibility() == View.VISIBLE ? false : true;
            msgLayout.setVisibility(View.VISIBLE);
            // The message is removed before it scrolls and kept as the click tag for
            // BroadcastClickListener.
            BroadcastMsg msg = broadcasts.remove(0);
            msgContent.setTag(msg);
            msgTextView.setScrollText(Html.fromHtml(msg.getContent()));
            msgTextView.startScroll();
            if(needsStopRefresh){
                stopChildren();
            }
        }else{
            // True only when a shown bar is being hidden.
            boolean needsStopRefresh = msgLayout.getVisibility() != View.VISIBLE ? false : true;
            msgLayout.setVisibility(View.GONE);
            if(needsStopRefresh){
                stopChildren();
            }
        }
    }

    /**
     * RecommendTabHeaderCallback implements this and is handed to the preferred tab's
     * GirlFragment.
     */
    public interface BroadcastSource{
        boolean hasData();

        int getDataCount();
    }
}
