package com.zenvidor.hongyan.android.function.message.stats;

import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.db.MessageDatabase;
import com.zenvidor.hongyan.android.function.message.bean.ConversationMessage;
import com.zenvidor.hongyan.android.function.message.request.MessageSendRequest;

/**
 * re-sends the messages stored in the db; a message is deleted from the table
 * once its request succeeds, otherwise it is left as is.
 * 
 */
public class MessageSyncer {
    MessageDatabase database;

    public MessageSyncer() {
        super();
        this.database = MessageDatabase.getInstance(sfApplication.getAppContext());
    }

    /**
     * Rows are deleted only when their request succeeds. A second call before earlier replies
     * arrive loads and sends those rows again.
     */
    public void sendPending() {
        this.database.loadPendingMessages(new QueryCallback(this));
    }

    final void send(ConversationMessage message) {
        // Each request gets a callback holding its own message, so a success deletes exactly that
        // row.
        new MessageSendRequest(message, new SendCallback(this, message)).submit();
    }
}
