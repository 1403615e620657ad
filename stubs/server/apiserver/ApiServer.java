/*
 * Stand-in for the app's API server (its backend cannot be had here): a small JDK HTTP server.
 * It answers each request with the JSON file <data dir>/<path>.json, where path is the part of
 * the URL after the base; a file <path>/<name>=<value>.json for one of the request's parameters
 * (the first that has one) answers before it, e.g. girl_videos/page=2.json. A path with no file
 * gets {"code":404,...}. It records every request (method, path, parameters) so a run can read
 * what the app sent.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    /** One request as the app sent it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Request(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }
    }

    private final File dataDir;
    private final HttpServer server;
    private final List<Request> requests = new ArrayList<>();

    public ApiServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests received so far, oldest first. */
    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        File file = new File(dataDir, path + ".json");
        for (Map.Entry<String, String> param : params.entrySet()) {
            File named = new File(dataDir, path + "/" + param.getKey() + "=" + param.getValue() + ".json");
            if (named.isFile()) {
                file = named;
                break;
            }
        }
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath())
                : ("{\"code\":404,\"msg\":\"no data for " + path + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        synchronized (this) {
            requests.add(new Request(exchange.getRequestMethod(), path, params));
        }
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
