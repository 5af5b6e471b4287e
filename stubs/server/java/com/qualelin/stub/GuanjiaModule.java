/*
 * Part of the stand-in backend (see StubServer): the shop module's (com.qualelin.guanjia) AppService
 * endpoints under api/butler, answering in its own envelope {code, desc, data} (code 0 = success;
 * the OAuth logins answer the token itself). Tables: guanjia_users (password = md5 hex),
 * guanjia_tokens, guanjia_codes, guanjia_products (with their specs), guanjia_clazz, guanjia_banners,
 * guanjia_areas, guanjia_area_version, and what the user writes: guanjia_groups (a group-buy share
 * list, open until shared), guanjia_group_products, guanjia_addresses and guanjia_shares. Orders and
 * income: GuanjiaOrderModule.
 */
package com.qualelin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The store and server fields are set only by register, so every handler depends on register
 * having run first. Handlers read Store rows as JsonObjects and change them in place, and wrap
 * their own in-place edits in synchronized (store).
 */
public class GuanjiaModule implements StubServer.Module {

    /** The key the shop signs its staff login with (HomeListPresenter.secretKey). */
    static final String SECRET_KEY = "YOUR_SECRET_KEY";
    /**
     * Prefix of every path registered here; route prepends it too, so paths given to route are
     * relative, e.g. "user/info" is served at /api/butler/user/info.
     */
    private static final String API = "/api/butler/";

    private Store store;
    /**
     * Kept so that update can register a new route for each uploaded photo while the server runs.
     */
    private StubServer server;

    /** An endpoint behind the login: gets the call and the logged-in shop user. */
    interface UserRoute {
        /**
         * Same shape as Auth.UserRoute, but the user comes from guanjia_tokens and guanjia_users
         * instead of tokens and users, so a token from one login is not found by the other's
         * lookup.
         */
        StubServer.Reply handle(StubServer.Call call, JsonObject user) throws Exception;
    }

    @Override
    public void register(StubServer server) {
        store = server.store;
        this.server = server;
        server.route(API + "oauth/jxm/token", this::jxmLogin);
        // One path serves both password login and logout, chosen by method: DELETE logs out, and
        // any other method logs in.
        server.route(API + "oauth/token", c -> "DELETE".equals(c.method) ? logout(c) : login(c));
        server.route(API + "user/sendCode", this::sendCode);
        server.route(API + "user/checkCode", this::checkCode);
        server.route(API + "user/resetPassword", this::resetPassword);
        // Answers the version field of the first row, so guanjia_area_version needs at least one
        // row.
        server.route(API + "area/getVersion", c -> ok(store.table("guanjia_area_version").get(0)
                .getAsJsonObject().get("version")));
        server.route(API + "area/getAreaAll", c -> ok(store.table("guanjia_areas")));
        // This and every route below go through route and need a valid bearer token; the seven
        // routes above are reached without one.
        route(server, "user/info", (c, user) -> ok(open(user)));
        route(server, "user/homepageUserInfo", (c, user) -> ok(open(user)));
        route(server, "user/update", this::update);
        route(server, "user/changePassword", this::changePassword);
        route(server, "bizButlerBanner/appButlerBanner", (c, user) -> ok(store.table("guanjia_banners")));
        route(server, "common/hotGoods", this::hotGoods);
        route(server, "common/goodClazz", (c, user) -> ok(store.table("guanjia_clazz")));
        route(server, "common/getGoodList", this::goodList);
        route(server, "bizButlerShare/share", this::shareProduct);
        route(server, "bizButlerGroup/getGroupInfo", this::groupInfo);
        route(server, "bizButlerGroup/addButlerGroup", this::addToGroup);
        route(server, "bizButlerGroup/removeProduct", this::removeFromGroup);
        route(server, "bizButlerAddress/addButlerAddress", this::addAddress);
        route(server, "bizButlerGroup/shareGroup", this::shareGroup);
    }

    /**
     * A missing or unknown token answers HTTP 401 with envelope code 401; otherwise the handler
     * gets the call and the stored user row itself. It reads server.store on each call rather than
     * this instance's field, so it needs no instance.
     */
    static void route(StubServer server, String path, UserRoute route) {
        server.route(API + path, call -> {
            JsonObject user = user(server.store, call);
            return user == null ? fail(401, 401, "登录已失效，请重新登录") : route.handle(call, user);
        });
    }

