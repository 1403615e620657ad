package com.zenvidor.hongyan.android.function.message.stats;

import java.util.List;
import java.util.TimerTask;

/**
 * Each minute: requests the pending conversation ids that were not sent in the last minute.
 */
class ConversationPollTask extends TimerTask {
    final ConversationSync sync;

    ConversationPollTask(ConversationSync sync) {
        this.sync = sync;
    }

    @Override
    public void run() {
        List<String> list = sync.filterRecent(sync.pendingIds);
        if (list != null && list.size() > 0) sync.sendList(list);
    }
}
