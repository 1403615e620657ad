/*
 * Turns on ChoiceActivity's multiple mode over mine_interests, so several interests are saved as
 * one "/"-joined hobbys value, for example A/B for picks A and B.
 */
package com.zenvidor.hongyan.android.function.mine;

import com.zenvidor.hongyan.android.R;

/**
 * Picks interests; takes and returns the ArrayList "hobbys".
 */
public class InterestSelectActivity extends ChoiceActivity {

    @Override
    protected int titleRes() {
        return R.string.mine_interest;
    }

    @Override
    protected int arrayRes() {
        return R.array.mine_interests;
    }

    @Override
    protected boolean multiple() {
        return true;
    }

    @Override
    protected String key() {
        return "hobbys";
    }
}
