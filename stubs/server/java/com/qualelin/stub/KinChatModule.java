/*
 * Part of the stand-in backend (see StubServer): the steward chat (管家聊天, /api/im). The six lists
 * that find a household answer rows {id, name}: a project's blocks and a block's buildings
 * (wo_blocks), a building's units (wo_units), a unit's floors (wo_floors), a floor's houses
 * (wo_houses) and a house's owners (owners, by their houses). The message log is the table
 * "chat_messages" (fromUserId, toUserId, content, createTime): the steward's chat partners
 * (newest chat first, with the last message as content) and the history with one of them (paged,
 * newest first) are read from it. The chat socket (Java-WebSocket) listens on 127.0.0.1 at the
 * HTTP port + 1, where -Dserver.url points the app's SOCKET_CHAT: a client names itself by its
 * bearer token (Auth's tokens); each message it sends, {"toUserId", "content"}, is stored and
 * handed to the open sockets of both sides. send(...) plays a household's side from a test.
 */
package com.qualelin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.qualelin.stub.Store.str;

public class KinChatModule implements StubServer.Module {

    private static final String API = "/api/im";
    private static final String LOG = "chat_messages";

    /** The socket of the server that started last (tests run one server at a time). */
    private static Sockets sockets;

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        String chat = API + "/houseKeeperChat";
        // a project of "" (the app keeps none for staff who are not rectification staff): the user's own projects
        server.route(chat + "/getBlockList", list((c, u) -> nodes(store.find("wo_blocks", r -> Auth.inProject(u, c.arg("projectId"), r)),
                "blockId", "blockName")));
        server.route(chat + "/getBuildList", list((c, u) -> {
            List<JsonObject> builds = new ArrayList<>();
            for (JsonObject block : store.find("wo_blocks", r -> str(r, "blockId").equals(c.arg("blockId")))) {
                block.getAsJsonArray("buildInfoVos").forEach(b -> builds.add(b.getAsJsonObject()));
            }
            return nodes(builds, "buildId", "buildName");
        }));
        server.route(chat + "/getUnitList", list((c, u) -> children(c, "wo_units", "buildId", "unitId", "unitName")));
        server.route(chat + "/getFloorList", list((c, u) -> children(c, "wo_floors", "unitId", "floorId", "floorName")));
        server.route(chat + "/getHouseList", list((c, u) -> children(c, "wo_houses", "floorId", "houseId", "houseName")));
        server.route(chat + "/getHouseholdList", list((c, u) -> nodes(store.find("owners", o -> {
            for (JsonElement h : o.getAsJsonArray("houses")) {
                if (str(h.getAsJsonObject(), "houseId").equals(c.arg("houseId"))) {
                    return true;
                }
            }
            return false;
        }), "customerId", "customerName")));
        server.route(chat + "/getUserInfoList", list((c, u) -> partners(str(u, "id"))));
        server.route(API + "/msg/getMsgLogList", Auth.required(store, (c, u) -> {
            String me = str(u, "id");
            String other = c.arg("userId");
            List<JsonObject> rows = store.find(LOG, m -> between(m, me, other) || between(m, other, me));
            Collections.reverse(rows);
            return StubServer.Reply.ok(c.page(rows));
        }));

        sockets = new Sockets(store, URI.create(server.url()).getPort() + 1);
        sockets.open();
        server.onStop(sockets::close);
    }

    /**
     * A household's side: stores the message from fromUserId to toUserId and hands it to the open
     * sockets of both, as the socket does with a message a client sends. Returns the stored row.
     */
    public static JsonObject send(String fromUserId, String toUserId, String content) {
        return sockets.deliver(fromUserId, toUserId, content);
    }

    /** The rows a list answers for the call of a logged-in user. */
    private interface Rows {
        JsonArray of(StubServer.Call c, JsonObject user);
    }

    private StubServer.Route list(Rows rows) {
        return Auth.required(store, (c, u) -> StubServer.Reply.ok(rows.of(c, u)));
    }

    private JsonArray children(StubServer.Call c, String table, String parentKey, String idKey, String nameKey) {
        return nodes(store.find(table, r -> str(r, parentKey).equals(c.arg(parentKey))), idKey, nameKey);
    }

    private static JsonArray nodes(List<JsonObject> rows, String idKey, String nameKey) {
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) {
            out.add(node(str(r, idKey), str(r, nameKey)));
        }
        return out;
    }

    private static JsonObject node(String id, String name) {
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("name", name);
        return n;
    }

    private static boolean between(JsonObject m, String from, String to) {
        return str(m, "fromUserId").equals(from) && str(m, "toUserId").equals(to);
    }

    /** Whom the user has messages with, the newest chat first, each with its last message. */
    private JsonArray partners(String me) {
        Map<String, JsonObject> last = new LinkedHashMap<>();
        for (JsonObject m : store.find(LOG, m -> str(m, "fromUserId").equals(me) || str(m, "toUserId").equals(me))) {
            String other = str(m, "fromUserId").equals(me) ? str(m, "toUserId") : str(m, "fromUserId");
            last.remove(other);
            last.put(other, m);
        }
        List<String> ids = new ArrayList<>(last.keySet());
        Collections.reverse(ids);
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject owner = store.first("owners", "customerId", id);
            JsonObject row = node(id, owner != null ? str(owner, "customerName") : str(store.first("users", "id", id), "name"));
            row.addProperty("content", str(last.get(id), "content"));
            out.add(row);
        }
        return out;
    }

    /** The chat socket: each open connection carries the id of the user its token belongs to. */
    private static final class Sockets extends WebSocketServer {
        private final Store store;
        private final CountDownLatch started = new CountDownLatch(1);
        private volatile Exception failure;

        Sockets(Store store, int port) {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
            this.store = store;
            setReuseAddr(true);
            setDaemon(true);
        }

        /** Starts listening; a port already taken throws UncheckedIOException. */
        void open() {
            start();
            try {
                if (!started.await(10, TimeUnit.SECONDS) || failure != null) {
                    close();
                    throw new UncheckedIOException(new IOException("chat socket not started", failure));
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }

        void close() {
            try {
                stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        JsonObject deliver(String from, String to, String content) {
            JsonObject m = new JsonObject();
            m.addProperty("fromUserId", from);
            m.addProperty("toUserId", to);
            m.addProperty("content", content);
            m.addProperty("createTime", Store.now());
            store.insert(LOG, "id", m);
            for (WebSocket conn : getConnections()) {
                Object user = conn.getAttachment();
                if (from.equals(user) || to.equals(user)) {
                    conn.send(m.toString());
                }
            }
            return m;
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String header = handshake.getFieldValue("Authorization");
            JsonObject token = header.startsWith("Bearer ")
                    ? store.first("tokens", "token", header.substring("Bearer ".length()).trim()) : null;
            if (token == null) {
                conn.close(CloseFrame.POLICY_VALIDATION, "登录已失效，请重新登录");
            } else {
                conn.setAttachment(str(token, "userId"));
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            JsonObject m = new JsonParser().parse(message).getAsJsonObject();
            deliver(conn.getAttachment(), str(m, "toUserId"), str(m, "content"));
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                failure = ex;
                started.countDown();
            }
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }
}
