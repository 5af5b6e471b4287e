/*
 * Part of the stand-in backend (see StubServer): the access tokens the logins issue and the check
 * of "Authorization: Bearer <token>" that the endpoints behind a login make.
 */
package com.qualelin.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.UUID;

public final class Auth {

    /** An endpoint behind a login: gets the call and the row of the logged-in user. */
    public interface UserRoute {
        StubServer.Reply handle(StubServer.Call call, JsonObject user) throws Exception;
    }

    private Auth() {
    }

    /** Issues a new access token for the user (a row of table "tokens") and returns it. */
    public static String issue(Store store, String userId) {
        JsonObject row = new JsonObject();
        row.addProperty("token", UUID.randomUUID().toString());
        row.addProperty("userId", userId);
        store.insert("tokens", "id", row);
        return row.get("token").getAsString();
    }

    /** The user row the call's bearer token belongs to, or null. */
    public static JsonObject user(Store store, StubServer.Call call) {
        String header = call.header("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        JsonObject token = store.first("tokens", "token", header.substring("Bearer ".length()).trim());
        return token == null ? null : store.first("users", "id", token.get("userId").getAsString());
    }

    /** Whether the row is of the project asked for; "" (none chosen) asks for the user's own projects. */
    public static boolean inProject(JsonObject user, String projectId, JsonObject row) {
        String rowProject = Store.str(row, "projectId");
        return projectId.isEmpty() ? user != null && user.has("projects")
                && user.getAsJsonArray("projects").contains(new JsonPrimitive(rowProject)) : projectId.equals(rowProject);
    }

    /** Wraps an endpoint so that a call without a valid token is answered 401. */
    public static StubServer.Route required(Store store, UserRoute route) {
        return call -> {
            JsonObject user = user(store, call);
            if (user == null) {
                StubServer.Reply fail = StubServer.Reply.fail(401, "登录已失效，请重新登录");
                return new StubServer.Reply(401, fail.contentType, fail.body);
            }
            return route.handle(call, user);
        };
    }
}
