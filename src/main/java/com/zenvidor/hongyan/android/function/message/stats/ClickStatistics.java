package com.zenvidor.hongyan.android.function.message.stats;

import android.content.Context;

import com.zenvidor.hongyan.android.db.MessageDatabase;
import com.zenvidor.hongyan.android.function.account.AccountManager;
import com.zenvidor.hongyan.android.function.message.bean.UploadUserClickBean.UserClick;

/**
 * single person message click statistics
 *
 */
public class ClickStatistics {
    private String beautyUid;
    private int click1Count;
    private int click2Count;
    private int click3Count;
    private int buyVipCount;
    private int buyYoupiaoCount;
    private int clickNoVipCount;
    private int clickNoYoupiaoCount;
    private boolean dirty = false;
    private Context context;

    /**
     * Every construction registers an entry for this beauty id in the database, even if no click
     * is recorded.
     */
    public ClickStatistics(Context context, String beautyId) {
        super();
        this.beautyUid = beautyId;
        this.context = context;

        MessageDatabase.getInstance(context).addEntry(beautyId);
    }

    public void recordBuyVip() {
        buyVipCount++;
        dirty = true;
    }

    /**
     * Saves a row only once some count has changed. The counts and dirty are then reset, so each
     * saved click holds only what was recorded since the last flush.
     */
    public void flush() {
        if (!dirty) return;

        UserClick click = new UserClick();
        click.setUid(AccountManager.getInstance().getCurrentUser().getUid());
        click.setBeauty_uid(this.beautyUid);
        click.setClick1(click1Count);
        click.setClick2(click2Count);
        click.setClick3(click3Count);
        click.setBuyVip(buyVipCount);
        click.setBuyYoupiao(buyYoupiaoCount);
        click.setClick_novip(clickNoVipCount);
        click.setClick_noyoupiao(clickNoYoupiaoCount);

        // timestamp "0" marks clicks that have not yet been given an upload time
        click.setTimestamp("0");
        
        MessageDatabase.getInstance(context).saveClick(click);
        click1Count = click2Count = click3Count = buyVipCount = buyYoupiaoCount = clickNoVipCount = clickNoYoupiaoCount = 0;
        dirty = false;
    }
}
