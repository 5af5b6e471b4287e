/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1
 * (the JDK's com.sun.net.httpserver and Gson) that answers the requests of the staff app and the
 * shop module from an in-memory Store seeded from stubs/server/data.json. Each part's endpoints
 * live in a Module of their own, listed in MODULES.
 */
package com.qualelin.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class StubServer {

    /** One part's endpoints. */
    public interface Module {
        void register(StubServer server);
    }

    /** One endpoint: answers a call, or throws to answer 500. */
    public interface Route {
        Reply handle(Call call) throws Exception;
    }

    private static final Module[] MODULES = {
            new UploadModule(),
            new KinStartModule(),
            new KinWorkModule(),
            new KinCrmModule(),
            new KinRectifyModule(),
            new KinPlanModule(),
            new KinFlowModule(),
            new GuanjiaModule(),
            new GuanjiaOrderModule(),
            new KinMineModule(),
            new KinChatModule(),
    };

    public static final Gson GSON = new Gson();

    public final Store store;
    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<Runnable> stops = new CopyOnWriteArrayList<>();

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::dispatch);
        try {
            for (Module m : MODULES) {
                m.register(this);
            }
        } catch (UncheckedIOException e) {
            stop();
            throw e;
        }
    }

    /**
     * Starts a server on the port (0: a free one) with a fresh store seeded from the data file; on
     * port 0 it tries again when a module's own listener (KinChatModule's socket) finds its port taken.
     */
    public static StubServer start(int port) throws IOException {
        for (int tries = 1; ; tries++) {
            try {
                StubServer s = new StubServer(port, Store.seeded());
                s.http.start();
                return s;
            } catch (UncheckedIOException e) {
                if (port != 0 || tries == 5) {
                    throw e.getCause();
                }
            }
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        for (Runnable r : stops) {
            r.run();
        }
    }

    /** Runs when the server stops: a module's own listener closes with it. */
    public void onStop(Runnable r) {
        stops.add(r);
    }

    /** Routes a path (without query) to an endpoint; a later route for the same path replaces it. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Call call = new Call(ex);
            Route route = routes.get(call.path);
            reply = route == null ? Reply.status(404, "no such endpoint: " + call.path) : route.handle(call);
        } catch (Exception e) {
            reply = Reply.status(500, String.valueOf(e));
        }
        if (reply.contentType.startsWith("application/json")) {
            // a path of this server's files (/files/NAME) is answered as its full address
            String text = new String(reply.body, StandardCharsets.UTF_8).replace("\"/files/",
                    "\"http://" + ex.getRequestHeaders().getFirst("Host") + "/files/");
            reply = new Reply(reply.status, reply.contentType, text.getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    /** A request as the endpoints see it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Call(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            query = decodeForm(ex.getRequestURI().getRawQuery());
            headers = ex.getRequestHeaders();
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                body = out.toByteArray();
            }
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The JSON body; an empty body reads as an empty object. */
        public JsonElement json() {
            String t = text().trim();
            return t.isEmpty() ? new JsonObject() : new JsonParser().parse(t);
        }

        /** The JSON body as an object; an empty or other body reads as an empty object. */
        public JsonObject body() {
            JsonElement b = json();
            return b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
        }

        /** A parameter from the query, else from the JSON body (Store.str: "" when absent or null). */
        public String arg(String key) {
            return query.containsKey(key) ? query.get(key) : Store.str(body(), key);
        }

        /** A whole-number parameter (arg); the default when absent or not a number. */
        public int num(String key, int dflt) {
            return intOf(arg(key), dflt);
        }

        /** The page of the rows the call asks for: page (from 1) and limit (10 unless given). */
        public <T> List<T> page(List<T> rows) {
            return Store.page(rows, num("page", 1), num("limit", 10));
        }

        /** The number as an int (a decimal one cut to its whole part); the default when empty or not a number. */
        public static int intOf(String text, int dflt) {
            try {
                return text == null ? dflt : (int) Double.parseDouble(text);
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        /** The url-encoded form body. */
        public Map<String, String> form() {
            return decodeForm(text());
        }

        private static Map<String, String> decodeForm(String raw) {
            Map<String, String> map = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) {
                return map;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
            return map;
        }
    }

    /** An answer: status, content type and body. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(Object payload) {
            String text = payload instanceof JsonElement ? payload.toString() : GSON.toJson(payload);
            return new Reply(200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }

        /**
         * The app's reply envelope {"status": 200, "msg": "success", "data": payload}: the request
         * classes (com.velbelia.tools.volley) hand the listener the data.
         */
        public static Reply ok(Object payload) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("status", 200);
            envelope.addProperty("msg", "success");
            envelope.add("data", payload instanceof JsonElement ? (JsonElement) payload : GSON.toJsonTree(payload));
            return json(envelope);
        }

        /** A business failure in the envelope (HTTP 200): the app's error listener gets the code and msg. */
        public static Reply fail(int code, String msg) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("status", code);
            envelope.addProperty("msg", msg);
            return json(envelope);
        }

        public static Reply status(int status, String message) {
            return new Reply(status, "text/plain;charset=UTF-8", message.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Runs the server until the process ends: -Dstub.port=PORT (default 8765). */
    public static void main(String[] args) throws Exception {
        StubServer s = start(Integer.getInteger("stub.port", 8765));
        System.out.println("stub server at " + s.url());
        Thread.currentThread().join();
    }
}
