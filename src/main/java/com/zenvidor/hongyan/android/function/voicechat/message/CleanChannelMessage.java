package com.zenvidor.hongyan.android.function.voicechat.message;

import io.rong.imlib.model.MessageContent;

/**
 * Room IM message: the room's messages were cleared.
 */
public class CleanChannelMessage extends MessageContent {
}
