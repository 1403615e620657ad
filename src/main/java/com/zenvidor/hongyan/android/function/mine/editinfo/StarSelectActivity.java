package com.zenvidor.hongyan.android.function.mine.editinfo;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.function.mine.ChoiceActivity;
import com.zenvidor.hongyan.android.function.mine.bean.UserBean;

/**
 * Picks a star sign, starting from the sign of the "userbean" extra; returns "star".
 */
public class StarSelectActivity extends ChoiceActivity {

    @Override
    protected int titleRes() {
        return R.string.mine_star;
    }

    @Override
    protected int arrayRes() {
        return R.array.mine_stars;
    }

    @Override
    protected String current() {
        return ((UserBean) getIntent().getSerializableExtra("userbean")).getStar();
    }

    @Override
    protected String key() {
        return "star";
    }
}
