package com.zenvidor.hongyan.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;

/**
 * Title bar: a back button (id back), the title and text menu items, each with the id it is given.
 */
public class SimpleActionBar extends RelativeLayout {

    private final TextView title;
    private final ViewGroup menus;

    public SimpleActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_simple_action_bar, this);
        title = findViewById(R.id.action_bar_title);
        menus = findViewById(R.id.action_bar_menus);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setTextMenu(String text, int id) {
        TextView menu = new TextView(getContext());
        menu.setId(id);
        menu.setText(text);
        menu.setTextColor(title.getCurrentTextColor());
        menus.addView(menu);
    }

    /** Sets the text and colour of the menu with the id, adding it if it is not there yet. */
    public void setTextMenu(String text, int id, int colorRes) {
        if (menus.findViewById(id) == null) {
            setTextMenu(text, id);
        }
        TextView menu = menus.findViewById(id);
        menu.setText(text);
        menu.setTextColor(getResources().getColorStateList(colorRes));
    }

    public void setMenuVisibility(int visibility) {
        menus.setVisibility(visibility);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        findViewById(R.id.back).setOnClickListener(listener);
    }

    public void setOnMenuItemClickListener(OnClickListener listener) {
        for (int i = 0; i < menus.getChildCount(); i++) {
            menus.getChildAt(i).setOnClickListener(listener);
        }
    }
}
