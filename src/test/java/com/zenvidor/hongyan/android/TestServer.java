package com.zenvidor.hongyan.android;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import apiserver.ApiServer;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tests' API server: server data in, requests out, looper idled. Use it as a rule,
 * {@code @Rule public TestServer server = new TestServer();}: it runs apiserver.ApiServer on
 * port 8787 (the port of api_base_url) with a fresh data dir for each test (waiting while another
 * run holds the port).
 * <ul>
 * <li>{@code put(path, json)}: the server answers requests for path with json, the whole envelope
 * ({"code":0,"msg":"","data":{...}}); a path with no data gets code 404. Path "p/page=2" answers
 * only the requests for p with that parameter.</li>
 * <li>{@code await(path)}: waits for the app's next request for path, then for its callback to
 * run on the main looper; returns the request (method, path, params).</li>
 * <li>{@code idle()}: waits until no request is in flight, then idles the main looper.</li>
 * <li>{@code requests()}: every request so far, oldest first.</li>
 * </ul>
 */
public class TestServer extends ExternalResource {

    private static final long TIMEOUT = 10_000;

    private File dir;
    private ApiServer server;
    private final Map<String, Integer> seen = new HashMap<>();

    @Override
    protected void before() throws Throwable {
        dir = Files.createTempDirectory("api").toFile();
        long end = System.currentTimeMillis() + 6 * TIMEOUT;
        while (server == null) {
            try {
                server = new ApiServer(8787, dir);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
        server.start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public void put(String path, String json) throws Exception {
        File file = new File(dir, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    public List<ApiServer.Request> requests() {
        return server.requests();
    }

    public ApiServer.Request await(String path) throws InterruptedException {
        int count = seen.getOrDefault(path, 0);
        long end = System.currentTimeMillis() + TIMEOUT;
        while (true) {
            List<ApiServer.Request> matching = new ArrayList<>();
            for (ApiServer.Request request : requests()) {
                if (request.path.equals(path)) {
                    matching.add(request);
                }
            }
            if (matching.size() > count) {
                seen.put(path, count + 1);
                idle();
                return matching.get(count);
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no request for " + path);
            }
            Thread.sleep(10);
        }
    }

    /** HttpRequest sends on threads named "http ..."; a thread ends once its callback is posted. */
    public static void idle() throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (inFlight() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
    }

    private static boolean inFlight() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("http ") && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }
}
