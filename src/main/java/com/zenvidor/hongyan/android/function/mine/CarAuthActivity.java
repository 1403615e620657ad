package com.zenvidor.hongyan.android.function.mine;

import com.zenvidor.hongyan.android.R;

/**
 * Car verification: the car's plate or model as text.
 */
public class CarAuthActivity extends TextEditActivity {

    @Override
    protected int titleRes() {
        return R.string.mine_car;
    }

    @Override
    protected String key() {
        return "car";
    }
}
