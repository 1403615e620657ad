package com.zenvidor.hongyan.android.function.voicechat;

final class HeartbeatRunnable implements Runnable {
	HeartbeatRunnable() {
	}

	// Replays the accept-button animation every two seconds
	@Override
	public void run() {
		CallReceiptWindow.animator.start();
		// The loop keeps reposting until the handler's callbacks are cleared, as dismiss does.
		CallReceiptWindow.handler.postDelayed(this, 2000L);
	}
}
