/*
 * Shows and enables the save menu of NicknameActivity once the nickname text changes.
 */
package com.zenvidor.hongyan.android.function.mine.editinfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvidor.hongyan.android.R;

class NicknameTextWatcher implements TextWatcher {
    final NicknameActivity activity;

    NicknameTextWatcher(NicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // When mIgnoreTextChange is set, exactly one change is skipped and the flag is cleared.
        // That change does not reveal the save menu, but every later one does.
        if(activity.mIgnoreTextChange){
            activity.mIgnoreTextChange = false;
            return;
        }

        activity.mActionBar.setMenuVisibility(View.VISIBLE);
        activity.mActionBar.setTextMenu(activity.getString(R.string.save),R.id.menu_save,R.color.primary_text_color_new);
        activity.findViewById(R.id.menu_save).setEnabled(true);
    }
}
