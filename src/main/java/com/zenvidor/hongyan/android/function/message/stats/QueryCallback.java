package com.zenvidor.hongyan.android.function.message.stats;

import com.zenvidor.hongyan.android.db.MessageDatabase;
import com.zenvidor.hongyan.android.function.message.bean.ConversationMessage;

import java.util.List;

/**
 * Receives the pending messages loaded from the database and starts one send request per message;
 * a null or empty list sends nothing.
 */
class QueryCallback implements MessageDatabase.MessageListCallback {
    final MessageSyncer syncer;

    QueryCallback(MessageSyncer syncer) {
        super();
        this.syncer = syncer;
    }

    @Override
    public void onMessagesLoaded(List<ConversationMessage> messages) {
        if (messages != null && messages.size() > 0) for (ConversationMessage message : messages) {
            // Each send gets its own SendCallback bound to that message.
            this.syncer.send(message);
        }
    }
}
