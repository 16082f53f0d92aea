/*
 * Stand-in: a small working replacement of the shop's server, which can't be had here. It holds
 * the store in memory, loaded at start from the data files of stubs/data, and serves the REST calls the
 * app makes, the theme engine's pages and the images, on 127.0.0.1.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Where the data file and the images are: stubs/data, or the system property shopserver.data. */
    static final Path DATA_DIR = Paths.get(System.getProperty("shopserver.data", "stubs/data"));

    private final HttpServer http;

    private final List<Route> routes = new ArrayList<>();

    /** The store's state: the data file's JSON, changed by the calls. */
    JsonObject data;

    private long nextId;

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("shop server on " + server.baseUrl());
    }

    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    private ShopServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        StoreApi.register(this);
        SocialApi.register(this);
        HomeApi.register(this);
        ProductsApi.register(this);
        AccountApi.register(this);
        OrdersApi.register(this);
        BookingApi.register(this);
        DetailApi.register(this);
        CartApi.register(this);
        CheckoutApi.register(this);
        http.start();
    }

    /** Loads the store again from the data files, as it was at start. */
    public synchronized void reset() throws IOException {
        data = new JsonObject();
        try (java.util.stream.Stream<Path> files = Files.list(DATA_DIR)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json")).sorted()::iterator) {
                JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : part.entrySet()) {
                    data.add(entry.getKey(), entry.getValue());
                }
            }
        }
        nextId = 1000;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }
    /** A new id, for records the calls create. */
    synchronized long newId() {
        return nextId++;
    }

    /**
     * Adds a call: the pattern's {name} segments are read into Call.path(name). A handler that
     * answers null leaves the call to the next route of the same path.
     */
    void route(String method, String pattern, Handler handler) {
        Matcher names = Pattern.compile("\\{(\\w+)}").matcher(pattern);
        List<String> params = new ArrayList<>();
        while (names.find()) {
            params.add(names.group(1));
        }
        String regex = "/?" + pattern.replaceFirst("^/", "").replaceAll("\\{\\w+}", "([^/]+)");
        routes.add(new Route(method, Pattern.compile(regex), params, handler));
    }

    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The record of the list with the id, or a 404. */
    JsonObject find(String list, long id) {
        JsonObject record = byId(list(list), "id", id);
        if (record == null) {
            throw new Fail(404, "Not found");
        }
        return record;
    }

    /** The record of the list whose idName is the id, or null. */
    static JsonObject byId(JsonArray list, String idName, long id) {
        for (JsonElement each : list) {
            if (each.getAsJsonObject().get(idName).getAsLong() == id) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject store() {
        return data.getAsJsonObject("store");
    }

    /** The store of the path's id, or a 404 when the server doesn't hold it. */
    JsonObject store(long storeId) {
        if (store().get("id").getAsLong() != storeId) {
            throw new Fail(404, "Store not found");
        }
        return store();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Fail fail) {
            reply = Reply.error(fail.status, fail.getMessage(), fail.params);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, String.valueOf(e), null);
        }
        byte[] body = reply.bytes != null ? reply.bytes
                : reply.text.replace("{BASE}/", baseUrl()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getRawPath();
        if (path.startsWith("/images/")) {
            return Reply.file(DATA_DIR.resolve("images").resolve("placeholder.png"), "image/png");
        }
        boolean pathFound = false;
        Call call = new Call(this, exchange);
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(path);
            if (!matcher.matches()) {
                continue;
            }
            pathFound = true;
            if (!route.method.equals(exchange.getRequestMethod())) {
                continue;
            }
            call.path.clear();
            for (int i = 0; i < route.params.size(); i++) {
                call.path.put(route.params.get(i), URLDecoder.decode(matcher.group(i + 1), "UTF-8"));
            }
            Reply reply;
            synchronized (this) {
                reply = route.handler.handle(call);
            }
            if (reply != null) {
                return reply;
            }
        }
        throw new Fail(pathFound ? 405 : 404, "No such call: " + exchange.getRequestMethod() + " " + path);
    }

    interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> params;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> params, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.params = params;
            this.handler = handler;
        }
    }

    /** A refusal: its status and message, with the error's params when it has some. */
    static class Fail extends RuntimeException {
        final int status;
        final JsonObject params;

        Fail(int status, String message) {
            this(status, message, null);
        }

        Fail(int status, String message, JsonObject params) {
            super(message);
            this.status = status;
            this.params = params;
        }
    }

    /** One request: its path values, query, body and the user of its token. */
    static class Call {
        final ShopServer server;
        final Map<String, String> path = new LinkedHashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final String body;
        private final String token;

        Call(ShopServer server, HttpExchange exchange) throws IOException {
            this.server = server;
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] parts = pair.split("=", 2);
                    query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
                }
            }
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(readAll(in), StandardCharsets.UTF_8);
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        }

        long pathLong(String name) {
            return Long.parseLong(path.get(name));
        }

        JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }

        /** The user of the call's token, or a 401. */
        JsonObject user() {
            if (token != null) {
                for (JsonElement user : server.list("users")) {
                    if (token.equals(user.getAsJsonObject().get("accessToken").getAsString())) {
                        return user.getAsJsonObject();
                    }
                }
            }
            throw new Fail(401, "Unauthorized");
        }
    }

    /** An answer: JSON by default. */
    static class Reply {
        int status = 200;
        String text = "";
        byte[] bytes;
        String contentType = "application/json; charset=utf-8";
        final Map<String, String> headers = new LinkedHashMap<>();

        static Reply json(Object body) {
            Reply reply = new Reply();
            reply.text = GSON.toJson(body);
            return reply;
        }

        static Reply html(String html) {
            Reply reply = new Reply();
            reply.text = html;
            reply.contentType = "text/html; charset=utf-8";
            return reply;
        }

        static Reply file(Path file, String contentType) throws IOException {
            Reply reply = new Reply();
            reply.bytes = Files.readAllBytes(file);
            reply.contentType = contentType;
            return reply;
        }

        static Reply error(int status, String message, JsonObject params) {
            JsonObject body = new JsonObject();
            body.addProperty("message", message);
            if (params != null) {
                body.add("params", params);
            }
            Reply reply = json(body);
            reply.status = status;
            return reply;
        }

        /** The page of a list (query page from 0, size), with the whole count in X-Total-Count. */
        static Reply page(JsonArray all, Call call) {
            int page = Integer.parseInt(call.query.getOrDefault("page", "0"));
            int size = Integer.parseInt(call.query.getOrDefault("size", "20"));
            JsonArray slice = new JsonArray();
            for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
                slice.add(all.get(i));
            }
            Reply reply = json(slice);
            reply.headers.put("X-Total-Count", String.valueOf(all.size()));
            return reply;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
