/*
 * Part of the stand-in backend (see StubServer): the staff app's start. The VRobot login
 * (/auth/oauth/token, raw OAuth JSON), the housekeeper server's tenant login
 * (/{tenant}/app/oauth/token, username and password AES-encrypted as the app's LoginElement
 * sends them), activation and password reset by SMS code (table "sms_codes"), the user's role
 * flags, info, projects and current project, and each role's modules (table "roles").
 * Users are the rows of table "users": username, password, activated ("0" until activation),
 * isHousekeeper (with the housekeeper server's own serverPassword), roleList, projects.
 */
package com.qualelin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.qualelin.stub.Store.str;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class KinStartModule implements StubServer.Module {

    private static final String API = "/api";
    /** The tenant of the housekeeper server's paths (ConfigUtil DEFAULT_TENANT). */
    private static final String TENANT = "029a46f7bf5a46fa8d8e64224a0ff663";
    /** Basic credentials of the two OAuth clients: vue:vue (VRobot), app:app (housekeeper server). */
    private static final String VROBOT_CLIENT = "Basic dnVlOnZ1ZQ==";
    private static final String APP_CLIENT = "Basic YXBwOmFwcA==";
    /** Key and IV of the app's LoginElement (AES/CBC/PKCS5, Base64, zero-padded to 16 bytes). */
    private static final String AES_KEY = "YOUR_AES_KEY";
    private static final String AES_IV = "YOUR_AES_IV";

    private final Random random = new Random();
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        server.route(API + "/auth/oauth/token", this::vrobotLogin);
        server.route(API + "/" + TENANT + "/app/oauth/token", this::tenantLogin);
        server.route(API + "/admin/sysUser/app/mobileStatus", this::mobileStatus);
        server.route(API + "/admin/sysUser/app/volidCode", c -> sendCode(c, "activate"));
        server.route(API + "/admin/sysUser/app/forgetVolidCode", c -> sendCode(c, "forget"));
        server.route(API + "/admin/sysUser/app/checkVolidCode", this::checkCode);
        server.route(API + "/admin/sysUser/app/activate", this::activate);
        server.route(API + "/" + TENANT + "/app/serverUser/activateNew", this::activateServer);
        server.route(API + "/admin/sysUser/app/retrievePassword", this::retrievePassword);
        server.route(API + "/admin/sysUser/app/getUserRoles", Auth.required(store, (c, u) -> {
            JsonObject roles = new JsonObject();
            roles.addProperty("isHousekeeper", str(u, "isHousekeeper").isEmpty() ? "0" : str(u, "isHousekeeper"));
            return StubServer.Reply.ok(roles);
        }));
        server.route(API + "/admin/sysUser/app/getProjectId", Auth.required(store, (c, u) -> StubServer.Reply.ok(projects(u))));
        server.route(API + "/admin/sysUser/app/saveUserCurrentProject", Auth.required(store, this::saveProject));
        server.route(API + "/admin/sysModule/getModules", Auth.required(store, (c, u) -> {
            JsonObject role = store.first("roles", "roleId", c.arg("roleId"));
            return StubServer.Reply.ok(role == null ? new JsonArray() : role.getAsJsonArray("modules"));
        }));
    }

    // ---- logins ----

    private StubServer.Reply vrobotLogin(StubServer.Call c) {
        if (!VROBOT_CLIENT.equals(c.header("Authorization"))) {
            return oauthError(401, "unauthorized", "客户端认证失败");
        }
        Map<String, String> form = c.form();
        return token(user(form.get("username")), "password", form.get("password"));
    }

    private StubServer.Reply tenantLogin(StubServer.Call c) {
        if (!APP_CLIENT.equals(c.header("Authorization")) || !"1".equals(c.header("x-tenant-flag"))) {
            return oauthError(401, "unauthorized", "客户端认证失败");
        }
        Map<String, String> form = c.form();
        String name = decrypt(form.get("username"));
        String password = decrypt(form.get("password"));
        if (name == null || password == null || !name.endsWith("#s")) {
            return oauthError(400, "invalid_grant", "用户名或密码错误");
        }
        JsonObject u = user(name.substring(0, name.length() - 2));
        // the housekeeper server knows only housekeepers, each with a password of its own
        return "1".equals(str(u, "isHousekeeper")) ? token(u, "serverPassword", password) : oauthError(400, "invalid_grant", "用户名或密码错误");
    }

    /** The raw OAuth answer for the user when the password (in that field) is theirs, else 400 invalid_grant. */
    private StubServer.Reply token(JsonObject u, String field, String password) {
        if (u == null || !activated(u) || !str(u, field).equals(password)) {
            return oauthError(400, "invalid_grant", "用户名或密码错误");
        }
        JsonObject t = new JsonObject();
        t.addProperty("access_token", Auth.issue(store, str(u, "id")));
        t.addProperty("token_type", "bearer");
        t.addProperty("expires_in", 43199);
        t.addProperty("userId", str(u, "id"));
        t.addProperty("tenant", TENANT);
        return StubServer.Reply.json(t);
    }

    private static StubServer.Reply oauthError(int status, String error, String description) {
        JsonObject e = new JsonObject();
        e.addProperty("error", error);
        e.addProperty("error_description", description);
        StubServer.Reply r = StubServer.Reply.json(e);
        return new StubServer.Reply(status, r.contentType, r.body);
    }

    private static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(bytes16(AES_KEY), "AES"),
                    new IvParameterSpec(bytes16(AES_IV)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] bytes16(String text) {
        return Arrays.copyOf(text.getBytes(StandardCharsets.UTF_8), 16);
    }

    // ---- activation and password reset ----

    private StubServer.Reply mobileStatus(StubServer.Call c) {
        JsonObject u = user(c.arg("mobile"));
        if (u == null) {
            return StubServer.Reply.fail(500, "该手机号未注册");
        }
        return activated(u) ? StubServer.Reply.ok("1") : StubServer.Reply.fail(500, "账号未激活，请先激活");
    }

    /** A new 4-digit code for the mobile: activation only for an account not yet activated, reset only for an active one. */
    private StubServer.Reply sendCode(StubServer.Call c, String type) {
        String mobile = c.arg("mobile");
        JsonObject u = user(mobile);
        if (u == null) {
            return StubServer.Reply.fail(500, "该手机号未注册");
        }
        if ("activate".equals(type) && activated(u)) {
            return StubServer.Reply.fail(500, "该账号已激活，请直接登录");
        }
        if ("forget".equals(type) && !activated(u)) {
            return StubServer.Reply.fail(500, "账号未激活，请先激活");
        }
        JsonObject row = new JsonObject();
        row.addProperty("mobile", mobile);
        row.addProperty("type", type);
        row.addProperty("code", String.format("%04d", random.nextInt(10000)));
        store.insert("sms_codes", "id", row);
        return StubServer.Reply.ok(null);
    }

    /** The last code sent to the mobile equals the one given. */
    private boolean codeValid(String mobile, String code) {
        List<JsonObject> codes = store.find("sms_codes", r -> str(r, "mobile").equals(mobile));
        return !codes.isEmpty() && str(codes.get(codes.size() - 1), "code").equals(code);
    }

    private StubServer.Reply checkCode(StubServer.Call c) {
        return codeValid(c.arg("mobile"), c.arg("volidCode"))
                ? StubServer.Reply.ok(null) : StubServer.Reply.fail(500, "验证码错误");
    }

    private StubServer.Reply activate(StubServer.Call c) {
        JsonObject b = c.body();
        JsonObject u = user(str(b, "mobilePhone"));
        if (u == null || !codeValid(str(b, "mobilePhone"), str(b, "volidCode"))) {
            return StubServer.Reply.fail(500, "验证码错误");
        }
        if (activated(u)) {
            return StubServer.Reply.fail(500, "该账号已激活，请直接登录");
        }
        u.addProperty("password", str(b, "password"));
        u.addProperty("activated", "1");
        return StubServer.Reply.ok(info(u));
    }

    /** The housekeeper server's activation: records it for a housekeeper whose code is valid. */
    private StubServer.Reply activateServer(StubServer.Call c) {
        JsonObject b = c.body();
        JsonObject u = user(str(b, "mobilePhone"));
        if (u == null || !"1".equals(str(u, "isHousekeeper"))) {
            return StubServer.Reply.fail(500, "非管家账号");
        }
        if (!codeValid(str(b, "mobilePhone"), str(b, "volidCode"))) {
            return StubServer.Reply.fail(500, "验证码错误");
        }
        u.addProperty("serverActivated", "1");
        u.addProperty("serverPassword", str(b, "password"));
        return StubServer.Reply.ok(info(u));
    }

    private StubServer.Reply retrievePassword(StubServer.Call c) {
        JsonObject b = c.body();
        JsonObject u = user(str(b, "mobilePhone"));
        if (u == null || !codeValid(str(b, "mobilePhone"), str(b, "volidCode"))) {
            return StubServer.Reply.fail(500, "验证码错误");
        }
        u.addProperty("password", str(b, "newPassword"));
        return StubServer.Reply.ok(null);
    }

    // ---- the signed-in user ----

    /** The user row as UserInfo reads it: no password, the login name as mobile phone. */
    private static JsonObject info(JsonObject u) {
        JsonObject info = u.deepCopy();
        info.remove("password");
        if (!info.has("mobilePhone")) {
            info.addProperty("mobilePhone", str(u, "username"));
        }
        return info;
    }

    private JsonArray projects(JsonObject u) {
        JsonArray out = new JsonArray();
        if (u.has("projects")) {
            for (JsonElement p : u.getAsJsonArray("projects")) {
                JsonObject info = new JsonObject();
                info.addProperty("projectId", p.getAsString());
                info.addProperty("projectName", str(store.first("projects", "id", p.getAsString()), "name"));
                out.add(info);
            }
        }
        return out;
    }

    /** Keeps the chosen project ("" for none) as the user's current one. */
    private StubServer.Reply saveProject(StubServer.Call c, JsonObject u) {
        String projectId = str(c.body(), "projectId");
        if (!projectId.isEmpty() && !u.getAsJsonArray("projects").contains(new JsonPrimitive(projectId))) {
            return StubServer.Reply.fail(500, "无该项目权限");
        }
        u.addProperty("currentProject", projectId);
        return StubServer.Reply.ok(null);
    }

    // ---- helpers ----

    private JsonObject user(String username) {
        return username == null ? null : store.first("users", "username", username);
    }

    private static boolean activated(JsonObject u) {
        return !"0".equals(str(u, "activated"));
    }
}
