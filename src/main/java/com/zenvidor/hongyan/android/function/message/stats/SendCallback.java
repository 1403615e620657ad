package com.zenvidor.hongyan.android.function.message.stats;

import com.zenvidor.hongyan.android.function.message.bean.ConversationMessage;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

/**
 * Result handler for resending one stored message: success deletes that message from the database,
 * and failure leaves its row so a later sendPending call loads and sends it again.
 */
class SendCallback implements HttpRequest.ApiCallback<String> {
    final MessageSyncer syncer;
    final ConversationMessage message;

    SendCallback(MessageSyncer syncer, ConversationMessage message) {
        super();
        this.syncer = syncer;
        this.message = message;
    }

    @Override
    public void onSuccess(String msg) {
        this.syncer.database.deleteMessage(this.message, null);
    }

    @Override
    public void onFailure(RequestError error) {
    }
}
