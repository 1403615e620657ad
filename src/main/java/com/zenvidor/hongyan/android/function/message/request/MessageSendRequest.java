package com.zenvidor.hongyan.android.function.message.request;

import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.message.bean.ConversationMessage;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one stored message to its receiver.
 */
public class MessageSendRequest extends HttpRequest<String> {
    private final ConversationMessage message;

    public MessageSendRequest(ConversationMessage message, ApiCallback<String> callback) {
        super(ApiUrls.getUrl("send_message"), callback);
        this.message = message;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("to_uid", message.getTo_uid());
        params.put("content", message.getContent());
        return params;
    }

    @Override
    public String parseResponse(JSONObject json) {
        return json.toString();
    }
}
