/*
 * Colors the splash screen's three dot indicators to match the ViewPager page. The pager calls
 * onPageSelected with the new index, and the listener writes straight to the dot views of the
 * SplashActivity it was built with. Those views must therefore be assigned before page changes
 * arrive. Scroll events are ignored.
 */
package com.zenvidor.hongyan.android.function.slash;

import android.support.v4.view.ViewPager;

import com.zenvidor.hongyan.android.R;

//goto#实现ViewPager.OnPageChangeListener接口
class SlashPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Owning activity; its package-visible dot fields are written directly.
     */
    final SplashActivity activity;

    SlashPageChangeListener(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
              // Exactly one dot gets slash_dot_selected and the other two get slash_dot, e.g.
              // selecting page 1 lights only dotTwo; any index outside 0–2 leaves all colors as
              // they were.
              switch (position) {
                  case 0:
                      activity.dotOne.setBackgroundColor(activity.getResources().getColor(R.color.slash_dot_selected));
                      activity.dotTwo.setBackgroundColor(activity.getResources().getColor(R.color.slash_dot));
                      activity.dotThree.setBackgroundColor(activity.getResources().getColor(R.color.slash_dot));
                    break;
                  case 1:
                      activity.dotOne.setBackgroundColor(activity.getResources().getColor(R.color.slash_dot));
                      activity.dotTwo.setBackgroundColor(activity.getResources().getColor(R.color.slash_dot_selected));
                      activity.dotThree.setBackgroundColor(activity.getResources().getColor(R.color.slash_dot));
                    break;
                case 2:
                    activity.dotOne.setBackgroundColor(activity.getResources().getColor(R.color.slash_dot));
                    activity.dotTwo.setBackgroundColor(activity.getResources().getColor(R.color.slash_dot));
                    activity.dotThree.setBackgroundColor(activity.getResources().getColor(R.color.slash_dot_selected));
                    break;
                  default:
            }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
