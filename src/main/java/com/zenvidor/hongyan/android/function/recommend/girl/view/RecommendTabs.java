/*
 * Drives a three-tab header: recommend is index 0, new is index 1 and nearby is index 2. A tab
 * click tells RecommendTabManager which index is selected, then updateTabs repaints the header so
 * only that tab's dot shows and only its label uses the selected colour. The nearby tab is gated
 * on the account being VIP; other users get a purchase dialog and the current selection stays as
 * it was. No tab is painted at construction, so the initial look comes from the layout.
 */
package com.zenvidor.hongyan.android.function.recommend.girl.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.recommend.RecommendTabManager;
import com.zenvidor.hongyan.android.view.CommonDialog;

public class RecommendTabs implements View.OnClickListener {
    /**
     * Package-private so PurchaseDialogListener can start the purchase screen from it.
     */
    Context context;
    private View rootView;

    private TextView recommendTab;
    private TextView newFishTab;
    private TextView aroundTab;
    private View newFishDot;
    private View recommendDot;
    private View aroundDot;

    private int selectedColor;
    private int unselectedColor;

    public RecommendTabs(Context context, View view) {
        this.context = context;
        this.rootView = view;
        // Both colours are resolved once here, before bindViews, and reused on every repaint.
        selectedColor = context.getResources().getColor(R.color.girl_title_selected);
        unselectedColor = context.getResources().getColor(R.color.girl_title_unselected);
        bindViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_new_fish:
                // The manager is told first, then the header is repainted; both calls use the same
                // index.
                RecommendTabManager.getInstance().selectTab(1);
                updateTabs(1);
                break;
            case R.id.tv_around:
                // the nearby tab is for VIP users only; others are offered a purchase
                if(AccountManager.getInstance().getAccount().isVip()){
                    RecommendTabManager.getInstance().selectTab(2);
                    updateTabs(2);
                }else{
                    // Non-VIP: neither the manager nor the header changes, so the previously
                    // selected tab stays active.
                    CommonDialog dialog = CommonDialog.create(context, new PurchaseDialogListener(this));
                    dialog.setTitleText(context.getString(R.string.str_around_forbidden));
                    dialog.setContentText(context.getString(R.string.str_around_forbidden_tips));
                    dialog.show();
                }

                break;
            case R.id.tv_recommend:
                RecommendTabManager.getInstance().selectTab(0);
                updateTabs(0);
                break;
        }
    }


    /**
     * Each case sets all three dots and all three labels, so the result does not depend on the
     * prior state; an index other than 0, 1 or 2 changes nothing.
     */
    private void updateTabs(int position) {
        switch (position) {
            case 0:
                newFishDot.setVisibility(View.GONE);
                aroundDot.setVisibility(View.GONE);
                recommendDot.setVisibility(View.VISIBLE);
                recommendTab.setTextColor(selectedColor);
                newFishTab.setTextColor(unselectedColor);
                aroundTab.setTextColor(unselectedColor);
                break;
            case 1:
                newFishDot.setVisibility(View.VISIBLE);
                aroundDot.setVisibility(View.GONE);
                recommendDot.setVisibility(View.GONE);
                recommendTab.setTextColor(unselectedColor);
                aroundTab.setTextColor(unselectedColor);
                newFishTab.setTextColor(selectedColor);
                break;
            case 2:
                newFishDot.setVisibility(View.GONE);
                aroundDot.setVisibility(View.VISIBLE);
                recommendDot.setVisibility(View.GONE);
                recommendTab.setTextColor(unselectedColor);
                aroundTab.setTextColor(selectedColor);
                newFishTab.setTextColor(unselectedColor);
                break;
            default:
                break;
        }
    }


    /**
     * Needs rootView, which the constructor sets before calling this; the dots are only looked up,
     * and only the three labels get this class as click listener.
     */
    private void bindViews() {
        recommendTab = (TextView) rootView.findViewById(R.id.tv_recommend);
        newFishTab = (TextView) rootView.findViewById(R.id.tv_new_fish);
        newFishDot = rootView.findViewById(R.id.new_fish_dot);
        recommendDot = rootView.findViewById(R.id.recommend_dot);
        aroundTab = (TextView) rootView.findViewById(R.id.tv_around);
        aroundDot = rootView.findViewById(R.id.around_dot);


        recommendTab.setOnClickListener(this);
        newFishTab.setOnClickListener(this);
        aroundTab.setOnClickListener(this);
    }


}
