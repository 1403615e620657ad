package com.zenvidor.hongyan.android.function.mine;

import com.zenvidor.hongyan.android.R;

/**
 * ID verification: the ID number as text.
 */
public class IdAuthActivity extends TextEditActivity {

    @Override
    protected int titleRes() {
        return R.string.mine_id;
    }

    @Override
    protected String key() {
        return "id_card";
    }
}
