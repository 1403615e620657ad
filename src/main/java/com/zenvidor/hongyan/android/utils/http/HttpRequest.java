package com.zenvidor.hongyan.android.utils.http;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.utils.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * One API request. It is sent with HttpURLConnection on a background thread; the answer is the
 * envelope {"code":0,"msg":"","data":{...}}, whose data goes to parseResponse. The callback runs
 * on the main thread: onSuccess(result), or onFailure(RequestError(code, msg)) when code != 0,
 * the network fails or the data cannot be parsed. A request object can be sent again.
 */
public abstract class HttpRequest<T> {

    public interface ApiCallback<T> {
        void onSuccess(T result);

        /** The failure method; implementers override either this or onError. */
        default void onFailure(RequestError error) {
            onError(error);
        }

        default void onError(RequestError error) {
        }
    }

    /** Code of a failure that has no server answer (network or parse error). */
    public static final int CODE_NETWORK = -1;

    private final String url;
    private final ApiCallback<T> callback;
    private final Map<String, String> params = new HashMap<>();
    private volatile boolean loading;

    /** The parameters come as name, value pairs. */
    public HttpRequest(String url, ApiCallback<T> callback, Object... namesAndValues) {
        this.url = url;
        this.callback = callback;
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put((String) namesAndValues[i], String.valueOf(namesAndValues[i + 1]));
        }
    }

    /** Turns the envelope's data into the result. */
    public abstract T parseResponse(JSONObject json) throws JSONException;

    /** Form parameters (those given to the constructor); null sends none. */
    public Map<String, String> getParams() {
        return params;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Reads: GET with the parameters in the query. */
    public void fetch() {
        send("GET");
    }

    /** Writes: POST with the parameters as a form. execute, send and start do the same. */
    public void submit() {
        send("POST");
    }

    public void execute() {
        submit();
    }

    public void send() {
        submit();
    }

    public void start() {
        submit();
    }

    private void send(final String method) {
        loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                RequestError error = null;
                try {
                    JSONObject envelope = new JSONObject(read(method));
                    int code = envelope.getInt("code");
                    if (code != 0) {
                        error = new RequestError(code, envelope.optString("msg"));
                    } else {
                        JSONObject data = envelope.optJSONObject("data");
                        result = parseResponse(data != null ? data : new JSONObject());
                    }
                } catch (IOException | JSONException | RuntimeException e) {
                    error = new RequestError(CODE_NETWORK, ResourceUtils.getString(R.string.infra_network_error));
                }
                deliver(result, error);
            }
        }, "http " + url).start();
    }

    private void deliver(final T result, final RequestError error) {
        sfApplication.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (error == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(error);
                }
            }
        });
    }

    private String read(String method) throws IOException {
        StringBuilder form = new StringBuilder();
        Map<String, String> params = getParams();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        }
        boolean post = "POST".equals(method);
        String target = post || form.length() == 0 ? url : url + "?" + form;
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        connection.setRequestMethod(method);
        if (post) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return body.toString("UTF-8");
    }
}
