package com.zenvidor.hongyan.android.view;

import android.content.Context;
import android.view.View;

/**
 * CustomDialog under the names its call screens use: right is the positive button, left the
 * negative one; each dismisses the dialog, and so does the close mark.
 */
public class TipsDialog extends CustomDialog {

    public interface OnDialogButtonListener {
        void onPositiveButton();

        void onNegativeButton();
    }

    private TipsDialog(Context context, final OnDialogButtonListener listener) {
        super(context, new ButtonListener() {
            @Override
            public void onLeftClick(CustomDialog dialog, View view) {
                dialog.dismiss();
                listener.onNegativeButton();
            }

            @Override
            public void onRightClick(CustomDialog dialog, View view) {
                dialog.dismiss();
                listener.onPositiveButton();
            }

            @Override
            public void onCloseClick(CustomDialog dialog, View view) {
                dialog.dismiss();
            }
        });
    }

    public static TipsDialog create(Context context, OnDialogButtonListener listener) {
        return new TipsDialog(context, listener);
    }

    public void setBackgroundResource(int resId) {
        setBackground(resId);
    }

    public void setIconResource(int resId) {
        setIcon(resId);
    }
}
