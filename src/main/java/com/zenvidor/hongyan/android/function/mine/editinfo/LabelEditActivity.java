package com.zenvidor.hongyan.android.function.mine.editinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.SystemBarTintActivity;
import com.zenvidor.hongyan.android.view.SimpleActionBar;

/**
 * Edits the like and talk labels, each field split on "/"; save returns the String arrays
 * "INTENT_LIKE_LABEL" and "INTENT_TALK_LABEL" with RESULT_OK.
 */
public class LabelEditActivity extends SystemBarTintActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_edit);
        SimpleActionBar bar = findViewById(R.id.title_bar);
        bar.setTitle(R.string.mine_label);
        bar.setOnBackClickListener(v -> finish());
        bar.setTextMenu(getString(R.string.save), R.id.menu_save);
        bar.setOnMenuItemClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("INTENT_LIKE_LABEL", labels(R.id.et_like))
                    .putExtra("INTENT_TALK_LABEL", labels(R.id.et_talk)));
            finish();
        });
    }

    private String[] labels(int id) {
        String text = ((EditText) findViewById(id)).getText().toString();
        return TextUtils.isEmpty(text) ? null : text.split("/");
    }
}
