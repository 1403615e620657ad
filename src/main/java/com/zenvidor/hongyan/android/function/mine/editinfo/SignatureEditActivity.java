/*
 * Plugs the signature into the shared text editor, with "signature" as the prefill extra, the
 * update field and the result key, and saves the text exactly as typed.
 */
package com.zenvidor.hongyan.android.function.mine.editinfo;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.function.mine.TextEditActivity;

/**
 * Edits the signature; takes and returns "signature".
 */
public class SignatureEditActivity extends TextEditActivity {

    @Override
    protected int titleRes() {
        return R.string.mine_signature;
    }

    @Override
    protected String key() {
        return "signature";
    }
}
