package com.zenvidor.hongyan.android.function.mine.request;

import android.app.Activity;
import android.content.Intent;

import com.zenvidor.hongyan.android.common.ApiUrls;
import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import org.json.JSONObject;

import java.util.Map;

/**
 * Saves profile fields, named as the user's fields, with user/update.
 */
public class UserUpdateRequest extends HttpRequest<Object> {
    private final Map<String, String> params;

    public UserUpdateRequest(Map<String, String> params, ApiCallback<Object> callback) {
        super(ApiUrls.getUrl("user/update"), callback);
        this.params = params;
    }

    /**
     * An editor's save: once the server takes the fields, the editor returns result with RESULT_OK
     * and closes; a refusal toasts its message and keeps the editor open.
     */
    public static void save(final Activity editor, Map<String, String> params, final Intent result) {
        new UserUpdateRequest(params, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                editor.setResult(Activity.RESULT_OK, result);
                editor.finish();
            }

            @Override
            public void onFailure(RequestError error) {
                ToastUtils.show(error.getMessage());
            }
        }).submit();
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public Object parseResponse(JSONObject json) {
        return null;
    }
}
