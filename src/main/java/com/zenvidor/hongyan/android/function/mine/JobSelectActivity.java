/*
 * Plugs jobs into the shared choice screen: the title comes from mine_job, the options from the
 * mine_jobs array, and the picked value goes back under "job".
 */
package com.zenvidor.hongyan.android.function.mine;

import com.zenvidor.hongyan.android.R;

/**
 * Picks a job; returns "job".
 */
public class JobSelectActivity extends ChoiceActivity {

    @Override
    protected int titleRes() {
        return R.string.mine_job;
    }

    @Override
    protected int arrayRes() {
        return R.array.mine_jobs;
    }

    @Override
    protected String key() {
        return "job";
    }
}
