/*
 * Watches the index ViewPager and, once a swipe settles on page 1, shows a dialog to users who are
 * not VIP. The dialog's negative and positive buttons use AroundLookAgainClick and
 * AroundOpenVipClick, and both receive this listener.
 */
package com.zenvidor.hongyan.android.function.recommend;

import android.support.v4.view.ViewPager;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.view.CustomDialog;

class IndexPageChangeListener implements ViewPager.OnPageChangeListener {

    final IndexFragment indexFragment;

    IndexPageChangeListener(IndexFragment indexFragment) {
        this.indexFragment = indexFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Checking only at SCROLL_STATE_IDLE makes the dialog appear after the page has come to
        // rest, not during the drag. Every settle on page 1 by a non-VIP user shows a new dialog.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            //如果索引停留在附近页面且非会员用户，弹出dialog
            if (indexFragment.pager.getCurrentItem() == 1 && indexFragment.getActivity() != null) {
                if (!AccountManager.getInstance().getAccount().isVip()) {
                    CustomDialog.AlertDialogBuilder builder = new CustomDialog.AlertDialogBuilder(indexFragment.getActivity());
                    builder.setTitle(indexFragment.getString(R.string.str_around_forbidden));
                    builder.setMessage(indexFragment.getString(R.string.str_around_forbidden_tips));
                    builder.setNegativeButton(indexFragment.getString(R.string.str_look_again), new AroundLookAgainClick(this));
                    builder.setPositiveButton(indexFragment.getString(R.string.go_to_open), new AroundOpenVipClick(this));
                    builder.show();
                }
            }
        }
    }
}
