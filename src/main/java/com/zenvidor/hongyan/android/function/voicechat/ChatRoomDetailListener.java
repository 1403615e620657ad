/*
 * Callback that receives a loaded ChatRoomDetailBean through onDetailLoaded.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import com.zenvidor.hongyan.android.function.voicechat.bean.ChatRoomDetailBean;

public interface ChatRoomDetailListener {
	void onDetailLoaded(ChatRoomDetailBean detail);
}
