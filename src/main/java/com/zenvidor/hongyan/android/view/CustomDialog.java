/*
 * Inflates one layout and looks up its parts once in the constructor. A single onClick routes
 * clicks on the left, right and close views to a ButtonListener. Subclasses and the builder reach
 * the protected views directly to set text and visibility. The builder's create wires a
 * ButtonListener that dismisses and then calls the stored DialogInterface listener with
 * BUTTON_NEGATIVE or BUTTON_POSITIVE, and it hides the close mark.
 */
package com.zenvidor.hongyan.android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;

/**
 * The app's dialog: optional icon, title, content, a left and a right button and a close mark.
 * The ButtonListener decides what each button does (it dismisses the dialog itself if it wants
 * to). AlertDialogBuilder makes one with a negative (left) and a positive (right) button, each of
 * which dismisses the dialog before calling its listener.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    /**
     * Each callback receives the dialog and the view that was clicked.
     */
    public interface ButtonListener {
        void onLeftClick(CustomDialog dialog, View view);

        void onRightClick(CustomDialog dialog, View view);

        void onCloseClick(CustomDialog dialog, View view);
    }

    /**
     * A callback without arguments that the builder wraps into a DialogInterface.OnClickListener.
     */
    public interface CustomDialogListener {
        void onClick();
    }

    private final ButtonListener listener;
    protected final View root;
    protected final ImageView icon;
    protected final TextView title;
    protected final TextView content;
    protected final Button left;
    protected final Button right;
    protected final View close;

    protected CustomDialog(Context context, ButtonListener listener) {
        super(context);
        this.listener = listener;
        // Must come before setContentView, because Android refuses a window feature requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        root = findViewById(R.id.dialog_root);
        icon = (ImageView) findViewById(R.id.dialog_icon);
        title = (TextView) findViewById(R.id.dialog_title);
        content = (TextView) findViewById(R.id.dialog_content);
        left = (Button) findViewById(R.id.dialog_left);
        right = (Button) findViewById(R.id.dialog_right);
        close = findViewById(R.id.dialog_close);
        // All three share this dialog as their click listener, and onClick tells them apart by
        // identity.
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    public static CustomDialog create(Context context, ButtonListener listener) {
        return new CustomDialog(context, listener);
    }

    public void setBackground(int resId) {
        root.setBackgroundResource(resId);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    public void setContent(String text) {
        content.setText(text);
    }

    public void setContentColor(int color) {
        content.setTextColor(color);
    }

    /**
     * Also makes the icon visible, so setting an icon is enough to show it.
     */
    public void setIcon(int resId) {
        icon.setImageResource(resId);
        icon.setVisibility(View.VISIBLE);
    }

    public void setLeftButton(int textColor, String text, int backgroundRes) {
        setButton(left, textColor, text, backgroundRes);
    }

    public void setRightButton(int textColor, String text, int backgroundRes) {
        setButton(right, textColor, text, backgroundRes);
    }

    private static void setButton(Button button, int textColor, String text, int backgroundRes) {
        button.setTextColor(textColor);
        button.setText(text);
        button.setBackgroundResource(backgroundRes);
    }

    /**
     * Any view other than left or right counts as close; only those three views are registered
     * here.
     */
    @Override
    public void onClick(View view) {
        if (view == left) {
            listener.onLeftClick(this, view);
        } else if (view == right) {
            listener.onRightClick(this, view);
        } else {
            listener.onCloseClick(this, view);
        }
    }

    /**
     * Collects texts and listeners and builds a fresh CustomDialog on each create.
     */
    public static class AlertDialogBuilder {
        private final Context context;
        private String title;
        private CharSequence message;
        private String negativeText;
        private String positiveText;
        private DialogInterface.OnClickListener negative;
        private DialogInterface.OnClickListener positive;

        public AlertDialogBuilder(Context context) {
            this.context = context;
        }

        public AlertDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AlertDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public AlertDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negative = listener;
            return this;
        }

        /**
         * The wrapped form is stored; a null listener stays null, so that button only dismisses.
         */
        public AlertDialogBuilder setNegativeButton(String text, CustomDialogListener listener) {
            return setNegativeButton(text, wrap(listener));
        }

        public AlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positive = listener;
            return this;
        }

        public AlertDialogBuilder setPositiveButton(String text, CustomDialogListener listener) {
            return setPositiveButton(text, wrap(listener));
        }

        /**
         * The wrapper ignores the dialog and which arguments and just calls onClick.
         */
        private static DialogInterface.OnClickListener wrap(final CustomDialogListener listener) {
            return listener == null ? null : new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onClick();
                }
            };
        }

        /**
         * The ButtonListener reads the builder's negative and positive fields when a click
         * happens, so setting a button again on the same builder changes dialogs it has already
         * made.
         */
        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context, new ButtonListener() {
                @Override
                public void onLeftClick(CustomDialog dialog, View view) {
                    click(dialog, negative, BUTTON_NEGATIVE);
                }

                @Override
                public void onRightClick(CustomDialog dialog, View view) {
                    click(dialog, positive, BUTTON_POSITIVE);
                }

                @Override
                public void onCloseClick(CustomDialog dialog, View view) {
                    dialog.dismiss();
                }
            });
            dialog.title.setText(title);
            dialog.content.setText(message);
            dialog.left.setText(negativeText);
            // With no negative text the left button is removed from the layout; the right button
            // stays visible even when positiveText is null.
            dialog.left.setVisibility(negativeText == null ? View.GONE : View.VISIBLE);
            dialog.right.setText(positiveText);
            // Builder dialogs can only be closed with a button or, if the Dialog allows it, by
            // cancelling.
            dialog.close.setVisibility(View.GONE);
            return dialog;
        }

        /**
         * The dialog is dismissed whether or not a listener is set; which is Dialog's
         * BUTTON_NEGATIVE or BUTTON_POSITIVE constant.
         */
        private static void click(CustomDialog dialog, DialogInterface.OnClickListener listener, int which) {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(dialog, which);
            }
        }

        /**
         * Each call builds and shows a new dialog.
         */
        public void show() {
            create().show();
        }
    }
}
