package com.zenvidor.hongyan.android.function.voicechat;

import android.view.View;

/**
 * The room screen's "more" icon: back to the room's detail page.
 */
class MoreClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    MoreClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDetailPage();
    }
}
