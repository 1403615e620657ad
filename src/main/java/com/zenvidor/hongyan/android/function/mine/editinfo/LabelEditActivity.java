/*
 * Two-field label editor. It sends both raw texts in a single update request and returns them
 * split into arrays. Neither field is filled from an extra, so both start empty.
 */
package com.zenvidor.hongyan.android.function.mine.editinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.SystemBarTintActivity;
import com.zenvidor.hongyan.android.function.mine.request.UserUpdateRequest;
import com.zenvidor.hongyan.android.view.SimpleActionBar;

/**
 * Edits the like and talk labels, each field split on "/"; save sends the fields as like_label and
 * talk_label, then returns the String arrays "INTENT_LIKE_LABEL" and "INTENT_TALK_LABEL" with
 * RESULT_OK.
 */
public class LabelEditActivity extends SystemBarTintActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_edit);
        SimpleActionBar bar = findViewById(R.id.title_bar);
        bar.setTitle(R.string.mine_label);
        bar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.setTextMenu(getString(R.string.save), R.id.menu_save);
        bar.setOnMenuItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read at click time, so the request and the returned arrays come
                // from the same text.
                String like = text(R.id.et_like);
                String talk = text(R.id.et_talk);
                // The server receives the unsplit text with its slashes, while the caller receives
                // arrays. For example, "music/films" is sent as is and returned as
                // {"music","films"}.
                UserUpdateRequest.save(LabelEditActivity.this, new Intent().putExtra("INTENT_LIKE_LABEL", labels(like))
                        .putExtra("INTENT_TALK_LABEL", labels(talk)), "like_label", like, "talk_label", talk);
            }
        });
    }

    /**
     * Looks the view up on every call; the id must name an EditText in activity_label_edit.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    private String[] labels(String text) {
        // An empty field gives null rather than a one-element array holding "". String.split drops
        // trailing empty strings, so "a/b/" gives {"a","b"}, but "/a" keeps a leading "".
        return TextUtils.isEmpty(text) ? null : text.split("/");
    }
}
