package com.zenvidor.hongyan.android.function.mine.request;

import android.app.Activity;
import android.content.Intent;

import com.zenvidor.hongyan.android.utils.ToastUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.JsonRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import org.json.JSONObject;

/**
 * Saves profile fields, named as the user's fields, with user/update.
 */
public class UserUpdateRequest {

    /**
     * An editor's save of the fields (name, value pairs): once the server takes them, the editor
     * returns result with RESULT_OK and closes; a refusal toasts its message and keeps the editor
     * open.
     */
    public static void save(final Activity editor, final Intent result, Object... namesAndValues) {
        new JsonRequest("user/update", new HttpRequest.ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                editor.setResult(Activity.RESULT_OK, result);
                editor.finish();
            }

            @Override
            public void onFailure(RequestError error) {
                ToastUtils.show(error.getMessage());
            }
        }, namesAndValues).submit();
    }
}
