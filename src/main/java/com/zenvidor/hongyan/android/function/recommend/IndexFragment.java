/*
 * Fills a horizontal recommendation list from a beauty-list request and a top bar with search,
 * rank and gold-egg icons above the pager. The view is inflated once and reused, while initViews
 * rewires it on every onViewCreated. onActivityCreated then chooses the endpoint by the account's
 * audit mode and starts the request. Page fragments are built lazily and kept in fragmentCache,
 * which outlives each adapter.
 */
package com.zenvidor.hongyan.android.function.recommend;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.BaseFragment;
import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.component.PagerSlidingTabStrip;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.recommend.girl.request.BeautyListRequest;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.BeautyItemBean;
import com.zenvidor.hongyan.android.function.recommend.provider.RecommendAdapter;
import com.zenvidor.hongyan.android.utils.StatusBarUtils;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a two-page pager whose tab titles come from titleResIds, plus a horizontal recommendation
 * list. It registers on the EventBus in onViewCreated and unregisters in onDestroyView.
 */
public class IndexFragment extends BaseFragment{

    private View rootView;
    PagerSlidingTabStrip tabStrip;
    ViewPager pager = null;
    IndexPagerAdapter pagerAdapter = null;

    private TextView searchView;
    private ImageView rankIcon;
    private ImageView goldEggIcon;
    private RecyclerView recommendList;
    RecommendAdapter beautyAdapter;
    /**
     * Created with the fragment, not the view, so the same list is handed to every
     * RecommendAdapter built in initViews.
     */
    List<BeautyItemBean> beauties = new ArrayList<>();
    /**
     * Set in onCreate, before any IndexPagerAdapter exists; its length fixes both the page count
     * and the cache's initial capacity.
     */
    private int[] titleResIds;
    private LinearLayout topBar;
    /**
     * Page position to page fragment; created by the first IndexPagerAdapter and reused by the
     * adapters built on later view creations.
     */
    private SparseArray<Fragment> fragmentCache;

    /**
     * Touches rankIcon and goldEggIcon, so it needs initViews to have run; onActivityCreated comes
     * after onViewCreated, which provides that.
     */
    private void initData(){
        String url;
        // Audit mode hides both icons and requests the audit list endpoint; otherwise both icons
        // show and the V2 endpoint is used.
        if(AccountManager.getInstance().isAuditMode()) {
            rankIcon.setVisibility(View.GONE);
            goldEggIcon.setVisibility(View.GONE);
            url = ApiUrls.getUrl("beauty_lists_adsh");
        }else{
            rankIcon.setVisibility(View.VISIBLE);
            goldEggIcon.setVisibility(View.VISIBLE);
            url = ApiUrls.getUrl("beauty_listsV2");
        }
        new BeautyListRequest(url, new BeautyListCallback(this), 1).execute();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleResIds = new int[]{R.string.str_hot, R.string.str_around};
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates; later view creations return the same view, and initViews
        // runs over its already-wired widgets.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fregment_index, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onViewCreated, so each view lifetime holds one registration.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(PageEvent event){
        // getChildCount counts page views the pager has attached, not adapter pages.
        if(pager.getChildCount() >= 2) pager.setCurrentItem(1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before initViews, so a PageEvent can arrive while pager is still unset.
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews() {
        searchView = (TextView) rootView.findViewById(R.id.tvSearch);
        rankIcon = (ImageView) rootView.findViewById(R.id.ivRank);
        goldEggIcon = (ImageView) rootView.findViewById(R.id.ivSmashGoldEgg);
        recommendList = (RecyclerView) rootView.findViewById(R.id.rvRecommend);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.recommend_tabs);
        pager = (ViewPager) rootView.findViewById(R.id.recommend_pager);
        // A kept view's pager still holds the listeners of its last creation.
        pager.clearOnPageChangeListeners();
        topBar = (LinearLayout) rootView.findViewById(R.id.llTopBar);
        beautyAdapter = new RecommendAdapter(getActivity(), beauties);
        beautyAdapter.setOnItemClickListener(new BeautyItemClickListener(this));
        recommendList.setAdapter(beautyAdapter);
        recommendList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        pagerAdapter = new IndexPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        // With two pages, both stay attached when switching.
        pager.setOffscreenPageLimit(2);
        tabStrip.setCanSetTabBG(false);
        tabStrip.setViewPager(pager);

        tabStrip.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
        // Runs on a later main-thread pass, after this method returns and the adapter and tab
        // strip are in place.
        pager.post(new PagerInitRunnable(this));
        pager.addOnPageChangeListener(new IndexPageChangeListener(this));
        tabStrip.setOnPageChangeListener(new IndexPageSelectedListener(this));
        searchView.setOnClickListener(new IndexSearchClick(this));
        rankIcon.setOnClickListener(new IndexFindClick(this));
        goldEggIcon.setOnClickListener(new IndexAdvertClick(this));
        // Pushes the top bar down by the status bar height; the cast requires topBar's parent to
        // be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
        params.topMargin = StatusBarUtils.getStatusBarHeight(getActivity());
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }

    /**
     * Serves pages from fragmentCache, building each on first request. It also reports tab icons
     * to the tab strip.
     */
    class IndexPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabIconProvider{

        public IndexPagerAdapter(FragmentManager fm) {
            super(fm);
            // Only the first adapter creates the cache, so a rebuilt adapter hands back the
            // fragments made before.
            if(fragmentCache == null) fragmentCache = new SparseArray<>(titleResIds.length);
        }

        @Override
        public int getCount() {
            return titleResIds.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if(fragmentCache.indexOfKey(position) > -1) fragment = fragmentCache.get(position);
            else{
                switch (position) {
                    case 0:
                        fragment = new HotFragment();
                        break;
                    case 1:
                        fragment = new AroundsFragment();
                        break;
                    default:
                        break;
                }
                // Positions above 1 cache and return null; getCount, at 2, keeps the pager from
                // asking for them.
                fragmentCache.append(position, fragment);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position indexes titleResIds: 0 gives str_hot, 1 gives str_around.
            return getString(titleResIds[position]);
        }

        @Override
        public int getPageIconResId(int position) {
            return -1;
        }
    }
}
