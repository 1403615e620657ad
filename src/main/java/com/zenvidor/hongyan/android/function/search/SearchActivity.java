/*
 * Opens the search screen from any caller that holds a Context, through start, and shows its
 * layout; the page has no further logic here.
 */
package com.zenvidor.hongyan.android.function.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenvidor.hongyan.android.R;

/** The search page: a search box. */
public class SearchActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }
}
