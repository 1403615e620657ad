/*
 * Posts a ConversationMessage's to_uid and content to the send_message path and hands the callback
 * the answer's JSON text; the message id is not sent.
 */
package com.zenvidor.hongyan.android.function.message.request;

import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.message.bean.ConversationMessage;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import org.json.JSONObject;

/**
 * Sends one stored message to its receiver.
 */
public class MessageSendRequest extends HttpRequest<String> {

    public MessageSendRequest(ConversationMessage message, ApiCallback<String> callback) {
        super(ApiUrls.getUrl("send_message"), callback, "to_uid", message.getTo_uid(), "content", message.getContent());
    }

    @Override
    public String parseResponse(JSONObject json) {
        return json.toString();
    }
}
