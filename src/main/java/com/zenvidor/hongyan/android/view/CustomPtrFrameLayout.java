/*
 * Builds a plain, centred TextView 48 dp tall and installs it as the header; setRefreshStatu swaps
 * its text between the ok string and the fail string.
 */
package com.zenvidor.hongyan.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.utils.DensityUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh layout whose header tells whether the last refresh worked.
 */
public class CustomPtrFrameLayout extends PtrFrameLayout {

    private final TextView header;

    public CustomPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        // DensityUtils converts 48 dp into pixels.
        header.setHeight(DensityUtils.dp2px(48));
        header.setText(R.string.roomlist_refreshing);
        setHeaderView(header);
    }

    /** Shown until the header closes (refreshComplete). */
    public void setRefreshStatu(boolean success) {
        // Nothing in this class puts the refreshing text back after the constructor, so the last
        // result stays on the header for later pulls.
        header.setText(success ? R.string.roomlist_refresh_ok : R.string.roomlist_refresh_fail);
    }
}
