package com.zenvidor.hongyan.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;

/**
 * Title bar: a back button (id back) on the left, the title in the middle and a text menu on the
 * right, hidden until a menu is set. The menu takes the id it is given.
 */
public class SimpleActionBar extends RelativeLayout {
    private final TextView mTitle;
    private final TextView mMenu;

    public SimpleActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_simple_action_bar, this);
        mTitle = findViewById(R.id.tv_bar_title);
        mMenu = findViewById(R.id.tv_bar_menu);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        findViewById(R.id.back).setOnClickListener(listener);
    }

    public void setOnMenuItemClickListener(OnClickListener listener) {
        mMenu.setOnClickListener(listener);
    }

    public void setMenuVisibility(int visibility) {
        mMenu.setVisibility(visibility);
    }

    public void setTextMenu(String text, int id) {
        setTextMenu(text, id, R.color.primary_text_color_new);
    }

    public void setTextMenu(String text, int id, int colorRes) {
        mMenu.setText(text);
        mMenu.setId(id);
        mMenu.setTextColor(getResources().getColorStateList(colorRes));
        mMenu.setVisibility(VISIBLE);
    }
}
