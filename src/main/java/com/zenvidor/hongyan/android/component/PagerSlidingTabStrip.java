package com.zenvidor.hongyan.android.component;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;

/**
 * A row of page titles over a ViewPager: a tap selects the page, the selected page's title is
 * marked, and the pager's page changes go on to the listener set here.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** An adapter that has an icon for its page titles (a value of 0 or less: none). */
    public interface TabIconProvider {
        int getPageIconResId(int position);
    }

    private final LinearLayout tabs;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    private boolean canSetTabBG = true;
    private Typeface typeface;
    private int typefaceStyle;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    /** Whether the titles get the tab background. */
    public void setCanSetTabBG(boolean canSetTabBG) {
        this.canSetTabBG = canSetTabBG;
        updateTabs();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        updateTabs();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new PageListener());
        PagerAdapter adapter = pager.getAdapter();
        tabs.removeAllViews();
        int padding = getResources().getDimensionPixelSize(R.dimen.recommend_tab_padding);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTextColor(getResources().getColorStateList(R.color.recommend_tab_text));
            if (adapter instanceof TabIconProvider && ((TabIconProvider) adapter).getPageIconResId(i) > 0) {
                tab.setCompoundDrawablesWithIntrinsicBounds(((TabIconProvider) adapter).getPageIconResId(i), 0, 0, 0);
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabs.addView(tab);
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTypeface(typeface, typefaceStyle);
            tab.setBackgroundResource(canSetTabBG ? R.drawable.recommend_tab_bg : 0);
            tab.setSelected(i == pager.getCurrentItem());
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegate != null) {
                delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            updateTabs();
            if (delegate != null) {
                delegate.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegate != null) {
                delegate.onPageScrollStateChanged(state);
            }
        }
    }
}
