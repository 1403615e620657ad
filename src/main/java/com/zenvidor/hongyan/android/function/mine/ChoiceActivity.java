/*
 * Lists the strings of arrayRes() in a single- or multiple-choice ListView, as multiple() decides,
 * and passes each pick to UserUpdateRequest.save with the result Intent, the key and the value to
 * send. key() is used three ways: as the incoming extra, as the server field and as the result
 * extra.
 */
package com.zenvidor.hongyan.android.function.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.activity.SystemBarTintActivity;
import com.zenvidor.hongyan.android.function.mine.request.UserUpdateRequest;
import com.zenvidor.hongyan.android.view.SimpleActionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks from the string array arrayRes(). One pick is sent as the user's field key() at once; a
 * multiple pick (multiple() true, current picks in the key() extra) is sent on save, joined by
 * "/". Once sent, the pick returns under key() with RESULT_OK (a multiple one as an ArrayList).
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
        // Null when the starting Intent lacks the extra.
        return getIntent().getStringExtra(key());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice);
        // Arrays.asList gives a fixed-size list whose order sets both the rows and the order of
        // saved picks.
        final List<String> items = Arrays.asList(getResources().getStringArray(arrayRes()));
        final ListView list = findViewById(R.id.lv_values);
        SimpleActionBar bar = findViewById(R.id.title_bar);
        bar.setTitle(titleRes());
        bar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (multiple()) {
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, items));
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            List<String> picked = getIntent().getStringArrayListExtra(key());
            // With no picked list the loop is skipped and every row starts unchecked; matching is
            // by exact string.
            for (int i = 0; picked != null && i < items.size(); i++) {
                list.setItemChecked(i, picked.contains(items.get(i)));
            }
            // The save menu appears only in multiple mode.
            bar.setTextMenu(getString(R.string.save), R.id.menu_save);
            bar.setOnMenuItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picks are collected in array order, not tap order: with items a, b, c and c
                    // then a checked, the value sent is a/c and the extra holds [a, c].
                    ArrayList<String> result = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        if (list.isItemChecked(i)) {
                            result.add(items.get(i));
                        }
                    }
                    UserUpdateRequest.save(ChoiceActivity.this, new Intent().putStringArrayListExtra(key(), result),
                            key(), TextUtils.join("/", result));
                }
            });
        } else {
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, items));
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // indexOf marks the first row equal to the current pick.
            list.setItemChecked(items.indexOf(current()), true);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A single choice has no save button: each tap saves that item at once, as a
                    // plain string extra.
                    UserUpdateRequest.save(ChoiceActivity.this, new Intent().putExtra(key(), items.get(position)),
                            key(), items.get(position));
                }
            });
        }
    }
}
