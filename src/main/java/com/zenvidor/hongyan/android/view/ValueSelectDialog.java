/*
 * setData chooses the mode and fills the single NumberPicker, so it has to run before the ok
 * button is used. The ok button calls save, which reads the picker and stores the pick in the
 * public field for the caller to read. save then submits a user/update request with the callback
 * given by setCallback. The dialog does not dismiss itself when the pick is saved.
 */
package com.zenvidor.hongyan.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.NumberPicker;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.JsonRequest;

import java.util.List;

/**
 * Picks a height (mode 1, values [current height]) or an income (mode 2, values [current income,
 * options]). Confirm stores the pick in selectedHeight or selectedIncome (1-based into the
 * options), saves it with user/update (height or income) and reports to the callback.
 */
public class ValueSelectDialog extends Dialog {
    public int selectedHeight;
    public int selectedIncome;
    private final NumberPicker mPicker;
    private int mMode;
    private HttpRequest.ApiCallback mCallback;

    public ValueSelectDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_value_select);
        mPicker = findViewById(R.id.np_value);
        findViewById(R.id.btn_value_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    public void setData(int mode, List<Object> values) {
        mMode = mode;
        if (mode == 1) {
            String height = (String) values.get(0);
            mPicker.setMinValue(140);
            mPicker.setMaxValue(220);
            // Heights run from 140 to 220. An empty current value starts the picker at 165, and a
            // current value that is not a number makes parseInt throw.
            mPicker.setValue(TextUtils.isEmpty(height) ? 165 : Integer.parseInt(height));
        } else {
            // Any mode other than 1 is income; values[1] must be a list of strings.
            List<String> options = (List<String>) values.get(1);
            mPicker.setDisplayedValues(options.toArray(new String[0]));
            mPicker.setMinValue(1);
            mPicker.setMaxValue(options.size());
            // The picker is 1-based. With options [A, B, C] and current B, indexOf gives 1, so the
            // value is 2; a current value missing from the list passes 0.
            mPicker.setValue(options.indexOf(values.get(0)) + 1);
        }
    }

    public void setCallback(HttpRequest.ApiCallback callback) {
        mCallback = callback;
    }

    private void save() {
        String key;
        if (mMode == 1) {
            selectedHeight = mPicker.getValue();
            key = "height";
        } else {
            selectedIncome = mPicker.getValue();
            key = "income";
        }
        // Sends the raw picker number, which for income is the 1-based option index and not the
        // option's text.
        new JsonRequest("user/update", mCallback, key, mPicker.getValue()).submit();
    }
}
