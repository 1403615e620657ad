/*
 * Runnable that starts an immediate auto-refresh of FollowFragment's list, so the refresh can be
 * posted to run later.
 */
package com.zenvidor.hongyan.android.function.voicechat;

class FollowRefreshRunnable implements Runnable {
	final FollowFragment fragment;

	FollowRefreshRunnable(FollowFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.recyclerView.autoRefreshImmediately();
	}
}
