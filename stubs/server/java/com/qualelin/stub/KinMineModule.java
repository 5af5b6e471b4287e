/*
 * Part of the stand-in backend (see StubServer): the staff member's own details and their
 * changes (admin/sysUser/app info, updateUserInfo, changePassword and the housekeeper server's
 * changePassword), the questionnaire link, the version check against table "app_versions", and
 * the push client ids the app reports (table "mobile_infos"). The Mine tab's counts are
 * KinPlanModule's.
 */
package com.qualelin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class KinMineModule implements StubServer.Module {

    private static final String API = "/api";
    /** The housekeeper server's paths carry the tenant: /api/{tenant}/app/... */
    private static final String TENANT = "/029a46f7bf5a46fa8d8e64224a0ff663";

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        server.route(API + "/admin/sysUser/app/info", Auth.required(store, (c, u) -> StubServer.Reply.ok(userInfo(u))));
        server.route(API + "/admin/sysUser/app/updateUserInfo", Auth.required(store, this::updateUserInfo));
        server.route(API + "/admin/sysUser/app/changePassword", Auth.required(store, this::changePassword));
        server.route(API + TENANT + "/app/serverUser/changePassword", Auth.required(store, this::changePassword));
        server.route(API + "/admin/sysUser/updateMobileInfo", Auth.required(store, this::mobileInfo));
        server.route(API + TENANT + "/app/clientUser/updateMobileInfo", Auth.required(store, this::mobileInfo));
        server.route(API + "/admin/wjx/url", Auth.required(store, (c, u) -> {
            JsonArray projects = u.has("projects") ? u.getAsJsonArray("projects") : new JsonArray();
            List<JsonObject> rows = store.find("questionnaires", r -> projects.contains(r.get("projectId")));
            JsonObject row = rows.isEmpty() ? null : rows.get(0);
            return row == null ? StubServer.Reply.fail(404, "暂无问卷") : StubServer.Reply.ok(str(row, "url"));
        }));
        server.route(API + "/tool/sys/checkVersion", this::checkVersion);
    }

    /** Unlike Store.str, an object or array field reads as its JSON text. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The user row as the app's UserInfo reads it: no password, the login name as mobile phone. */
    static JsonObject userInfo(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        if (!info.has("mobilePhone")) {
            info.addProperty("mobilePhone", str(user, "username"));
        }
        if (!info.has("roleList") && user.has("roles")) {
            JsonArray roles = new JsonArray();
            int i = 1;
            for (JsonElement name : user.getAsJsonArray("roles")) {
                JsonObject role = new JsonObject();
                role.addProperty("roleId", str(user, "id") + "-r" + i++);
                role.addProperty("roleName", name.getAsString());
                roles.add(role);
            }
            info.add("roleList", roles);
        }
        return info;
    }

    /** The fields the app sends (only non-null ones) replace the user's; a user changes only themself. */
    private StubServer.Reply updateUserInfo(StubServer.Call c, JsonObject u) {
        JsonObject body = c.json().getAsJsonObject();
        if (!str(u, "id").equals(str(body, "userId"))) {
            return StubServer.Reply.fail(403, "无权修改该用户");
        }
        for (String key : new String[]{"birthday", "email", "name", "nickname", "profilePhoto", "sex"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                u.addProperty(key, body.get(key).getAsString());
            }
        }
        return StubServer.Reply.ok(null);
    }

    /** The housekeeper server keeps a password of its own (serverPassword). */
    private StubServer.Reply changePassword(StubServer.Call c, JsonObject u) {
        JsonObject body = c.json().getAsJsonObject();
        String field = c.path.contains("/serverUser/") ? "serverPassword" : "password";
        if (!str(u, field).equals(str(body, "oldPassword"))) {
            return StubServer.Reply.fail(400, "原密码错误");
        }
        u.addProperty(field, str(body, "newPassword"));
        return StubServer.Reply.ok(null);
    }

    /** One row per user and server: the client id the device last reported. */
    private StubServer.Reply mobileInfo(StubServer.Call c, JsonObject u) {
        JsonObject body = c.json().getAsJsonObject();
        String server = c.path.contains("/clientUser/") ? "housekeeper" : "vrobot";
        JsonObject row = null;
        for (JsonObject r : store.find("mobile_infos", r -> str(r, "userId").equals(str(u, "id")) && server.equals(str(r, "server")))) {
            row = r;
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userId", str(u, "id"));
            row.addProperty("server", server);
            store.insert("mobile_infos", "id", row);
        }
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            row.add(e.getKey(), e.getValue());
        }
        return StubServer.Reply.ok(null);
    }

    /** "001" a newer version, "002" a newer one that must be installed, "000" up to date. */
    private StubServer.Reply checkVersion(StubServer.Call c) {
        JsonObject body = c.json().getAsJsonObject();
        String current = str(body, "cVersion");
        JsonObject latest = null;
        for (JsonObject r : store.find("app_versions", r -> str(body, "cType").equals(str(r, "cType")))) {
            if (latest == null || compare(str(r, "version"), str(latest, "version")) > 0) {
                latest = r;
            }
        }
        JsonObject info = new JsonObject();
        if (latest == null || compare(str(latest, "version"), current) <= 0) {
            info.addProperty("isUpdate", "000");
            info.addProperty("version", current);
        } else {
            info.addProperty("isUpdate", "1".equals(str(latest, "force")) ? "002" : "001");
            info.addProperty("version", str(latest, "version"));
            info.addProperty("content", str(latest, "content"));
            info.addProperty("url", str(latest, "url"));
        }
        return StubServer.Reply.ok(info);
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
