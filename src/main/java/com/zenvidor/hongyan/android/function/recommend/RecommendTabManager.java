/*
 * Process-wide record of the recommend page's selected tab, with a single listener slot. selectTab
 * stores the tab before it notifies the listener, so a listener that reads getSelectedTab sees the
 * new value. Setting a listener replaces the previous one, and the tab starts at 0.
 */
package com.zenvidor.hongyan.android.function.recommend;

/** Which list the recommend page shows: 0 recommend, 1 new fish, 2 around; the listener hears a change. */
public class RecommendTabManager {

    public interface OnTabSelectedListener {
        void onTabSelected(int tab);
    }

    private static final RecommendTabManager INSTANCE = new RecommendTabManager();

    private int selectedTab;
    private OnTabSelectedListener listener;

    public static RecommendTabManager getInstance() {
        return INSTANCE;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void setListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void selectTab(int tab) {
        selectedTab = tab;
        if (listener != null) {
            listener.onTabSelected(tab);
        }
    }
}
