package com.zenvidor.hongyan.android.function.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.SystemBarTintActivity;
import com.zenvidor.hongyan.android.view.SimpleActionBar;

/**
 * Edits one text: the extra named key() fills the field; save returns the text under the same key
 * with RESULT_OK.
 */
public abstract class TextEditActivity extends SystemBarTintActivity {

    protected abstract int titleRes();

    protected abstract String key();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_edit);
        final EditText value = findViewById(R.id.et_value);
        value.setText(getIntent().getStringExtra(key()));
        SimpleActionBar bar = findViewById(R.id.title_bar);
        bar.setTitle(titleRes());
        bar.setOnBackClickListener(v -> finish());
        bar.setTextMenu(getString(R.string.save), R.id.menu_save);
        bar.setOnMenuItemClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(key(), value.getText().toString()));
            finish();
        });
    }
}
