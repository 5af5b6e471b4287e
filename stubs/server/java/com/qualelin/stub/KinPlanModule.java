/*
 * Part of the stand-in backend (see StubServer): the staff app's plan work (wo/planWo and the
 * arrival on a plan item), its offline data packages (admin/space) and the completed-work ranking
 * and counts (wo/orderEngine). Plan items live in the store's "plan_items" table, one row per
 * sub work order with its steps; saving them marks them complete and, when all of an order's
 * items are, the order's row in "workorders" (isComplete "1"), so that its "08" operation may be
 * sent. The data packages are "cache_items" rows (devices type 1, rooms type 2) and the repair
 * classifications (type 3), each package dated by its newest row.
 */
package com.qualelin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.qualelin.stub.Store.now;
import static com.qualelin.stub.Store.str;

public class KinPlanModule implements StubServer.Module {

    private static final String API = "/api";
    private static final String PLAN = "plan_items";
    private static final String[] CACHE_TYPES = {"1", "2", "3"};

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        server.route(API + "/wo/planWo/getPlanWoContentById", Auth.required(store, this::planItems));
        server.route(API + "/wo/planWo/savePlanWo", Auth.required(store, (c, u) -> save(c, u, false)));
        server.route(API + "/wo/planWo/savePlanWoByOne", Auth.required(store, (c, u) -> save(c, u, true)));
        server.route(API + "/wo/woService/addArrivalTimeOfSubWorkOrder", Auth.required(store, this::arrive));
        server.route(API + "/admin/space/getCacheList", Auth.required(store, this::cacheList));
        server.route(API + "/admin/space/downloadEqAndHouse", Auth.required(store, this::downloadItems));
        server.route(API + "/admin/space/downloadClassify", Auth.required(store, this::downloadClassify));
        server.route(API + "/wo/orderEngine/getFinishWoRank", Auth.required(store, this::ranking));
        server.route(API + "/wo/orderEngine/getFinishWo", Auth.required(store, this::counts));
    }

    // ---- plan work ----

    private StubServer.Reply planItems(StubServer.Call c, JsonObject user) {
        String woId = c.arg("woId");
        return StubServer.Reply.ok(store.find(PLAN, r -> str(r, "woId").equals(woId)));
    }

    /** Saves the steps of the given items (one only for savePlanWoByOne) and marks them complete. */
    private StubServer.Reply save(StubServer.Call c, JsonObject user, boolean single) {
        JsonObject b = c.json().getAsJsonObject();
        String woId = str(b, "woId");
        JsonArray params = b.has("planWoParams") && b.get("planWoParams").isJsonArray()
                ? b.getAsJsonArray("planWoParams") : new JsonArray();
        if (params.size() == 0 || (single && params.size() != 1)) {
            return StubServer.Reply.fail(500, "参数错误");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : params) {
            JsonObject p = e.getAsJsonObject();
            JsonObject item = store.first(PLAN, "id", str(p, "id"));
            if (item == null || !str(item, "woId").equals(woId)) {
                return StubServer.Reply.fail(500, "计划工单不存在");
            }
            JsonArray sent = p.has("planWoOptDetails") && p.get("planWoOptDetails").isJsonArray()
                    ? p.getAsJsonArray("planWoOptDetails") : new JsonArray();
            for (JsonElement se : item.getAsJsonArray("planWoOptDetails")) {
                JsonObject step = se.getAsJsonObject();
                JsonObject given = null;
                for (JsonElement ge : sent) {
                    if (str(ge.getAsJsonObject(), "id").equals(str(step, "id"))) {
                        given = ge.getAsJsonObject();
                    }
                }
                // steps of type 1 (text) and 3 (check) need no value
                String type = str(step, "opType");
                if (!"1".equals(type) && !"3".equals(type) && str(given, "opVal").trim().isEmpty()) {
                    return StubServer.Reply.fail(500, "还有未完成的选项");
                }
            }
            items.add(item);
        }
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i);
            JsonObject p = params.get(i).getAsJsonObject();
            for (JsonElement ge : p.getAsJsonArray("planWoOptDetails")) {
                JsonObject given = ge.getAsJsonObject();
                for (JsonElement se : item.getAsJsonArray("planWoOptDetails")) {
                    JsonObject step = se.getAsJsonObject();
                    if (str(step, "id").equals(str(given, "id"))) {
                        step.addProperty("opVal", str(given, "opVal"));
                        step.addProperty("fillInTime", str(given, "fillInTime").isEmpty() ? now() : str(given, "fillInTime"));
                    }
                }
            }
            item.addProperty("coordinators", str(p, "coordinators"));
            if (p.has("scanStatus")) {
                item.addProperty("scanStatus", str(p, "scanStatus"));
            }
            item.addProperty("isComplete", "1");
            item.addProperty("handleBy", str(user, "id"));
        }
        JsonObject wo = store.first("workorders", "id", woId);
        if (wo != null) {
            boolean all = store.find(PLAN, r -> str(r, "woId").equals(woId) && !"1".equals(str(r, "isComplete"))).isEmpty();
            wo.addProperty("isComplete", all ? "1" : "0");
        }
        return StubServer.Reply.ok("");
    }

    private StubServer.Reply arrive(StubServer.Call c, JsonObject user) {
        JsonObject b = c.json().getAsJsonObject();
        JsonObject item = store.first(PLAN, "id", str(b, "id"));
        if (item == null) {
            return StubServer.Reply.fail(500, "计划工单不存在");
        }
        if (str(b, "imgId").trim().isEmpty()) {
            return StubServer.Reply.fail(500, "请上传到岗照片");
        }
        // an arrival recorded offline keeps the time it was recorded at
        item.addProperty("arriveWoTime", str(b, "arriveWoTime").isEmpty() ? now() : str(b, "arriveWoTime"));
        item.addProperty("imgId", str(b, "imgId"));
        JsonObject out = new JsonObject();
        out.addProperty("arriveWoTime", str(item, "arriveWoTime"));
        out.addProperty("imgId", str(item, "imgId"));
        return StubServer.Reply.ok(out);
    }

    // ---- data packages ----

    private List<JsonObject> packageRows(String projectId, String type) {
        if ("3".equals(type)) {
            return store.find("wo_classify", r -> "repair".equals(str(r, "incidentType")));
        }
        return store.find("cache_items", r -> str(r, "projectId").equals(projectId) && str(r, "type").equals(type));
    }

    /** When the package last changed: its newest row's modifyTime (classifications: the table's). */
    private String packageTime(String projectId, String type) {
        String newest = "";
        if ("3".equals(type)) {
            JsonObject v = store.first("cache_versions", "type", "3");
            return str(v, "modifyTime");
        }
        for (JsonObject r : packageRows(projectId, type)) {
            if (str(r, "modifyTime").compareTo(newest) > 0) {
                newest = str(r, "modifyTime");
            }
        }
        return newest;
    }

    private StubServer.Reply cacheList(StubServer.Call c, JsonObject user) {
        JsonObject b = c.json().getAsJsonObject();
        Map<String, String> local = new LinkedHashMap<>();
        if (b.has("cacheVoList") && b.get("cacheVoList").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("cacheVoList")) {
                JsonObject o = e.getAsJsonObject();
                local.put(str(o, "projectId") + "/" + str(o, "type"), str(o, "cacheTime"));
            }
        }
        JsonObject out = new JsonObject();
        String[] keys = {"eqCacheVos", "roomCacheVos", "classifyCacheVos"};
        for (int t = 0; t < CACHE_TYPES.length; t++) {
            String type = CACHE_TYPES[t];
            JsonArray list = new JsonArray();
            for (JsonElement p : user.getAsJsonArray("projects")) {
                String projectId = p.getAsString();
                List<JsonObject> rows = packageRows(projectId, type);
                if (rows.isEmpty()) {
                    continue;
                }
                String cached = local.get(projectId + "/" + type);
                JsonObject info = new JsonObject();
                info.addProperty("type", type);
                info.addProperty("projectId", projectId);
                info.addProperty("projectName", str(store.first("projects", "id", projectId), "name"));
                info.addProperty("volume", Math.max(1, StubServer.GSON.toJson(rows)
                        .getBytes(StandardCharsets.UTF_8).length / 1024) + "KB");
                // 1: not downloaded, 2: changed since the download, 0: up to date
                info.addProperty("cacheStatus", cached == null ? "1"
                        : packageTime(projectId, type).compareTo(cached) > 0 ? "2" : "0");
                if (cached != null) {
                    info.addProperty("cacheTime", cached);
                }
                list.add(info);
            }
            out.add(keys[t], list);
        }
        return StubServer.Reply.ok(out);
    }

    private boolean member(JsonObject user, String projectId) {
        return user.getAsJsonArray("projects").toString().contains("\"" + projectId + "\"");
    }

    private StubServer.Reply downloadItems(StubServer.Call c, JsonObject user) {
        String projectId = c.arg("projectId");
        String type = c.arg("type");
        if (!member(user, projectId) || !("1".equals(type) || "2".equals(type))) {
            return StubServer.Reply.fail(500, "参数错误");
        }
        return StubServer.Reply.ok(packageRows(projectId, type));
    }

    private StubServer.Reply downloadClassify(StubServer.Call c, JsonObject user) {
        if (!member(user, c.arg("projectId")) || !"3".equals(c.arg("type"))) {
            return StubServer.Reply.fail(500, "参数错误");
        }
        return StubServer.Reply.ok(packageRows("", "3"));
    }

    // ---- ranking and counts ----

    /** When a completed order was finished: its newest history entry. */
    private static String finishTime(JsonObject wo) {
        JsonArray log = wo.has("transactionLogList") ? wo.getAsJsonArray("transactionLogList") : new JsonArray();
        return log.size() == 0 ? "" : str(log.get(0).getAsJsonObject(), "createTime");
    }

    private List<JsonObject> finished(JsonObject user, String projectId, String since) {
        return store.find("workorders", r -> "05".equals(str(r, "woStatus")) && Auth.inProject(user, projectId, r)
                && !str(r, "handleBy").isEmpty() && finishTime(r).compareTo(since) >= 0);
    }

    private static String month() {
        return new SimpleDateFormat("yyyy-MM").format(new Date());
    }

    private StubServer.Reply ranking(StubServer.Call c, JsonObject user) {
        String projectId = c.arg("projectId");
        // status 1: this month, 2: all time
        String since = "1".equals(c.arg("status")) ? month() : "";
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject wo : finished(user, projectId, since)) {
            counts.merge(str(wo, "handleBy"), 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> order = new ArrayList<>(counts.entrySet());
        order.sort((a, b2) -> b2.getValue() - a.getValue());
        List<JsonObject> rows = new ArrayList<>();
        JsonObject mine = new JsonObject();
        for (int i = 0; i < order.size(); i++) {
            JsonObject u = store.first("users", "id", order.get(i).getKey());
            JsonObject r = new JsonObject();
            r.addProperty("id", order.get(i).getKey());
            r.addProperty("name", str(u, "name"));
            r.addProperty("appUserType", u != null && u.has("roles") ? u.getAsJsonArray("roles").get(0).getAsString() : "");
            r.addProperty("count", String.valueOf(order.get(i).getValue()));
            r.addProperty("rownum", String.valueOf(i + 1));
            rows.add(r);
            if (order.get(i).getKey().equals(str(user, "id"))) {
                mine = r;
            }
        }
        JsonArray pageRows = new JsonArray();
        if (c.num("page", 1) >= 1) { // a page below 1 is empty here
            c.page(rows).forEach(pageRows::add);
        }
        JsonObject out = new JsonObject();
        out.add("finishWoRankVo", mine);
        out.add("finishWoRankVoList", pageRows);
        out.addProperty("modifyTime", now());
        return StubServer.Reply.ok(out);
    }

    private StubServer.Reply counts(StubServer.Call c, JsonObject user) {
        String projectId = c.arg("projectId");
        String me = str(user, "id");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject wo : finished(user, projectId, "")) {
            if (me.equals(str(wo, "handleBy"))) {
                mine.add(wo);
            }
        }
        String week = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 6L * 86400000L));
        int weekPlan = 0, weekReport = 0, monthPlan = 0, monthReport = 0, rated = 0;
        double appraisal = 0;
        for (JsonObject wo : mine) {
            boolean plan = "2".equals(str(wo, "woType"));
            if (finishTime(wo).compareTo(week) >= 0) {
                if (plan) weekPlan++; else weekReport++;
            }
            if (finishTime(wo).startsWith(month())) {
                if (plan) monthPlan++; else monthReport++;
            }
            for (JsonElement t : wo.has("transactionLogList") ? wo.getAsJsonArray("transactionLogList") : new JsonArray()) {
                int v = t.getAsJsonObject().has("appraisalVal") ? t.getAsJsonObject().get("appraisalVal").getAsInt() : 0;
                if (v > 0) {
                    appraisal += v;
                    rated++;
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("finishWoSum", mine.size());
        out.addProperty("acceptWoSum", store.find("workorders", r -> "01".equals(str(r, "woStatus"))
                && Auth.inProject(user, projectId, r)).size());
        out.addProperty("appraisalVal", rated == 0 ? 0 : appraisal / rated);
        out.addProperty("finishWoPlan", String.valueOf(weekPlan));
        out.addProperty("finishWoReport", String.valueOf(weekReport));
        out.addProperty("monthFinishWoPlan", String.valueOf(monthPlan));
        out.addProperty("monthFinishWoReport", String.valueOf(monthReport));
        if ("1".equals(str(user, "isRectification"))) {
            // rectification staff: the project's rectified items and those they entered (KinRectifyModule's rf_items)
            List<JsonObject> items = store.find("rf_items", r -> Auth.inProject(user, projectId, r));
            out.addProperty("alreadyRectifyNum", String.valueOf(items.stream().filter(r -> "1".equals(str(r, "rectifyStatus"))).count()));
            out.addProperty("alreadyCheckNum", String.valueOf(items.stream().filter(r -> me.equals(str(r, "enteringUserId"))).count()));
        }
        return StubServer.Reply.ok(out);
    }
}
