package com.zenvidor.hongyan.android.activity;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base fragment of the app's pages. The hooks are called by the hosting page or pager and do
 * nothing here; subclasses override the ones they need.
 */
public class BaseFragment extends Fragment {

    /** The host, set when the fragment is attached. */
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void onFragmentStart() {
    }

    public void onFragmentPause() {
    }

    public void onFragmentResume() {
    }

    public void onNetworkChanged(boolean connected) {
    }

    public void onPageShow() {
    }

    public void onPageHide() {
    }

    public void onPageRefresh() {
    }

    public void onTabReselected() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    /** Name of the page in statistics. */
    protected String getPageName() {
        return getClass().getSimpleName();
    }
}
