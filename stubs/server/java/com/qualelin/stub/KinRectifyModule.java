/*
 * Part of the stand-in backend (see StubServer): the staff app's inspection and rectification
 * (wo/bizRectifyEntering) and the space trees it caches for offline use (admin/spatial
 * getHouseAreaList, admin/space getAllHouseList, read from KinWorkModule's wo_* place tables).
 * Classifications (three levels; with the CRM's table "classifies"), check contents, responsible
 * parties and floor plans (with their image files) are the tables rf_classify,
 * rf_contents, rf_managers, rf_plans; a registered finding becomes a row of rf_items with
 * rectifyStatus "0" (待整改), and a submitted result turns it to "1" (已整改), which the
 * statistics and the lists count from.
 */
package com.qualelin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import static com.qualelin.stub.Store.now;

public class KinRectifyModule implements StubServer.Module {

    private static final String R = "/api/wo/bizRectifyEntering/";
    private static final String ITEMS = "rf_items";

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        route(server, R + "getClassifyListForPid", (c, u) -> rows(page(c, classifies(u, arg(c, "projectId"), arg(c, "pid")))));
        route(server, R + "getClassifyTree", (c, u) -> rows(tree(u, arg(c, "projectId"), "")));
        route(server, R + "getCheckContentList", (c, u) -> {
            List<JsonObject> list = store.find("rf_contents", r -> eq(r, "threeClassifyId", arg(c, "threeClassifyId")));
            list.sort(Comparator.comparingInt(r -> Integer.parseInt(str(r, "viewSort"))));
            JsonArray out = page(c, list);
            for (JsonElement e : out) {
                // every check passes (合格) until the inspector marks it 不合格
                e.getAsJsonObject().addProperty("checked", true);
            }
            return rows(out);
        });
        route(server, R + "getManagerList", (c, u) -> rows(page(c, store.find("rf_managers",
                r -> Auth.inProject(u, arg(c, "projectId"), r)))));
        route(server, R + "getGardenImgList", (c, u) -> {
            JsonObject data = new JsonObject();
            JsonArray plans = page(c, store.find("rf_plans", r -> Auth.inProject(u, arg(c, "projectId"), r)));
            for (JsonElement e : plans) {
                JsonObject plan = e.getAsJsonObject();
                plan.remove("png");
                plan.addProperty("imgUrl", "http://" + c.header("Host") + "/oss/plan?id=" + str(plan, "id"));
            }
            data.add("content", plans);
            return StubServer.Reply.ok(data);
        });
        route(server, R + "getRectifyClassifyStat", this::classifyStat);
        route(server, R + "getAppRectifyStat", (c, u) -> StubServer.Reply.ok(stat(filter(c, u))));
        route(server, R + "getAppRectifyList", (c, u) -> {
            List<JsonObject> list = filter(c, u);
            list.sort((a, b) -> str(b, "enteringDate").compareTo(str(a, "enteringDate")));
            JsonArray out = new JsonArray();
            for (JsonElement e : page(c, list)) {
                out.add(view(e.getAsJsonObject()));
            }
            return rows(out);
        });
        route(server, R + "getAppRectifyInfo", (c, u) -> {
            JsonObject item = store.first(ITEMS, "id", arg(c, "id"));
            return item == null ? StubServer.Reply.fail(500, "整改项不存在") : StubServer.Reply.ok(view(item));
        });
        route(server, R + "getRectifyEnteringList", (c, u) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : page(c, store.find(ITEMS, r -> !eq(r, "id", arg(c, "id"))
                    && eq(r, "classifyThreeId", arg(c, "threeClassifyId")) && eq(r, "houseId", arg(c, "houseId"))))) {
                JsonObject row = view(e.getAsJsonObject());
                JsonArray content = new JsonArray();
                JsonObject line = new JsonObject();
                line.addProperty("content", str(row, "rectifyContent"));
                content.add(line);
                row.add("contentVo", content);
                out.add(row);
            }
            return rows(out);
        });
        route(server, R + "createEnteringCheck", this::createEntering);
        route(server, R + "createRectifyResult", this::createResult);
        // the plans' image files, as the file store serves them
        server.route("/oss/plan", c -> {
            JsonObject plan = store.first("rf_plans", "id", arg(c, "id"));
            return plan == null ? StubServer.Reply.status(404, "no such file")
                    : new StubServer.Reply(200, "image/png", Base64.getDecoder().decode(str(plan, "png")));
        });
        // places, as trees for the offline cache
        route(server, "/api/admin/spatial/getHouseAreaList", (c, u) -> StubServer.Reply.ok(houseBlocks(u, arg(c, "projectId"))));
        route(server, "/api/admin/space/getAllHouseList", (c, u) -> rows(spaceTree(u, arg(c, "projectId"))));
    }

    private void route(StubServer server, String path, Auth.UserRoute route) {
        server.route(path, Auth.required(store, route));
    }

    // ---- registration and result ----

    private StubServer.Reply createEntering(StubServer.Call c, JsonObject user) {
        JsonObject body = c.json().getAsJsonObject();
        if (str(body, "houseId").isEmpty() || str(body, "responsibleId").isEmpty()) {
            return StubServer.Reply.fail(500, "请选择位置和整改责任方");
        }
        JsonObject item = new JsonObject();
        for (String k : new String[]{"projectId", "enteringUserId", "classifyId", "classifyOneId", "classifyTwoId",
                "classifyThreeId", "isRedLine", "isCheck", "houseId", "responsibleId", "pointImg", "rectifyContentId"}) {
            item.addProperty(k, str(body, k));
        }
        String content = str(body, "rectifyContent");
        if (content.isEmpty() && body.has("contentParam") && body.get("contentParam").isJsonArray()) {
            StringBuilder lines = new StringBuilder();
            for (JsonElement e : body.getAsJsonArray("contentParam")) {
                lines.append(lines.length() == 0 ? "" : "；").append(str(e.getAsJsonObject(), "content"));
            }
            content = lines.toString();
        }
        item.addProperty("rectifyContent", content);
        item.add("imgList", body.has("imgList") && body.get("imgList").isJsonArray() ? body.get("imgList") : new JsonArray());
        item.addProperty("rectifyStatus", "0");
        item.addProperty("enteringDate", now());
        item.addProperty("id", "ri" + store.newId());
        item.addProperty("rectifyCode", String.format("ZG%05d", store.table(ITEMS).size() + 1));
        store.insert(ITEMS, "id", item);
        return StubServer.Reply.ok(str(item, "id"));
    }

    private StubServer.Reply createResult(StubServer.Call c, JsonObject user) {
        JsonObject body = c.json().getAsJsonObject();
        JsonObject item = store.first(ITEMS, "id", str(body, "id"));
        if (item == null) {
            return StubServer.Reply.fail(500, "整改项不存在");
        }
        if ("1".equals(str(item, "rectifyStatus"))) {
            return StubServer.Reply.fail(500, "该整改项已整改");
        }
        synchronized (store) {
            item.addProperty("rectifyStatus", "1");
            item.addProperty("rectifyResult", str(body, "rectifyResult"));
            item.add("resultImgList", body.has("imgList") && body.get("imgList").isJsonArray() ? body.get("imgList") : new JsonArray());
            item.addProperty("executeUserId", str(body, "executeUserId"));
            item.addProperty("executeDate", now());
        }
        return StubServer.Reply.ok(str(item, "id"));
    }

    // ---- lists and statistics ----

    /** The items of the project that the list and statistics filters keep. */
    private List<JsonObject> filter(StubServer.Call c, JsonObject user) {
        String classify = arg(c, "threeClassifyId");
        String start = arg(c, "startTime");
        String end = arg(c, "endTime");
        String search = arg(c, "searchVal");
        boolean mine = "0".equals(arg(c, "source"));
        return store.find(ITEMS, r -> Auth.inProject(user, arg(c, "projectId"), r)
                && (classify.isEmpty() || under(r, classify))
                && optional(r, "houseId", arg(c, "houseId"))
                && optional(r, "responsibleId", arg(c, "responsibleId"))
                && optional(r, "rectifyStatus", arg(c, "rectifyStatus"))
                && (arg(c, "rectifyLevel").isEmpty() || arg(c, "rectifyLevel").equals(level(r)))
                && (start.isEmpty() || str(r, "enteringDate").compareTo(start) >= 0)
                && (end.isEmpty() || str(r, "enteringDate").substring(0, 10).compareTo(end.substring(0, Math.min(10, end.length()))) <= 0)
                && (search.isEmpty() || str(r, "rectifyCode").contains(search) || str(r, "rectifyContent").contains(search)
                    || content(r).contains(search))
                && (!mine || eq(r, "enteringUserId", str(user, "id"))));
    }

    private static JsonObject stat(List<JsonObject> items) {
        int done = 0;
        for (JsonObject r : items) {
            done += "1".equals(str(r, "rectifyStatus")) ? 1 : 0;
        }
        JsonObject stat = new JsonObject();
        stat.addProperty("total", items.size());
        stat.addProperty("alreadyRectifyNum", done);
        stat.addProperty("afterRectifyNum", items.size() - done);
        return stat;
    }

    /** The classifications under pid ("" = level 1), each with the statistics of its items. */
    private StubServer.Reply classifyStat(StubServer.Call c, JsonObject user) {
        boolean mine = "0".equals(arg(c, "source"));
        JsonArray out = new JsonArray();
        for (JsonElement e : page(c, classifies(user, arg(c, "projectId"), arg(c, "pid")))) {
            JsonObject classify = e.getAsJsonObject();
            JsonObject row = stat(store.find(ITEMS, r -> under(r, str(classify, "id"))
                    && (!mine || eq(r, "enteringUserId", str(user, "id")))));
            row.addProperty("id", str(classify, "id"));
            row.addProperty("name", str(classify, "name"));
            out.add(row);
        }
        return rows(out);
    }

    /** An item as the list and detail screens read it: its ids plus the names they stand for. */
    private JsonObject view(JsonObject item) {
        JsonObject v = item.deepCopy();
        v.addProperty("oneClassifyId", str(item, "classifyOneId"));
        v.addProperty("twoClassifyId", str(item, "classifyTwoId"));
        v.addProperty("threeClassifyId", str(item, "classifyThreeId"));
        String one = name("rf_classify", str(item, "classifyOneId"));
        String two = name("rf_classify", str(item, "classifyTwoId"));
        String three = name("rf_classify", str(item, "classifyThreeId"));
        v.addProperty("classifyOneName", one);
        v.addProperty("classifyTwoName", two);
        v.addProperty("classifyThreeName", three);
        v.addProperty("classifyName", three);
        v.addProperty("rectifyType", String.join("-", one, two, three));
        v.addProperty("rectifyName", content(item));
        v.addProperty("rectifyLevel", level(item));
        v.addProperty("rectifyStatusStr", "1".equals(str(item, "rectifyStatus")) ? "已整改" : "待整改");
        JsonObject project = store.first("projects", "id", str(item, "projectId"));
        v.addProperty("projectName", str(project, "name"));
        JsonObject house = store.first("wo_houses", "houseId", str(item, "houseId"));
        v.addProperty("houseName", str(house, "houseName"));
        v.addProperty("managerName", name("rf_managers", str(item, "responsibleId")));
        v.addProperty("enteringUserName", str(store.first("users", "id", str(item, "enteringUserId")), "name"));
        v.addProperty("executeUserName", str(store.first("users", "id", str(item, "executeUserId")), "name"));
        return v;
    }

    /** True when the item lies under the classification at any of its three levels. */
    private static boolean under(JsonObject item, String classifyId) {
        return eq(item, "classifyOneId", classifyId) || eq(item, "classifyTwoId", classifyId)
                || eq(item, "classifyThreeId", classifyId);
    }

    private String content(JsonObject item) {
        return str(store.first("rf_contents", "id", str(item, "rectifyContentId")), "content");
    }

    private String level(JsonObject item) {
        return str(store.first("rf_contents", "id", str(item, "rectifyContentId")), "rectifyLevel");
    }

    private String name(String table, String id) {
        JsonObject row = store.first(table, "id", id);
        return str(row != null || !"rf_classify".equals(table) ? row : store.first("classifies", "id", id), "name");
    }

    /**
     * The classifications under pid: one service answers the rectification pickers and the CRM
     * appeal form (KinCrmModule's table "classifies"), so both tables are read.
     */
    private List<JsonObject> classifies(JsonObject user, String projectId, String pid) {
        List<JsonObject> list = store.find("classifies", r -> Auth.inProject(user, projectId, r) && eq(r, "pid", pid));
        list.addAll(store.find("rf_classify", r -> Auth.inProject(user, projectId, r) && eq(r, "pid", pid)));
        return list;
    }

    // ---- trees ----

    private JsonArray tree(JsonObject user, String projectId, String pid) {
        JsonArray out = new JsonArray();
        for (JsonObject r : classifies(user, projectId, pid)) {
            JsonObject node = new JsonObject();
            node.addProperty("id", str(r, "id"));
            node.addProperty("parentId", pid);
            node.addProperty("name", str(r, "name"));
            node.add("children", tree(user, projectId, str(r, "id")));
            out.add(node);
        }
        return out;
    }

    /** The project's buildings as BuildInfo.BlockInfo: block, building, unit, floor, house. */
    private JsonArray houseBlocks(JsonObject user, String projectId) {
        JsonArray out = new JsonArray();
        for (JsonObject b : store.find("wo_blocks", r -> Auth.inProject(user, projectId, r))) {
            JsonObject block = b.deepCopy();
            for (JsonElement be : block.getAsJsonArray("buildInfoVos")) {
                JsonObject build = be.getAsJsonObject();
                build.add("unitInfoVos", rowsOf("wo_units", "buildId", str(build, "buildId"), unit ->
                        unit.add("floorInfoVos", rowsOf("wo_floors", "unitId", str(unit, "unitId"), floor ->
                                floor.add("houseInfoVos", rowsOf("wo_houses", "floorId", str(floor, "floorId"), h -> { }))))));
            }
            out.add(block);
        }
        return out;
    }

    /** The same places as SpaceTreeInfo nodes (id, name, nameStr = the path, sort, children). */
    private JsonArray spaceTree(JsonObject user, String projectId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : houseBlocks(user, projectId)) {
            out.add(space(e.getAsJsonObject(), "block", "", new String[]{"block", "build", "unit", "floor", "house"}, 0));
        }
        return out;
    }

    private static JsonObject space(JsonObject o, String kind, String path, String[] kinds, int depth) {
        JsonObject node = new JsonObject();
        String name = str(o, kind + "Name");
        String full = path.isEmpty() ? name : path + "-" + name;
        node.addProperty("id", str(o, kind + "Id"));
        node.addProperty("name", name);
        node.addProperty("nameStr", full);
        node.addProperty("sort", String.valueOf(depth));
        JsonArray children = new JsonArray();
        if (depth + 1 < kinds.length) {
            String child = kinds[depth + 1];
            JsonArray list = o.getAsJsonArray(child + "InfoVos");
            if (list != null) {
                for (JsonElement e : list) {
                    children.add(space(e.getAsJsonObject(), child, full, kinds, depth + 1));
                }
            }
        }
        node.add("children", children);
        return node;
    }

    private JsonArray rowsOf(String table, String key, String value, Consumer<JsonObject> fill) {
        JsonArray out = new JsonArray();
        for (JsonObject r : store.find(table, r -> eq(r, key, value) && !"1".equals(str(r, "isPublic")))) {
            JsonObject copy = r.deepCopy();
            fill.accept(copy);
            out.add(copy);
        }
        return out;
    }

    // ---- helpers ----

    private static StubServer.Reply rows(JsonArray rows) {
        JsonObject data = new JsonObject();
        data.add("rows", rows);
        return StubServer.Reply.ok(data);
    }

    /** Copies of the rows of the page the query asks for (limit 20 unless given). */
    private static JsonArray page(StubServer.Call c, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        Store.page(rows, StubServer.Call.intOf(arg(c, "page"), 1), StubServer.Call.intOf(arg(c, "limit"), 20))
                .forEach(r -> out.add(r.deepCopy()));
        return out;
    }

    private static boolean eq(JsonObject r, String k, String v) {
        return str(r, k).equals(v == null ? "" : v);
    }

    /** An empty filter value keeps every row. */
    private static boolean optional(JsonObject r, String k, String v) {
        return v.isEmpty() || eq(r, k, v);
    }

    /** Unlike Call.arg, from the query only, where "null" reads as "". */
    private static String arg(StubServer.Call c, String k) {
        String v = c.query.get(k);
        return v == null || "null".equals(v) ? "" : v;
    }

    /** Unlike Store.str, an object or array field reads as "". */
    private static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : "";
    }
}
