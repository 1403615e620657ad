/*
 * Renames CustomDialog's left, right and close callbacks to cancel, purchase and close, and
 * relabels the right button; the text setters forward to CustomDialog's.
 */
package com.zenvidor.hongyan.android.view;

import android.content.Context;
import android.view.View;

import com.zenvidor.hongyan.android.R;

/**
 * CustomDialog as a purchase offer: cancel (left), purchase (right) and close.
 */
public class CommonDialog extends CustomDialog {

    public interface OnButtonClickListener {
        void onCancelClick(CommonDialog dialog, View view);

        void onPurchaseClick(CommonDialog dialog, View view);

        void onCloseClick(CommonDialog dialog, View view);
    }

    /**
     * Each adapter casts the dialog back to CommonDialog, which holds because the base passes
     * itself; nothing here dismisses, so the listener must.
     */
    private CommonDialog(Context context, final OnButtonClickListener listener) {
        super(context, new ButtonListener() {
            @Override
            public void onLeftClick(CustomDialog dialog, View view) {
                listener.onCancelClick((CommonDialog) dialog, view);
            }

            @Override
            public void onRightClick(CustomDialog dialog, View view) {
                listener.onPurchaseClick((CommonDialog) dialog, view);
            }

            @Override
            public void onCloseClick(CustomDialog dialog, View view) {
                listener.onCloseClick((CommonDialog) dialog, view);
            }
        });
        // Runs after the base constructor has found the button, replacing its text with a string
        // resource.
        right.setText(R.string.go_to_open);
    }

    public static CommonDialog create(Context context, OnButtonClickListener listener) {
        return new CommonDialog(context, listener);
    }

    public void setTitleText(String text) {
        setTitle(text);
    }

    public void setContentText(String text) {
        setContent(text);
    }
}
