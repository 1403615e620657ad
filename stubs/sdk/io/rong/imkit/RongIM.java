// Stand-in for RongCloud IMKit's RongIM: an in-process chat service. The app joins and quits
// chat rooms; a sent message reaches the registered receiver when it is private or goes to a
// joined room; the targets of private messages make the conversation list. Callbacks come on the
// main thread, as from the real service. A private chat opens as a view of its rong:// address.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongIM {
    private static final RongIM instance = new RongIM();

    private final Set<String> rooms = new HashSet<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private RongIMClient.OnReceiveMessageListener receiver;

    public static RongIM getInstance() {
        return instance;
    }

    public void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiver = listener;
    }

    public void joinChatRoom(String roomId, final RongIMClient.OperationCallback callback) {
        rooms.add(roomId);
        post(callback::onSuccess);
    }

    public void quitChatRoom(String roomId, final RongIMClient.OperationCallback callback) {
        final boolean joined = rooms.remove(roomId);
        post(() -> {
            if (joined) {
                callback.onSuccess();
            } else {
                callback.onError(RongIMClient.ErrorCode.NOT_IN_CHATROOM);
            }
        });
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, new Uri.Builder().scheme("rong")
                .authority(context.getPackageName()).path("conversation/private")
                .appendQueryParameter("targetId", targetUserId).appendQueryParameter("title", title).build()));
    }

    public List<Conversation> getConversationList() {
        return new ArrayList<>(conversations.values());
    }

    public void sendMessage(final Message message) {
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            conversations.put(message.getTargetId(), new Conversation(message.getTargetId()));
        }
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE
                || rooms.contains(message.getTargetId())) {
            post(() -> {
                if (receiver != null) {
                    receiver.onReceived(message);
                }
            });
        }
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
