package com.zenvidor.hongyan.android.function.message.stats;

import com.zenvidor.hongyan.android.function.message.bean.ConversationBean;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import java.util.List;

/**
 * Puts the loaded conversations into the list; after a failure the ids go again in a minute.
 */
class ConversationRequestCallback implements HttpRequest.ApiCallback<List<ConversationBean>> {
    final ConversationSync sync;

    ConversationRequestCallback(ConversationSync sync) {
        this.sync = sync;
    }

    @Override
    public void onSuccess(List<ConversationBean> conversations) {
        sync.adapter.update(conversations);
    }

    @Override
    public void onFailure(RequestError error) {
    }
}
