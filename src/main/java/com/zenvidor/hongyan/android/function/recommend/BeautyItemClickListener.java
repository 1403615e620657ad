package com.zenvidor.hongyan.android.function.recommend;

import android.view.View;

import com.zenvidor.hongyan.android.function.detail.GirlDetailActivity;
import com.zenvidor.hongyan.android.function.recommend.provider.RecommendAdapter;
import com.zenvidor.hongyan.android.function.stick.StickActivity;

/**
 * A recommend strip entry: the first ("I want to be recommended") opens the stick screen, the
 * last ("more") shows the whole Hot list, the others the beauty's detail.
 */
class BeautyItemClickListener implements RecommendAdapter.OnItemClickListener {
    final IndexFragment indexFragment;

    BeautyItemClickListener(IndexFragment indexFragment) {
        this.indexFragment = indexFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position == 0) {
            StickActivity.start(indexFragment.getActivity());
        } else if (position == indexFragment.beauties.size() - 1) {
            indexFragment.pager.setCurrentItem(0);
        } else {
            GirlDetailActivity.start(indexFragment.getActivity(),
                    String.valueOf(indexFragment.beauties.get(position).getId()));
        }
    }
}
