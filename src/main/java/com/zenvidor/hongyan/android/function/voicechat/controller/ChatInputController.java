package com.zenvidor.hongyan.android.function.voicechat.controller;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The room's chat input: its send button hands the trimmed text on.
 */
public class ChatInputController {

    public interface InputCallback {
        void onSend(String text);
    }

    private final EditText inputEdit;

    public ChatInputController(final EditText inputEdit, View sendButton, final InputCallback callback) {
        this.inputEdit = inputEdit;
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSend(inputEdit.getText().toString().trim());
            }
        });
    }

    /** Empties the field and puts the cursor in it. */
    public void open() {
        inputEdit.setText("");
        inputEdit.requestFocus();
    }

    /** Shows the keyboard for the field. */
    public void show() {
        InputMethodManager imm = (InputMethodManager) inputEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEdit, 0);
    }
}
