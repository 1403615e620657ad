package com.zenvidor.hongyan.android.function.voicechat.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.zenvidor.hongyan.android.R;

/**
 * A room notice with one confirm button; the listener, when there is one, hears the confirm and
 * the notice can't be dismissed otherwise.
 */
public class RoomDialog {

    public interface RoomDialogListener {
        void onConfirm();
    }

    public static void show(Context context, String message, final RoomDialogListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(listener == null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .show();
    }
}
