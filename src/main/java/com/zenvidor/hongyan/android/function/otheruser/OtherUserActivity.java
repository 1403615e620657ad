/*
 * Minimal page for another user. start() puts the uid into the intent, and onCreate shows it
 * through the other_user_id format string.
 */
package com.zenvidor.hongyan.android.function.otheruser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;

/** Another user's page; extra "uid". */
public class OtherUserActivity extends Activity {

    public static void start(Context context, int uid) {
        context.startActivity(new Intent(context, OtherUserActivity.class).putExtra("uid", uid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The uid reads as 0 when the extra is absent.
        setContentView(R.layout.activity_other_user);
        ((TextView) findViewById(R.id.other_user_id)).setText(getString(R.string.other_user_id, getIntent().getIntExtra("uid", 0)));
    }
}
