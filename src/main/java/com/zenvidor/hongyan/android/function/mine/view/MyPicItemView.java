/*
 * Photo tile that inflates item_my_pic into itself. setData loads the picture URL and sets the
 * review label's visibility from the status.
 */
package com.zenvidor.hongyan.android.function.mine.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.utils.ImageLoader;

/**
 * A photo tile: the picture, marked "under review" while its verify status is 0.
 */
public class MyPicItemView extends FrameLayout {
    public static final int MODE_EDIT = 1;

    public MyPicItemView(Context context) {
        super(context);
        // The inflated layout is attached to this frame, so findViewById in setData finds iv_pic
        // and tv_pic_verify.
        LayoutInflater.from(context).inflate(R.layout.item_my_pic, this);
    }

    public void setData(int verifyStatus, String url, int mode) {
        ImageLoader.display(url, (ImageView) findViewById(R.id.iv_pic));
        // Only status 0 shows the label; 1, 2 or any other value hides it.
        findViewById(R.id.tv_pic_verify).setVisibility(verifyStatus == 0 ? VISIBLE : GONE);
    }
}
