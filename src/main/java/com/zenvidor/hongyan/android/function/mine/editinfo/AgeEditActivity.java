package com.zenvidor.hongyan.android.function.mine.editinfo;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.function.mine.TextEditActivity;

/**
 * Shows and edits the age, given as the formatted "age" text (str_age, "25岁"); saves its number.
 */
public class AgeEditActivity extends TextEditActivity {

    @Override
    protected int titleRes() {
        return R.string.mine_age;
    }

    @Override
    protected String key() {
        return "age";
    }

    @Override
    protected String value(String text) {
        return text.replaceAll("\\D", "");
    }
}
