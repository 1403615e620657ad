/*
 * Mirrors a child's disallow-intercept request into the owner's canPulled flag, blocking refresh
 * while a child owns the gesture; the owner re-arms it on ACTION_UP.
 */
package com.renrerel.devkit.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

class PullStateListener extends RecyclerView.SimpleOnItemTouchListener {
	final DevkitRecyclerView owner;

	PullStateListener(DevkitRecyclerView owner) {
		this.owner = owner;
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		owner.canPulled = !disallowIntercept;

		Log.i("lynn", "canPulled:" + owner.canPulled);

	}
}