    /**
     * Takes everything after the 7 characters of "Bearer " as the token, with no trim, unlike
     * Auth.user; a token whose user row is gone also gives null.
     */
    private static JsonObject user(Store store, StubServer.Call call) {
        String header = call.header("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        JsonObject token = store.first("guanjia_tokens", "token", header.substring(7));
        return token == null ? null : store.first("guanjia_users", "id", token.get("userId").getAsString());
    }

    /** The user as the app sees it: without the password. */
    private static JsonObject open(JsonObject user) {
        // Copies before removing so that the stored row keeps its password; only the copy is
        // answered.
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    /** Staff login from the workbench: the signed phone, project and name; unknown phones get an account. */
    private StubServer.Reply jxmLogin(StubServer.Call call) {
        // The sign is rebuilt from the four form fields in this fixed order plus the key, and
        // hashed twice with md5. A field missing from the form adds the text "null", since string
        // concatenation turns a null map value into that.
        Map<String, String> f = call.form();
        String sign = md5(md5("mobilePhone=" + f.get("mobilePhone") + "&nickname=" + f.get("nickname")
                + "&projectId=" + f.get("projectId") + "&timestamp=" + f.get("timestamp")
                + "&secretKey=" + SECRET_KEY));
        // Any mismatch, an absent butlerSign included, answers HTTP 400 before the store is
        // touched.
        if (!sign.equals(f.get("butlerSign"))) {
            return fail(400, 400, "签名错误");
        }
        // The phone is the key: an existing row is reused as stored, so a different nickname or
        // projectId in the form leaves it unchanged. Only a new phone creates a row, and that row
        // has no password, so password login refuses it until one is set.
        JsonObject user = store.first("guanjia_users", "mobilePhone", f.get("mobilePhone"));
        if (user == null) {
            user = new JsonObject();
            user.addProperty("mobilePhone", f.get("mobilePhone"));
            user.addProperty("nickname", f.get("nickname"));
            user.addProperty("projectId", f.get("projectId"));
            store.insert("guanjia_users", "id", user);
        }
        return token(user);
    }

    /** Password login: username = phone, password = md5 of the password. */
    private StubServer.Reply login(StubServer.Call call) {
        Map<String, String> f = call.form();
        // The password sent must equal the stored md5 hex character for character, and grant_type
        // must be "password". An unknown phone, a user without a password and a wrong password all
        // get the same 400 reply.
        JsonObject user = store.first("guanjia_users", "mobilePhone", f.get("username"));
        if (!"password".equals(f.get("grant_type")) || user == null || !user.has("password")
                || !user.get("password").getAsString().equals(f.get("password"))) {
            return fail(400, 400, "用户名或密码错误");
        }
        return token(user);
    }

    /** Logout: the token sent as access_token stops working. */
    private StubServer.Reply logout(StubServer.Call call) {
        // The token comes from the access_token query parameter, not the Authorization header; an
        // unknown one answers 401.
        JsonObject token = store.first("guanjia_tokens", "token", call.query.get("access_token"));
        if (token == null) {
            return fail(401, 401, "登录已失效，请重新登录");
        }
        // Removing the row ends the token at once, because user() looks tokens up afresh on every
        // call.
        synchronized (store) {
            store.table("guanjia_tokens").remove(token);
        }
        // Answers an empty JSON object, not the {code, desc, data} envelope.
        return StubServer.Reply.json(new JsonObject());
    }

    /**
     * Every login issues a fresh UUID token, so the user's earlier tokens stay valid. The reply is
     * the bare OAuth shape; expires_in is a fixed 43199 seconds that user() never checks.
     */
    private StubServer.Reply token(JsonObject user) {
        JsonObject row = new JsonObject();
        row.addProperty("token", UUID.randomUUID().toString());
        row.addProperty("userId", user.get("id").getAsString());
        store.insert("guanjia_tokens", "id", row);
        JsonObject body = new JsonObject();
        body.addProperty("access_token", row.get("token").getAsString());
        body.addProperty("token_type", "bearer");
        body.addProperty("expires_in", 43199);
        return StubServer.Reply.json(body);
    }

    /** SMS code: sendType 1 registers an account that has no password yet, 2 resets an existing one. */
    private StubServer.Reply sendCode(StubServer.Call call) {
        String phone = call.query.get("mobilePhone");
        JsonObject user = store.first("guanjia_users", "mobilePhone", phone);
        // Unknown phones answer HTTP 200 with code 1 rather than an error status, as do the other
        // business failures in this module.
        if (user == null) {
            return fail(200, 1, "该手机号未开通管家账号");
        }
        // Only type "1" is refused for an account that already has a password; any other sendType,
        // or none at all, goes ahead.
        if ("1".equals(call.query.get("sendType")) && user.has("password")) {
            return fail(200, 1, "该手机号已注册，请直接登录");
        }
        JsonObject code = new JsonObject();
        code.addProperty("mobilePhone", phone);
        // Math.random is below 1, so the number stays under 1000000, and %06d pads it to six
        // digits, e.g. 4271 becomes "004271". Codes are only stored; nothing here delivers them.
        code.addProperty("code", String.format("%06d", (int) (Math.random() * 1000000)));
        store.insert("guanjia_codes", "id", code);
        return ok(null);
    }

    private StubServer.Reply checkCode(StubServer.Call call) {
        String phone = call.query.get("mobilePhone");
        // Every code sent for the phone is kept, but only the last one inserted counts, so a newer
        // code retires the older ones. A matching code is not removed, so it passes again on later
        // checks. The code to check is read from volidCode.
        List<JsonObject> codes = store.find("guanjia_codes", r -> r.get("mobilePhone").getAsString().equals(phone));
        if (codes.isEmpty() || !codes.get(codes.size() - 1).get("code").getAsString().equals(call.query.get("volidCode"))) {
            return fail(200, 1, "验证码错误");
        }
        // A code only exists for a phone that had a user when it was sent, so the user row is
        // taken as present; its projectId must be a string, or getAsString throws. A project
        // missing from table projects answers projectName as null.
        JsonObject user = store.first("guanjia_users", "mobilePhone", phone);
        JsonObject project = store.first("projects", "id", user.get("projectId").getAsString());
        JsonObject info = new JsonObject();
        info.add("nickname", user.get("nickname"));
        info.add("projectName", project == null ? null : project.get("name"));
        return ok(info);
    }

    private StubServer.Reply resetPassword(StubServer.Call call) {
        JsonObject body = call.json().getAsJsonObject();
        // mobilePhone is required in the body; newPassword is stored exactly as sent, so it must
        // be the md5 hex that login compares.
        JsonObject user = store.first("guanjia_users", "mobilePhone", body.get("mobilePhone").getAsString());
        if (user == null) {
            return fail(200, 1, "用户不存在");
        }
        synchronized (store) {
            user.add("password", body.get("newPassword"));
        }
        return ok(null);
    }

    /** Old and new password as md5: the old one must match the stored one. */
    private StubServer.Reply changePassword(StubServer.Call call, JsonObject user) {
        JsonObject body = call.json().getAsJsonObject();
        // text gives null for an absent or JSON-null oldPassword, which never equals a stored
        // string, so the change is refused.
        if (!user.has("password") || !user.get("password").getAsString().equals(text(body, "oldPassword"))) {
            return fail(200, 1, "原密码错误");
        }
        synchronized (store) {
            user.add("password", body.get("newPassword"));
        }
        return ok(null);
    }

    /** Changes the fields sent (null ones stay); a photo arrives as Base64 and is served as a file. */
    private StubServer.Reply update(StubServer.Call call, JsonObject user) {
        JsonObject body = call.json().getAsJsonObject();
        synchronized (store) {
            // Only these four fields are copied. Absent and JSON-null values leave the stored ones
            // in place, so a field cannot be cleared this way.
            for (String field : new String[]{"nickname", "sex", "projectId", "projectName"}) {
                if (body.has(field) && !body.get(field).isJsonNull()) {
                    user.add(field, body.get(field));
                }
            }
            if (body.has("profilePhoto") && !body.get("profilePhoto").isJsonNull()) {
                // Each upload gets a fresh path from store.newId, so the route of an earlier photo
                // keeps serving its old bytes while the user row points at the new path.
                String path = "/files/avatar-" + user.get("id").getAsString() + "-" + store.newId() + ".jpg";
                // The MIME decoder skips line breaks and other characters outside the Base64
                // alphabet, but still throws IllegalArgumentException on bad padding.
                byte[] photo = Base64.getMimeDecoder().decode(body.get("profilePhoto").getAsString());
                // The bytes live only in this route's lambda, not in the store.
                server.route(path, c -> new StubServer.Reply(200, "image/jpeg", photo));
                user.addProperty("profilePhoto", path);
            }
        }
        // Answers the photo path, new or old, or null data when the user has never had a photo.
        return ok(user.has("profilePhoto") ? user.get("profilePhoto") : null);
    }

    /** Hot products of the user's project, paged by page (from 1) and limit. */
    private StubServer.Reply hotGoods(StubServer.Call call, JsonObject user) {
        // Each product row needs hot and projectId, or the filter throws. A user without projectId
        // gets "" from project, so only products whose projectId is empty match.
        List<JsonObject> rows = store.find("guanjia_products", r -> r.get("hot").getAsBoolean()
                && r.get("projectId").getAsString().equals(project(user)));
        JsonArray out = new JsonArray();
        // page and limit default to 1 and 20, and a non-number throws NumberFormatException. The
        // answer is a bare array with no count, unlike counted.
        Store.page(rows, Integer.parseInt(call.query.getOrDefault("page", "1")),
                Integer.parseInt(call.query.getOrDefault("limit", "20"))).forEach(out::add);
        return ok(out);
    }

    private static String project(JsonObject user) {
        return user.has("projectId") ? user.get("projectId").getAsString() : "";
    }

    /**
     * Gives null for an absent field and for JSON null alike, so callers treat both as "not sent";
     * other values come back as their string form, e.g. the number 12 gives "12".
     */
    static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : null;
    }

    /** Products of the user's project in a category (clazzId), else of a business (busId), by name; paged. */
    private StubServer.Reply goodList(StubServer.Call call, JsonObject user) {
        JsonObject body = call.json().getAsJsonObject();
        String clazzId = text(body, "clazzId");
        String busId = text(body, "busId");
        String name = text(body, "productName");
        // clazzId wins: when it is sent, busId is ignored, and with neither every product of the
        // project matches. busId is compared with each product's busCode. The name test is a
        // case-sensitive substring match, e.g. "tea" matches "green tea" but not "Tea".
        List<JsonObject> rows = store.find("guanjia_products", r -> r.get("projectId").getAsString().equals(project(user))
                && (clazzId != null ? clazzId.equals(text(r, "clazzId")) : busId == null || busId.equals(text(r, "busCode")))
                && (name == null || r.get("productName").getAsString().contains(name)));
        // page and limit must be in the body here; unlike in hotGoods, they have no defaults.
        return counted(rows, body.get("page").getAsInt(), body.get("limit").getAsInt());
    }

    /** One page (from 1) of the rows with the count of all, as the shop's paged lists read them. */
    static StubServer.Reply counted(List<JsonObject> rows, int page, int limit) {
        JsonArray out = new JsonArray();
        Store.page(rows, page, limit).forEach(out::add);
        JsonObject list = new JsonObject();
        // count is rows.size(), the total before paging, so 45 matching rows answer count 45
        // whichever page is asked.
        list.addProperty("count", rows.size());
        list.add("data", out);
        return ok(list);
    }

    /**
     * Builds the mini-program card that both share endpoints answer; shareUrl is a mini-program
     * page path, not a web link.
     */
    private static JsonObject shareData(String title, String summary, String image, String path) {
        JsonObject data = new JsonObject();
        data.addProperty("shareTitle", title);
        data.addProperty("shareSummary", summary);
        data.addProperty("shareImage", image);
        data.addProperty("shareUrl", path);
        return data;
    }

    /** The card's cover (one of UploadModule's images); without one, the default cover. */
    private static String shareImage(String path) {
        return path == null ? "/files/share.png" : path;
    }

    /**
     * Null when selectionImageList is missing or empty; the first image serves as the card cover
     * and as the share-list row's picture.
     */
    private static String firstImage(JsonObject product) {
        JsonArray images = product.getAsJsonArray("selectionImageList");
        return images == null || images.size() == 0 ? null : images.get(0).getAsString();
    }

    /** A product shared to WeChat: recorded, answered with the mini-program card's data. */
    private StubServer.Reply shareProduct(StubServer.Call call, JsonObject user) {
        JsonObject product = store.first("guanjia_products", "productId", call.query.get("productId"));
        if (product == null) {
            return fail(200, 1, "商品不存在");
        }
        // Each call adds its own share row. busCode is recorded as given in the query, even when
        // absent, and the id the insert gives the row goes into the card's path as shareId.
        JsonObject share = new JsonObject();
        share.addProperty("userId", user.get("id").getAsString());
        share.addProperty("productId", call.query.get("productId"));
        share.addProperty("busCode", call.query.get("busCode"));
        store.insert("guanjia_shares", "id", share);
        // productName must be present, or getAsString throws; the summary is null for a single
        // product.
        return ok(shareData(product.get("productName").getAsString(), null, shareImage(firstImage(product)),
                "pages/product/detail?productId=" + call.query.get("productId") + "&shareId=" + share.get("id").getAsString()));
    }

    /** The user's share list not yet shared, or null. */
    private JsonObject openGroup(JsonObject user) {
        // Takes the first unshared group in table order. addToGroup opens a group only when this
        // finds none, and shareGroup closes it by setting shared.
        List<JsonObject> groups = store.find("guanjia_groups", r -> r.get("userId").getAsString().equals(user.get("id").getAsString())
                && !r.get("shared").getAsBoolean());
        return groups.isEmpty() ? null : groups.get(0);
    }

    private List<JsonObject> groupProducts(String groupId) {
        return store.find("guanjia_group_products", r -> r.get("groupId").getAsString().equals(groupId));
    }

    /** The open share list with its products, and the user's last address. */
    private StubServer.Reply groupInfo(StubServer.Call call, JsonObject user) {
        // When nothing is open, butlerGroupId is null and the product list is empty. The address
        // is the user's last one inserted, or null.
        JsonObject group = openGroup(user);
        List<JsonObject> addresses = store.find("guanjia_addresses", r -> r.get("userId").getAsString().equals(user.get("id").getAsString()));
        JsonObject info = new JsonObject();
        info.addProperty("butlerGroupId", group == null ? null : group.get("id").getAsString());
        JsonArray products = new JsonArray();
        if (group != null) {
            groupProducts(group.get("id").getAsString()).forEach(products::add);
        }
        info.add("groupProductList", products);
        info.add("butlerAddress", addresses.isEmpty() ? null : addresses.get(addresses.size() - 1));
        return ok(info);
    }

    /** A spec of one of the project's products onto the open share list (opened when there is none). */
    private StubServer.Reply addToGroup(StubServer.Call call, JsonObject user) {
        String specId = call.query.get("specId");
        // Searches only the products of the user's project that carry productSpecInfoList, and
        // compares spec ids as strings, so 12 and "12" match; the first matching spec wins.
        for (JsonObject product : store.find("guanjia_products", r -> r.get("projectId").getAsString().equals(project(user))
                && r.has("productSpecInfoList"))) {
            for (JsonElement e : product.getAsJsonArray("productSpecInfoList")) {
                JsonObject spec = e.getAsJsonObject();
                if (!spec.get("id").getAsString().equals(specId)) {
                    continue;
                }
                JsonObject group;
                // The lookup and the opening happen under one lock, so two concurrent adds cannot
                // open two groups for the user.
                synchronized (store) {
                    group = openGroup(user);
                    if (group == null) {
                        group = new JsonObject();
                        group.addProperty("userId", user.get("id").getAsString());
                        group.addProperty("shared", false);
                        store.insert("guanjia_groups", "id", group);
                    }
                }
                // The row copies name, spec name, image and price as they are when added, so later
                // product changes do not reach it. The same spec added twice gives two rows.
                JsonObject row = new JsonObject();
                row.addProperty("groupId", group.get("id").getAsString());
                row.addProperty("productId", product.get("productId").getAsString());
                row.addProperty("specId", specId);
                row.add("productName", product.get("productName"));
                row.add("specName", spec.get("specName"));
                row.addProperty("productImage", firstImage(product));
                // The price is parsed from its string form, e.g. "12.50" becomes 12.5; a
                // non-number throws NumberFormatException.
                row.addProperty("price", Double.parseDouble(spec.get("price").getAsString()));
                // The key is named groupProductId, and that value is what the call answers and
                // what removeFromGroup takes.
                store.insert("guanjia_group_products", "groupProductId", row);
                return ok(row.get("groupProductId"));
            }
        }
        // Reached when no spec of the project's products has this id, including when specId is
        // absent.
        return fail(200, 1, "规格不存在");
    }

    private StubServer.Reply removeFromGroup(StubServer.Call call, JsonObject user) {
        JsonObject group = openGroup(user);
        JsonObject row = store.first("guanjia_group_products", "groupProductId", call.query.get("groupProductId"));
        // Only rows of the user's open group can be removed; a row of an already shared group, or
        // of another user's group, gets the same failure.
        if (group == null || row == null || !row.get("groupId").getAsString().equals(group.get("id").getAsString())) {
            return fail(200, 1, "分享单中没有该商品");
        }
        synchronized (store) {
            store.table("guanjia_group_products").remove(row);
        }
        return ok(null);
    }

    /** The pick-up address of a share: kept for the user, its id answered. */
    private StubServer.Reply addAddress(StubServer.Call call, JsonObject user) {
        JsonObject address = call.json().getAsJsonObject();
        // The whole body is stored as sent plus userId, which overwrites any userId in the body.
        // Each call adds a new row, and groupInfo offers the latest one.
        address.addProperty("userId", user.get("id").getAsString());
        store.insert("guanjia_addresses", "id", address);
        return ok(address.get("id"));
    }

    /** Shares one of the user's share lists: the fields sent are kept, and the card's data answered. */
    private StubServer.Reply shareGroup(StubServer.Call call, JsonObject user) {
        JsonObject body = call.json().getAsJsonObject();
        JsonObject group = store.first("guanjia_groups", "id", text(body, "butlerGroupId"));
        // Any group of the user can be shared, one already shared included; sharing again updates
        // the fields sent and adds another share row.
        if (group == null || !group.get("userId").getAsString().equals(user.get("id").getAsString())) {
            return fail(200, 1, "分享单不存在");
        }
        // Products are read before the lock; they only supply the card's cover.
        List<JsonObject> products = groupProducts(group.get("id").getAsString());
        synchronized (store) {
            // text skips absent and JSON-null fields, so those keep their old values; values are
            // stored as sent, so a number startTime stays a number.
            for (String field : new String[]{"title", "content", "startTime", "endTime", "addressId"}) {
                if (text(body, field) != null) {
                    group.add(field, body.get(field));
                }
            }
            JsonObject address = store.first("guanjia_addresses", "id", text(body, "addressId"));
            if (address != null) {
                group.add("contactName", address.get("contactName"));
                group.add("contactTel", address.get("contactTel"));
                // The address parts are joined with no separator, and a missing part adds the text
                // "null", e.g. parts "A", null, "B" and "C" give "AnullBC".
                group.addProperty("addInfo", text(address, "procName") + text(address, "cityName")
                        + text(address, "districtName") + text(address, "addr"));
            }
            // The code is set on the first share from the group's id, e.g. id 7 gives "TG7", and
            // is kept on later shares.
            if (!group.has("groupCode")) {
                group.addProperty("groupCode", "TG" + group.get("id").getAsString());
            }
            // Once the group is marked shared, openGroup no longer finds it, so the next
            // addToGroup opens a new group.
            group.addProperty("shared", true);
        }
        JsonObject share = new JsonObject();
        share.addProperty("userId", user.get("id").getAsString());
        share.addProperty("butlerGroupId", group.get("id").getAsString());
        store.insert("guanjia_shares", "id", share);
        // title and content come from the group as now stored; the cover is the first product's
        // image, or the default cover.
        return ok(shareData(text(group, "title"), text(group, "content"),
                shareImage(products.isEmpty() ? null : text(products.get(0), "productImage")),
                "pages/group/detail?butlerGroupId=" + group.get("id").getAsString()));
    }

    static StubServer.Reply ok(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("desc", "success");
        // data may be null, which JsonObject.add keeps as a JSON null entry.
        body.add("data", data);
        return StubServer.Reply.json(body);
    }

    static StubServer.Reply fail(int status, int code, String desc) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("desc", desc);
        // Builds its own UTF-8 JSON reply so that the HTTP status and the envelope's code can
        // differ, e.g. status 200 with code 1 for business failures and 401 with 401 for a lost
        // login; no data field is sent.
        return new StubServer.Reply(status, "application/json;charset=UTF-8",
                body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, so %032x pads the hex back to 32 lower-case
            // digits, e.g. a digest starting with byte 0x0f still gives 32 characters.
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            // Every Java platform must support MD5, so this only wraps the checked exception that
            // getInstance declares.
            throw new IllegalStateException(e);
        }
    }
}
