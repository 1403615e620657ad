package com.zenvidor.hongyan.android.function.voip;

/** Loads the in-call broadcast list again after a failure, with the same callback. */
class BroadcastRetryTask implements Runnable {
    final BroadcastListCallback callback;

    BroadcastRetryTask(BroadcastListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!callback.activity.isFinishing()) {
            callback.activity.loadBroadcasts(callback);
        }
    }
}
