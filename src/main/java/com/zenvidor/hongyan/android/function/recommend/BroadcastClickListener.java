/*
 * Opens a profile for the broadcast message stored as the clicked view's tag. A non-empty beauty
 * uid opens the girl detail screen, otherwise a positive numeric uid opens another user's screen,
 * and a message without ext does nothing.
 */
package com.zenvidor.hongyan.android.function.recommend;

import android.text.TextUtils;
import android.view.View;

import com.zenvidor.hongyan.android.function.detail.GirlDetailActivity;
import com.zenvidor.hongyan.android.function.otheruser.OtherUserActivity;
import com.zenvidor.hongyan.android.function.recommend.girl.bean.BroadcastMsg;

class BroadcastClickListener implements View.OnClickListener{
    final RecommendFragment recommendFragment;
    BroadcastClickListener(RecommendFragment recommendFragment){
        this.recommendFragment = recommendFragment;
    }

    @Override
    public void onClick(View view) {
        // The tag is the message RecommendFragment.showNextBroadcast set on the bar before
        // scrolling it.
        BroadcastMsg broadcastMsg = (BroadcastMsg)view.getTag();
        if(broadcastMsg.getExt() != null) {
            if(!TextUtils.isEmpty(broadcastMsg.getExt().getBeauty_uid())) {
                GirlDetailActivity.start(recommendFragment.getActivity(), broadcastMsg.getExt().getBeauty_uid());
            }else if(broadcastMsg.getExt().getUid() > 0){
                OtherUserActivity.start(recommendFragment.getActivity(), broadcastMsg.getExt().getUid());
            }
        }
    }
}
