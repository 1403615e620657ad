/*
 * Merges a fresh batch of broadcast messages into RecommendFragment.broadcasts and starts showing
 * them if the message bar is hidden. The batch is filtered by the fragment first. If fewer than
 * five messages remain, earlier cached messages are prepended to top the list up to five.
 */
package com.zenvidor.hongyan.android.function.recommend;

import android.view.View;

import com.zenvidor.hongyan.android.function.recommend.girl.bean.BroadcastMsg;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import java.util.List;

/**
 * 实现广播信息的逻辑
 */

class BroadcastCallback implements HttpRequest.ApiCallback<List<BroadcastMsg>> {
    final RecommendFragment recommendFragment;

    BroadcastCallback(RecommendFragment recommendFragment) {
        this.recommendFragment = recommendFragment;
    }

    @Override
    public void onSuccess(List<BroadcastMsg> broadcastMsgs) {
        //处理新数据，消息未显示时展示下一条
        List<BroadcastMsg> target = recommendFragment.filterBroadcasts(broadcastMsgs);
        // A null filtered result leaves the previous cache untouched.
        if (target != null) {
            if (target.size() >= 5) {
                recommendFragment.broadcasts = target;
            } else {
                //数据不够5个，添加上一次的缓存集合到当前集合
                if (recommendFragment.broadcasts != null && recommendFragment.broadcasts.size() > 0) {
                    // The old cache is walked from its end, inserting each item at index 0 until
                    // five are held. For example, a cache of [a,b,c,d] with new messages [x,y]
                    // yields [b,c,d,x,y]: cached order is kept and the oldest item, a, is dropped.
                    for (int i = recommendFragment.broadcasts.size() - 1; i >= 0; i--) {
                        target.add(0, recommendFragment.broadcasts.get(i));
                        if (target.size() >= 5) {
                            break;
                        }
                    }
                    recommendFragment.broadcasts = target;
                } else {
                    recommendFragment.broadcasts = target;
                }
            }
        }
        // Display is triggered here only while the bar is hidden. Otherwise only the stored list
        // changes.
        if (recommendFragment.msgLayout.getVisibility() != View.VISIBLE) {
            recommendFragment.showNextBroadcast();
        }
    }

    @Override
    public void onFailure(RequestError error) {

    }
}
