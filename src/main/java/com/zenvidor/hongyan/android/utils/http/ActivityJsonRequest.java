package com.zenvidor.hongyan.android.utils.http;

import android.app.Activity;

/**
 * A request callback that belongs to an activity. Success reaches onSuccess, whose default hands
 * on to onResult; failure reaches onError (see ApiCallback).
 */
public abstract class ActivityJsonRequest<T> implements HttpRequest.ApiCallback<T> {

    protected final Activity activity;

    public ActivityJsonRequest(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(T result) {
        onResult(result);
    }

    public void onResult(T result) {
    }
}
