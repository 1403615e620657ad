package com.zenvidor.hongyan.android.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base activity of the app's screens.
 */
public class IActivity extends FragmentActivity {
}
