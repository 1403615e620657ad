/*
 * Remembers which girls have been greeted, in the say_hello preferences, and sends greetings to
 * the server. sayHello first marks every uid as greeted, then posts the joined uids. hasSaidHello
 * reads the mark and returns false for a uid never marked.
 */
package com.zenvidor.hongyan.android.function.recommend.girl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.JsonRequest;

import org.json.JSONObject;

/**
 * Greetings to girls: the server sends them (path say_hello, parameter uids, comma separated);
 * each girl greeted is remembered, so she is greeted once.
 */
public class SayHelloManager {

    private static SayHelloManager instance;

    private final SharedPreferences greeted;

    private SayHelloManager(Context context) {
        // The application context keeps the singleton from holding on to an activity.
        greeted = context.getApplicationContext().getSharedPreferences("say_hello", Context.MODE_PRIVATE);
    }

    public static SayHelloManager getInstance(Context context) {
        // Lazy creation without locking. The first caller's context builds the instance, and later
        // contexts are ignored.
        if (instance == null) {
            instance = new SayHelloManager(context);
        }
        return instance;
    }

    public boolean hasSaidHello(String uid) {
        return greeted.getBoolean(uid, false);
    }

    public void sayHello(final String[] uids) {
        // Marks are written before the request is sent, so a failed request still leaves the girls
        // counted as greeted.
        SharedPreferences.Editor editor = greeted.edit();
        for (String uid : uids) {
            editor.putBoolean(uid, true);
        }
        editor.apply();
        // The uids are sent comma-joined: {"12","34"} becomes uids=12,34. The callback ignores the
        // reply.
        new JsonRequest("say_hello", new HttpRequest.ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
            }
        }, "uids", TextUtils.join(",", uids)).execute();
    }
}
