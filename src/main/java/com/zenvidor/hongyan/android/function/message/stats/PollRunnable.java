package com.zenvidor.hongyan.android.function.message.stats;

/**
 * Refreshes the conversation list, then reposts itself after the scheduler's interval, so it
 * repeats until its callbacks are removed.
 */
class PollRunnable implements Runnable {
    final PollScheduler poller;

    PollRunnable(PollScheduler poller) {
        this.poller = poller;
    }

    public void run() {
        this.poller.fragment.refreshConversationList();
        this.poller.handler.postDelayed(this, this.poller.intervalMillis);
    }
}
