/*
 * Uploads in two network steps and then reports back: a GET to tokenUrl returns the token, a new
 * thread streams the file because send blocks, and the outcome is posted back through
 * sfApplication.post. The singleton holds no state, so concurrent uploads do not share anything. A
 * failed token request calls onFailure straight from the request callback.
 */
package com.zenvidor.hongyan.android.upload;

import com.zenvidor.hongyan.android.R;
import com.zenvidor.hongyan.android.application.sfApplication;
import com.zenvidor.hongyan.android.utils.ResourceUtils;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Uploads a picture: asks tokenUrl for an upload token ({"token":...}), then posts the file with
 * it to the storage service (string upload_base_url), under "header/" or "photo/" and the file
 * name. The listener hears on the main thread.
 */
public class UploadManager {

    public interface UploadListener {
        void onSuccess();

        void onFailure();
    }

    private static final UploadManager INSTANCE = new UploadManager();

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    /** The first flag is the caller's and is not read here. */
    public void upload(boolean flag, final boolean header, String tokenUrl, final File file, final UploadListener listener) {
        new HttpRequest<String>(tokenUrl, new HttpRequest.ApiCallback<String>() {
            @Override
            public void onSuccess(final String token) {
                // For example, header true and a file named a.jpg give the key header/a.jpg, which
                // send encodes as header%2Fa.jpg in the query.
                final String key = (header ? "header/" : "photo/") + file.getName();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final boolean ok = send(token, key, file);
                        sfApplication.post(new Runnable() {
                            @Override
                            public void run() {
                                if (ok) {
                                    listener.onSuccess();
                                } else {
                                    listener.onFailure();
                                }
                            }
                        });
                    }
                }, "http upload " + key).start();
            }

            @Override
            public void onFailure(RequestError error) {
                listener.onFailure();
            }
        }) {
            @Override
            public String parseResponse(JSONObject json) throws JSONException {
                // A missing token field throws, and the base request reports that through
                // onFailure, so the file is never sent.
                return json.getString("token");
            }
        }.fetch();
    }

    /**
     * Blocking, so it runs only on the worker thread. It returns true only for an HTTP 200 answer
     * and false for any IOException, such as an unreadable file or a failed connection.
     */
    private static boolean send(String token, String key, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ResourceUtils.getString(R.string.upload_base_url)
                    + "?token=" + URLEncoder.encode(token, "UTF-8") + "&key=" + URLEncoder.encode(key, "UTF-8")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The body is the raw file bytes, not a multipart form.
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // getResponseCode waits for the server's answer; any status other than 200, even
            // another 2xx, counts as failure.
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            return false;
        }
    }
}
