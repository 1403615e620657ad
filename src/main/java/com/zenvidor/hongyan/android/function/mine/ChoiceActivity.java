package com.zenvidor.hongyan.android.function.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.SystemBarTintActivity;
import com.zenvidor.hongyan.android.view.SimpleActionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks from the string array arrayRes(). One pick returns it under key() with RESULT_OK at once;
 * a multiple pick (multiple() true, current picks in the key() extra) returns an ArrayList on save.
 */
public abstract class ChoiceActivity extends SystemBarTintActivity {

    protected abstract int titleRes();

    protected abstract int arrayRes();

    protected abstract String key();

    protected boolean multiple() {
        return false;
    }

    /** The current pick of a single choice. */
    protected String current() {
        return getIntent().getStringExtra(key());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice);
        final List<String> items = Arrays.asList(getResources().getStringArray(arrayRes()));
        final ListView list = findViewById(R.id.lv_values);
        SimpleActionBar bar = findViewById(R.id.title_bar);
        bar.setTitle(titleRes());
        bar.setOnBackClickListener(v -> finish());
        if (multiple()) {
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, items));
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            List<String> picked = getIntent().getStringArrayListExtra(key());
            for (int i = 0; picked != null && i < items.size(); i++) {
                list.setItemChecked(i, picked.contains(items.get(i)));
            }
            bar.setTextMenu(getString(R.string.save), R.id.menu_save);
            bar.setOnMenuItemClickListener(v -> {
                ArrayList<String> result = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    if (list.isItemChecked(i)) {
                        result.add(items.get(i));
                    }
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(key(), result));
                finish();
            });
        } else {
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, items));
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setItemChecked(items.indexOf(current()), true);
            list.setOnItemClickListener((parent, view, position, id) -> {
                setResult(RESULT_OK, new Intent().putExtra(key(), items.get(position)));
                finish();
            });
        }
    }
}
