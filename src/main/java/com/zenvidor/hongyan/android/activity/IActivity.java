package com.zenvidor.hongyan.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zenvidor.hongyan.android.application.sfApplication;

/**
 * Base activity of the app's screens. It sets no content itself, so subclasses may request
 * window features before calling super.onCreate.
 */
public class IActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    /** Registers this activity for its onEvent... methods; undone by sfApplication.unregisterEvent. */
    protected void registerEventBus() {
        sfApplication.register(this);
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }
}
