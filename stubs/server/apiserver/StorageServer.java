/*
 * Stand-in for the cloud storage the app uploads pictures to (no outside cloud here): a small JDK
 * HTTP server that hands out upload tokens (newToken; the app gets them through its API server),
 * refuses an upload whose token it did not hand out, stores each other POSTed body as a file named
 * by its "key" parameter ('/' becomes '_') and keeps the token and file of the latest upload.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

public class StorageServer {
    private final File dir;
    private final HttpServer server;
    private final Set<String> tokens = new HashSet<>();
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

    public synchronized String newToken() {
        String issued = "token" + tokens.size();
        tokens.add(issued);
        return issued;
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
        String sent = query.substring(query.indexOf("token=") + 6, query.indexOf("&key="));
        synchronized (this) {
            if (!tokens.contains(sent)) {
                exchange.sendResponseHeaders(401, -1);
                exchange.close();
                return;
            }
        }
        File stored = new File(dir, key.replace('/', '_'));
        Files.write(stored.toPath(), exchange.getRequestBody().readAllBytes());
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
        synchronized (this) {
            token = sent;
            file = stored;
            notifyAll();
        }
    }
}
