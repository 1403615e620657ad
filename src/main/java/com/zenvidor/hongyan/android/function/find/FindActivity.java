/*
 * Shows the activity_find layout; nothing is loaded or bound here, so the page is only what that
 * layout holds.
 */
package com.zenvidor.hongyan.android.function.find;

import android.app.Activity;
import android.os.Bundle;

import com.zenvidor.hongyan.android.R;

/** The rank page. */
public class FindActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);
    }
}
