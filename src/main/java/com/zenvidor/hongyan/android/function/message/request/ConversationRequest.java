/*
 * Posts the partner ids as one comma-joined parameter to conversation_list and turns the answer's
 * list array into ConversationBean objects with Gson.
 */
package com.zenvidor.hongyan.android.function.message.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.function.message.bean.ConversationBean;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Loads the conversations with the given partner ids (sent comma-separated as "ids"); the answer
 * is {"list": [ConversationBean...]}.
 */
public class ConversationRequest extends HttpRequest<List<ConversationBean>> {
    private final List<String> ids;

    public ConversationRequest(List<String> ids, ApiCallback<List<ConversationBean>> callback) {
        super(ApiUrls.getUrl("conversation_list"), callback);
        // The list is kept by reference and joined only when getParams runs, so changes made to it
        // before then are sent.
        this.ids = ids;
    }

    @Override
    public Map<String, String> getParams() {
        // For example ids ["7", "9"] are sent as ids=7,9.
        return Collections.singletonMap("ids", TextUtils.join(",", ids));
    }

    @Override
    public List<ConversationBean> parseResponse(JSONObject json) throws JSONException {
        // getJSONArray throws JSONException when list is missing; the TypeToken carries the
        // element type Gson needs for a generic List.
        return new Gson().fromJson(json.getJSONArray("list").toString(),
                new TypeToken<List<ConversationBean>>() {}.getType());
    }
}
