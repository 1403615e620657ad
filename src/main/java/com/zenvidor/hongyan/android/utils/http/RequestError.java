package com.zenvidor.hongyan.android.utils.http;

/**
 * A failed request: the server's code and msg, or HttpRequest.CODE_NETWORK with a network
 * message.
 */
public class RequestError extends Exception {

    private final int code;

    public RequestError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
