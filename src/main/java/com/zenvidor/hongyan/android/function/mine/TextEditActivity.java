package com.zenvidor.hongyan.android.function.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.SystemBarTintActivity;
import com.zenvidor.hongyan.android.function.mine.request.UserUpdateRequest;
import com.zenvidor.hongyan.android.view.SimpleActionBar;

/**
 * Edits one text: the extra named key() fills the field; save sends it as the user's field key()
 * and then returns it under the same key with RESULT_OK.
 */
public abstract class TextEditActivity extends SystemBarTintActivity {

    protected abstract int titleRes();

    protected abstract String key();

    /** The value saved for the typed text: the text itself. */
    protected String value(String text) {
        return text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_edit);
        final EditText value = findViewById(R.id.et_value);
        value.setText(getIntent().getStringExtra(key()));
        SimpleActionBar bar = findViewById(R.id.title_bar);
        bar.setTitle(titleRes());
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
                String text = value(value.getText().toString());
                UserUpdateRequest.save(TextEditActivity.this, new Intent().putExtra(key(), text), key(), text);
            }
        });
    }
}
