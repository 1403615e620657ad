/*
 * Opens InterestSelectActivity with request code 101 when a touch ends on the view, passing the
 * current hobbies under "hobbys" if there are any. It returns false so the touch is not consumed
 * and the view's own handling still runs.
 */
package com.zenvidor.hongyan.android.function.mine.editinfo;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.zenvidor.hongyan.android.function.mine.InterestSelectActivity;

class InterestTouchListener implements View.OnTouchListener {
    final PerfectInfoActivity activity;

    InterestTouchListener(PerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Intent intent = new Intent(activity, InterestSelectActivity.class);
            if (activity.mHobbies != null) {
                intent.putExtra("hobbys", activity.mHobbies);
            }
            activity.startActivityForResult(intent, 101);
        }
        return false;
    }
}
