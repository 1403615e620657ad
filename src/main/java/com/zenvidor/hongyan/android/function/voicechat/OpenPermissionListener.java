/*
 * Dialog button handler that calls FloatingPermissionCompat's apply with the room activity; which
 * button was pressed does not matter.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.content.DialogInterface;

class OpenPermissionListener implements DialogInterface.OnClickListener {
	final ChatRoomActivity activity;

	OpenPermissionListener(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		com.linchaolong.android.floatingpermissioncompat.FloatingPermissionCompat.get().apply(this.activity);
	}
}
