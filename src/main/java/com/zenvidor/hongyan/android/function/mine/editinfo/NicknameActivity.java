/*
 * Nickname editor that reuses the text-edit layout and saves through UserUpdateRequest. The save
 * menu is hidden at the end of onCreate, so nothing can be saved until the menu is shown again.
 * The flag mIgnoreTextChange is raised just before the initial setText, because the watcher is
 * already attached and that prefill fires it.
 */
package com.zenvidor.hongyan.android.function.mine.editinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.SystemBarTintActivity;
import com.zenvidor.hongyan.android.function.mine.bean.UserBean;
import com.zenvidor.hongyan.android.function.mine.request.UserUpdateRequest;
import com.zenvidor.hongyan.android.view.SimpleActionBar;

/**
 * Edits the nickname of the "userbean" extra. The save menu is hidden until the text changes; it
 * sends the nickname, then returns "nickname" with RESULT_OK.
 */
public class NicknameActivity extends SystemBarTintActivity {
    /**
     * Package-private, like mActionBar, so classes in this package such as NicknameTextWatcher,
     * which is handed this activity, can reach it.
     */
    boolean mIgnoreTextChange;
    SimpleActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_edit);
        mActionBar = findViewById(R.id.title_bar);
        mActionBar.setTitle(R.string.mine_nickname);
        mActionBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mActionBar.setTextMenu(getString(R.string.save), R.id.menu_save, R.color.primary_text_color_new);
        final EditText nickname = findViewById(R.id.et_value);
        // Attached before the prefill below, so the setText there reaches the watcher.
        nickname.addTextChangedListener(new NicknameTextWatcher(this));
        // The initial text is not an edit.
        mIgnoreTextChange = true;
        // The "userbean" extra is required: getSerializableExtra returns null when it is absent,
        // and the getNickname() call would then throw.
        nickname.setText(((UserBean) getIntent().getSerializableExtra("userbean")).getNickname());
        mActionBar.setOnMenuItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = nickname.getText().toString();
                // The text is sent as typed, with no trimming, and the result carries the same
                // string.
                UserUpdateRequest.save(NicknameActivity.this, new Intent().putExtra("nickname", text),
                        "nickname", text);
            }
        });
        // The menu starts hidden, and clicking it is the only save path.
        mActionBar.setMenuVisibility(View.GONE);
    }
}
