package com.zenvidor.hongyan.android.function.recommend.broadcast;

import com.zenvidor.hongyan.android.function.recommend.girl.bean.BroadcastMsg;

import java.util.ArrayList;
import java.util.List;

/** The broadcast lines last loaded, handed out one by one. */
public class BroadcastMsgManager {

    private static final BroadcastMsgManager INSTANCE = new BroadcastMsgManager();

    private final List<BroadcastMsg> messages = new ArrayList<>();

    public static BroadcastMsgManager getInstance() {
        return INSTANCE;
    }

    public void setMessages(List<BroadcastMsg> list) {
        messages.clear();
        messages.addAll(list);
    }

    /** The next line, or null when all have been shown. */
    public BroadcastMsg next() {
        return messages.isEmpty() ? null : messages.remove(0);
    }
}
