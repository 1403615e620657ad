package com.zenvidor.hongyan.android.function.voip;

/**
 * Ends an unanswered incoming call. PhoneReceiptActivity posts it at once: the first run arms it
 * for RING_TIMEOUT, the second rejects the call unless the screen has closed meanwhile.
 */
class RingTimeoutTask implements Runnable {
    static final long RING_TIMEOUT = 60000L;
    final PhoneReceiptActivity activity;
    private boolean armed;

    RingTimeoutTask(PhoneReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!armed) {
            armed = true;
            PhoneReceiptActivity.mHandler.postDelayed(this, RING_TIMEOUT);
        } else if (!activity.isFinishing()) {
            activity.reject();
        }
    }
}
