/*
 * Plugs height into the shared text editor, with "height" as the prefill extra, the update field
 * and the result key. It keeps the base value(), so the text is saved exactly as typed; the age
 * editor, by contrast, strips non-digits.
 */
package com.zenvidor.hongyan.android.function.mine.editinfo;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.function.mine.TextEditActivity;

/**
 * Shows and edits the height, given as "height".
 */
public class HeightEditActivity extends TextEditActivity {

    @Override
    protected int titleRes() {
        return R.string.mine_height;
    }

    @Override
    protected String key() {
        return "height";
    }
}
