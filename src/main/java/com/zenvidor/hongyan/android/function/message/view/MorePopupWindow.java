/*
 * Inflates popup_more into a full-width popup, titles it with the nickname and wires the report
 * and block items to one click handler. notBlocked decides both the block item's label and the
 * value handed to onBlock.
 */
package com.zenvidor.hongyan.android.function.message.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;

/**
 * The "more" menu about a girl: report her, block her or lift the block. The choice goes to the
 * OnActionListener and closes the menu.
 */
public class MorePopupWindow extends PopupWindow implements View.OnClickListener {

    public interface OnActionListener {
        void onReport();

        void onBlock(boolean block);
    }

    private final boolean notBlocked;
    private OnActionListener listener;

    public MorePopupWindow(Activity activity, String girlId, String nickname, View anchor, boolean fromChat, boolean notBlocked) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_more, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.notBlocked = notBlocked;
        ((TextView) getContentView().findViewById(R.id.tv_more_title)).setText(nickname);
        TextView block = getContentView().findViewById(R.id.tv_block);
        block.setText(notBlocked ? R.string.str_block : R.string.str_unblock);
        block.setOnClickListener(this);
        getContentView().findViewById(R.id.tv_report).setOnClickListener(this);
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, View anchor) {
        // Placed at the bottom of the window that anchor belongs to.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View view) {
        // The menu closes before the listener runs; setOnActionListener must have been called
        // first, as the listener is used without a check.
        dismiss();
        if (view.getId() == R.id.tv_report) {
            listener.onReport();
        } else {
            // Any click other than report is the block item: with notBlocked true the label reads
            // str_block and onBlock(true) is sent, otherwise str_unblock and onBlock(false).
            listener.onBlock(notBlocked);
        }
    }
}
