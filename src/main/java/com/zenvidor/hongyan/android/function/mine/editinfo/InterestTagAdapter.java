/*
 * Supplies interest tags to a flow layout. Each tag becomes a TextView inflated from
 * interest_tag_tv with the activity's mContext, using mInterestLayout only for layout params
 * without being attached to it. The view shows the tag text and is returned to the caller.
 */
package com.zenvidor.hongyan.android.function.mine.editinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

class InterestTagAdapter extends TagAdapter<String> {
    final PerfectInfoActivity activity;

    InterestTagAdapter(PerfectInfoActivity activity, List<String> datas) {
        super(datas);
        this.activity = activity;
    }

    @Override
    public View getView(FlowLayout parent, int position, String tag) {
        TextView tv = (TextView) LayoutInflater.from(activity.mContext).inflate(R.layout.interest_tag_tv,
                activity.mInterestLayout, false);
        tv.setText(tag);
        return tv;
    }
}
