/*
 * Handles taps on the rows of PerfectInfoActivity by view id. Rows edited on another screen start
 * that screen for a result with their own request code (job 100, interest 101, car 102, id 103,
 * ach 104); the activity handles those results. Height and income are edited in place with a
 * ValueSelectDialog whose save callback updates the activity. The avatar row shows the activity's
 * image picker popup.
 */
package com.zenvidor.hongyan.android.function.mine.editinfo;

import android.content.Intent;
import android.view.View;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.function.mine.AchEditActivity;
import com.zenvidor.hongyan.android.function.mine.CarAuthActivity;
import com.zenvidor.hongyan.android.function.mine.IdAuthActivity;
import com.zenvidor.hongyan.android.function.mine.InterestSelectActivity;
import com.zenvidor.hongyan.android.function.mine.JobSelectActivity;
import com.zenvidor.hongyan.android.view.ValueSelectDialog;

import java.util.ArrayList;
import java.util.List;

class ProfileItemClickListener implements View.OnClickListener {
    final PerfectInfoActivity activity;

    ProfileItemClickListener(PerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_avatar:
                // The popup is anchored on ly_perfect_info and given a null picker callback.
                activity.mPopup.show(activity.findViewById(R.id.ly_perfect_info), activity.getString(R.string.str_handlepic_addheader), false, null);
                break;
            case R.id.ll_job: {
                Intent intent = new Intent(activity, JobSelectActivity.class);
                activity.startActivityForResult(intent, 100);
            }
            break;
            case R.id.ll_height: {
                // Mode 1 takes one value, the current height. HeightSaveCallback writes the chosen
                // height back after the server accepts it.
                final ValueSelectDialog dialog = new ValueSelectDialog(activity);
                List<Object> values = new ArrayList<>();
                values.add(activity.mUser.getHeight());
                dialog.setData(1, values);
                dialog.setCallback(new HeightSaveCallback(this, dialog));
                dialog.show();
            }
            break;
            case R.id.ll_income: {
                // The income dialog needs the option list, so a tap before IncomeOptionsCallback
                // has stored it does nothing.
                if (activity.mIncomeList == null) {
                    return;
                }
                final ValueSelectDialog dialog = new ValueSelectDialog(activity);
                List<Object> values = new ArrayList<>();
                values.add(activity.mUser.getIncome());
                values.add(activity.mIncomeList);
                // Mode 2 takes the current income and the option list, in that order.
                // IncomeSaveCallback maps the 1-based selection back into the same list.
                dialog.setData(2, values);
                dialog.setCallback(new IncomeSaveCallback(this, dialog));
                dialog.show();
            }
            break;
            case R.id.rl_mine_car: {
                Intent intent = new Intent(activity, CarAuthActivity.class);
                activity.startActivityForResult(intent, 102);
            }
            break;
            case R.id.rl_mine_id: {
                Intent intent = new Intent(activity, IdAuthActivity.class);
                activity.startActivityForResult(intent, 103);
            }
            break;
            case R.id.rl_mine_ach: {
                Intent intent = new Intent(activity, AchEditActivity.class);
                activity.startActivityForResult(intent, 104);
            }
            break;
            // Same launch as InterestTouchListener does on touch-up, with the current hobbies
            // passed under "hobbys" when present.
            case R.id.ll_interest:
                Intent intent = new Intent(activity, InterestSelectActivity.class);
                if (activity.mHobbies != null) {
                    intent.putExtra("hobbys", activity.mHobbies);
                }
                activity.startActivityForResult(intent, 101);
                break;

        }
    }
}
