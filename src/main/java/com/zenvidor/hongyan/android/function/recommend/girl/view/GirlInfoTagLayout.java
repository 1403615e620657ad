/*
 * Rebuilds a row of small text tags from a GirlBean on each setData call, and addTag gives every
 * tag the same style.
 */
package com.zenvidor.hongyan.android.function.recommend.girl.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.GirlBean;

/** A girl's info tags in a row: age, height and job, those she gave. */
public class GirlInfoTagLayout extends LinearLayout {

    public GirlInfoTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(GirlBean girl) {
        // Cleared first, so a reused row never keeps the previous girl's tags.
        removeAllViews();
        if (girl.getAge() > 0) {
            // Tags come in the order age, height, job; an age of 23 gives "23岁", and 0 means not
            // given and is skipped.
            addTag(girl.getAge() + "岁");
        }
        if (girl.getHeight() > 0) {
            addTag(girl.getHeight() + "cm");
        }
        if (!TextUtils.isEmpty(girl.getJob())) {
            addTag(girl.getJob());
        }
    }

    private void addTag(String text) {
        TextView tag = new TextView(getContext());
        tag.setText(text);
        tag.setTextColor(getResources().getColor(R.color.recommend_hint));
        tag.setBackgroundResource(R.color.recommend_tag_bg);
        int padding = getResources().getDimensionPixelSize(R.dimen.recommend_tag_padding);
        tag.setPadding(padding, 0, padding, 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The right margin reuses the padding value, so the gap between tags equals their inner
        // padding.
        params.rightMargin = padding;
        addView(tag, params);
    }
}
