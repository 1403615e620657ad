/*
 * Stand-in for the cloud storage the app uploads pictures to (no outside cloud here): a small JDK
 * HTTP server that stores each POSTed body as a file named by its "key" parameter ('/' becomes
 * '_') and records the token and key of each upload.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class StorageServer {

    /** One stored upload. */
    public static class Upload {
        public final String token;
        public final File file;

        Upload(String token, File file) {
            this.token = token;
            this.file = file;
        }
    }

    private final File dir;
    private final HttpServer server;
    private Upload last;

    public StorageServer(int port, File dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Waits for an upload and returns the latest one. */
    public synchronized Upload await(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (last == null) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                throw new AssertionError("no upload");
            }
            wait(left);
        }
        return last;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        for (String pair : exchange.getRequestURI().getQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        File file = new File(dir, query.get("key").replace('/', '_'));
        Files.write(file.toPath(), exchange.getRequestBody().readAllBytes());
        byte[] body = ("{\"key\":\"" + query.get("key") + "\"}").getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        synchronized (this) {
            last = new Upload(query.get("token"), file);
            notifyAll();
        }
    }
}
