/*
 * Stand-in for the QQ open SDK's entry class (the QQ app and SDK are not to be had here).
 * The QQ app answers a sign-in with an activity result; this reads that answer from the
 * result's "response" extra (JSON) and hands it to the listener. login starts the QQ app for
 * that answer, with request code 11101.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    public static void login(Activity activity, String scope) {
        activity.startActivityForResult(new Intent("com.tencent.open.login").putExtra("scope", scope), 11101);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(data.getStringExtra("response")));
        } catch (JSONException | NullPointerException e) {
            listener.onError(new UiError(-4, "bad response"));
        }
        return true;
    }
}
