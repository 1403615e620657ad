/*
 * Adapts CustomDialog into a tip set up from string resources: the setters write the inherited
 * title, content, left and right views and keep one listener per button, and onClick picks between
 * them by the clicked view.
 */
package com.zenvidor.hongyan.android.function.common;

import android.content.Context;
import android.view.View;

import com.zenvidor.hongyan.android.view.CustomDialog;

/**
 * A tip with a cancel (left) and a confirm (right) button, each of which dismisses the dialog
 * before calling its listener.
 */
public class TipDialog extends CustomDialog {

    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    public TipDialog(Context context) {
        super(context, null);
        // The corner close control is hidden, leaving the two buttons as the dialog's controls.
        close.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    public void setMessage(int resId) {
        setContent(getContext().getString(resId));
    }

    public void setNegativeButton(int resId, View.OnClickListener listener) {
        left.setText(resId);
        cancelListener = listener;
    }

    public void setPositiveButton(int resId, View.OnClickListener listener) {
        right.setText(resId);
        // Both this and setOnConfirmListener write confirmListener, so whichever is called last
        // wins.
        confirmListener = listener;
    }

    public void setConfirmText(String text) {
        right.setText(text);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        // Replaces only the listener; the confirm text set earlier stays.
        confirmListener = listener;
    }

    public void hideTitle() {
        title.setVisibility(View.GONE);
    }

    public void hideCancelButton() {
        left.setVisibility(View.GONE);
    }

    /** Leaves the confirm button alone in its row. */
    public void setSingleButton() {
        hideCancelButton();
    }

    @Override
    public void onClick(View view) {
        dismiss();
        // Any clicked view other than left picks the confirm listener.
        View.OnClickListener listener = view == left ? cancelListener : confirmListener;
        // A button with no listener still dismisses the dialog, because dismiss runs first.
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
