/*
 * Stand-in for the cloud storage the app uploads pictures to (no outside cloud here): a small JDK
 * HTTP server that stores each POSTed body as a file named by its "key" parameter ('/' becomes
 * '_') and keeps the token and file of the latest upload.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StorageServer {
    private final File dir;
    private final HttpServer server;
    public String token;
    public File file;

    public StorageServer(int port, File dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Waits for an upload; returns its file. */
    public synchronized File await(long timeoutMillis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + timeoutMillis; file == null; ) {
            if (System.currentTimeMillis() >= end) {
                throw new AssertionError("no upload");
            }
            wait(end - System.currentTimeMillis());
        }
        return file;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String key = query.substring(query.indexOf("key=") + 4);
        File stored = new File(dir, key.replace('/', '_'));
        Files.write(stored.toPath(), exchange.getRequestBody().readAllBytes());
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
        synchronized (this) {
            token = query.substring(query.indexOf("token=") + 6, query.indexOf("&key="));
            file = stored;
            notifyAll();
        }
    }
}
