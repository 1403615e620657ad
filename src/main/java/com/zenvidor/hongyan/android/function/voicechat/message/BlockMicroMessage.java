package com.zenvidor.hongyan.android.function.voicechat.message;

import io.rong.imlib.model.MessageContent;

/**
 * Room IM message: a mic seat was blocked (block != 0) or unblocked (0); its user leaves it.
 */
public class BlockMicroMessage extends MessageContent {

    private final int microID;
    private final int block;

    public BlockMicroMessage(int microID, int block) {
        this.microID = microID;
        this.block = block;
    }

    public int getMicroID() {
        return microID;
    }

    public int getBlock() {
        return block;
    }
}
