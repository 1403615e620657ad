/*
 * Checks the shared request base class against the scripted server. A probe subclass supplies one
 * query parameter and parses data.name, and a recorder notes the callback's result, error and
 * thread. Each test runs fetch, submit or execute and checks the method, the params, the parsed
 * result or error, and that callbacks run on the main thread.
 */
package com.zenvidor.hongyan.android.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import apiserver.ApiServer;

import com.zenvidor.hongyan.android.TestServer;
import com.zenvidor.hongyan.android.common.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    @Rule
    public TestServer server = new TestServer();

    private final Recorder recorder = new Recorder();

    /** Records what reached the callback, and on which thread. */
    static class Recorder implements HttpRequest.ApiCallback<String> {
        /**
         * Whichever callback runs also sets thread; the other path's field stays null.
         */
        String result;
        RequestError error;
        Thread thread;

        @Override
        public void onSuccess(String result) {
            this.result = result;
            thread = Thread.currentThread();
        }

        @Override
        public void onError(RequestError error) {
            this.error = error;
            thread = Thread.currentThread();
        }
    }

    static class Probe extends HttpRequest<String> {
        Probe(String url, Recorder recorder) {
            super(url, recorder);
        }

        @Override
        public String parseResponse(JSONObject json) throws JSONException {
            // Receives the data object, not the envelope: for data {"name":"红"} it returns 红.
            return json.getString("name");
        }

        @Override
        public Map<String, String> getParams() {
            // The value holds a space, so the test shows it is encoded and read back intact.
            return Collections.singletonMap("k", "v 1");
        }
    }

    @Test
    public void fetchHandsDataToParseAndCallsBackOnMainThread() throws Exception {
        server.put("probe", "{\"code\":0,\"msg\":\"\",\"data\":{\"name\":\"红\"}}");
        Probe probe = new Probe(ApiUrls.getUrl("probe"), recorder);
        probe.fetch();
        // Loading is already true when fetch returns, before the answer arrives.
        assertTrue(probe.isLoading());
        ApiServer.Request request = server.await("probe");
        assertEquals("GET", request.method);
        assertEquals("v 1", request.params.get("k"));
        assertEquals("红", recorder.result);
        assertSame(Looper.getMainLooper().getThread(), recorder.thread);
        assertFalse(probe.isLoading());
    }

    @Test
    public void codeNotZeroFailsWithServerCodeAndMessage() throws Exception {
        server.put("probe", "{\"code\":3,\"msg\":\"满了\",\"data\":{\"name\":\"红\"}}");
        // submit sends POST, whereas fetch sends GET.
        new Probe(ApiUrls.getUrl("probe"), recorder).submit();
        assertEquals("POST", server.await("probe").method);
        assertNull(recorder.result);
        // A nonzero code fails with the server's code and msg even though data is present.
        assertEquals(3, recorder.error.getCode());
        assertEquals("满了", recorder.error.getErrorMessage());
        assertSame(Looper.getMainLooper().getThread(), recorder.thread);
    }

    @Test
    public void networkFailureFails() throws Exception {
        // Port 1 on the loopback address is expected to refuse the connection, so no envelope ever
        // arrives.
        new Probe("http://127.0.0.1:1/probe", recorder).execute();
        TestServer.idle();
        assertNull(recorder.result);
        // A connection failure maps to CODE_NETWORK with a fixed message, still delivered on the
        // main thread.
        assertEquals(HttpRequest.CODE_NETWORK, recorder.error.getCode());
        assertEquals("网络连接失败", recorder.error.getMessage());
        assertSame(Looper.getMainLooper().getThread(), recorder.thread);
    }
}
