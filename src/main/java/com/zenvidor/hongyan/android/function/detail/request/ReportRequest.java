/*
 * Sends path report with beauty_uid set to uid; the callback gets the answer's JSON text.
 */
package com.zenvidor.hongyan.android.function.detail.request;

/**
 * Reports a girl (path report).
 */
public class ReportRequest extends BeautyActionRequest {

    public ReportRequest(ApiCallback<String> callback, String uid) {
        super("report", callback, uid);
    }
}
