/*
 * Stand-in server: a small local replacement for the app's backend, the game platform and the
 * task-wall server (none of them can be reached from here). JDK HttpServer on 127.0.0.1, state kept
 * in memory, seeded from stubs/seed.json. Each area registers its routes in its own class.
 */
package com.zallazo.ke.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LocalServer {
    /** The port the app's base-URL setting (res/values/settings.xml) points at. */
    public static final int PORT = 18080;
    public static final Gson GSON = new Gson();

    private static LocalServer running;

    private final HttpServer http;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    public final JsonObject seed;

    public interface Route {
        Response handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers = new HashMap<>();
        public final String body;
        /** The body's bytes as sent (an uploaded image). */
        public byte[] raw = new byte[0];

        Request(String method, String path, Map<String, String> query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public String param(String name) {
            return query.get(name);
        }

        /** The body read as a JSON object, or an empty one. */
        public JsonObject json() {
            if (body == null || body.trim().isEmpty()) return new JsonObject();
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    public static final class Response {
        public final int code;
        public final String body;
        public final String type;
        /** A binary body (a zip ...) in place of body's text. */
        public byte[] raw;

        public Response(int code, String body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
        }

        public static Response bytes(byte[] raw, String type) {
            Response response = new Response(200, "", type);
            response.raw = raw;
            return response;
        }

        public static Response json(Object value) {
            return new Response(200, value instanceof String ? (String) value : GSON.toJson(value), "application/json");
        }

        public static Response text(int code, String body) {
            return new Response(code, body, "text/plain");
        }
    }

    private LocalServer(int port, JsonObject seed) throws IOException {
        this.seed = seed;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
    }

    /**
     * Starts the server once per JVM (tests call it before each app start). Robolectric loads this class
     * again in each sandbox: where the port is taken already, that first server answers.
     */
    public static synchronized void start() {
        if (running != null) return;
        try {
            LocalServer server = new LocalServer(PORT, readSeed());
            // Each area's routes.
            AppRoutes.register(server);
            NewsRoutes.register(server);
            AdVideoRoutes.register(server);
            GameRoutes.register(server);
            TaskRoutes.register(server);
            MiniAppRoutes.register(server);
            server.http.start();
            running = server;
        } catch (BindException taken) {
            running = null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds a route: "GET /path" or "POST /path"; "* /path" takes any method. */
    public void route(String methodAndPath, Route route) {
        routes.put(methodAndPath, route);
    }

    /** Prints what stands in for an outside service (the SMS gateway, ...). */
    public static void log(String line) {
        System.out.println("[local server] " + line);
    }

    private static JsonObject readSeed() throws IOException {
        Path path = Paths.get("stubs", "seed.json");
        if (!Files.exists(path)) return new JsonObject();
        return JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            byte[] raw = readAll(exchange.getRequestBody());
            Request request = new Request(method, path, parseQuery(exchange.getRequestURI().getRawQuery()),
                    new String(raw, StandardCharsets.UTF_8));
            request.raw = raw;
            exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                request.query.putAll(parseQuery(request.body));
            }
            Route route = routes.get(method + " " + path);
            if (route == null) route = routes.get("* " + path);
            response = route == null ? Response.text(404, "no route " + method + " " + path) : route.handle(request);
        } catch (Exception e) {
            response = Response.text(500, String.valueOf(e));
        }
        byte[] bytes = response.raw != null ? response.raw : response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.type + "; charset=utf-8");
        exchange.sendResponseHeaders(response.code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Runs the server alone: java ... com.zallazo.ke.server.LocalServer */
    public static void main(String[] args) throws InterruptedException {
        start();
        log("listening on http://127.0.0.1:" + PORT + "/");
        Thread.currentThread().join();
    }
}
