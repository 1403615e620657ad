/*
 * First database step of the click upload chain: stores the loaded beauty entries on the uploader,
 * then asks the database for stored clicks, whose callback continues the upload.
 */
package com.zenvidor.hongyan.android.function.message.stats;

import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.db.MessageDatabase;
import com.zenvidor.hongyan.android.function.message.bean.EntryBeautyBean;

import java.util.List;

class EntryLoadCallback implements MessageDatabase.EntryListCallback {
    final UserClickUploader uploader;

    EntryLoadCallback(UserClickUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onEntriesLoaded(List<EntryBeautyBean> entries) {
        // Set before the click load because uploadNext reads this list.
        this.uploader.entries = entries;
        MessageDatabase.getInstance(sfApplication.getAppContext()).loadClicks(new ClickMapCallbackImpl(this));
    }

    @Override
    public void onEntryLoaded(EntryBeautyBean entry) {
    }
}
