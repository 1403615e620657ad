/*
 * Supplies TextEditActivity with the mine_ach title and the field key "ach"; everything else is
 * inherited.
 */
package com.zenvidor.hongyan.android.function.mine;

import com.zenvidor.hongyan.android.R;

/**
 * Achievements as text.
 */
public class AchEditActivity extends TextEditActivity {

    @Override
    protected int titleRes() {
        return R.string.mine_ach;
    }

    @Override
    protected String key() {
        return "ach";
    }
}
