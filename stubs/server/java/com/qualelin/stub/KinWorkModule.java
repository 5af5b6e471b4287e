/*
 * Part of the stand-in backend (see StubServer): the staff app's repair reports and work orders
 * (wo/woService, wo/orderEngine, app/incident, wo/bizWoStandardHours) and the places they are
 * reported for (admin/spatial, app/house). Work orders live in the store's "workorders" table:
 * a reported incident enters the lobby (status 01), accepting or assigning gives it a handler
 * (03), and each operation changes its status and adds to its transaction history.
 */
package com.qualelin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.qualelin.stub.Store.now;
import static com.qualelin.stub.Store.str;

/**
 * Registers the work-order, place and category routes on the StubServer, and its handlers read and
 * change JsonObject rows in the Store, mostly those of the "workorders" table; register has to run
 * first because it sets the store the handlers use. createWo adds an order with status 01 and a
 * first history entry, and accept, assign and turn all go through handOver, which sets the
 * handler, status 03 and arrived "0". doOperate runs an operation only when buttons offers it to
 * the caller for the order's current status, and otherwise answers code 101. Accept, assign, turn,
 * update, operate and close requests each add a new entry at the front of transactionLogList. The
 * list routes filter the table, reverse the order that find returns, and page the result with
 * Call.page.
 */
public class KinWorkModule implements StubServer.Module {

    private static final String API = "/api";
    private static final String WO = "workorders";

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        // places
        server.route(API + "/admin/spatial/getBlockAndBuildInfoListByProjectId", c -> ok(blocks(c, "wo_blocks")));
        server.route(API + "/admin/spatial/checkArea", c -> ok(blocks(c, "wo_blocks")));
        server.route(API + "/admin/spatial/getUnitInfoListByBuildId", c -> ok(children(c, "wo_units", "buildId")));
        server.route(API + "/admin/spatial/getFloorInfoListByUnitId", c -> ok(children(c, "wo_floors", "unitId")));
        server.route(API + "/admin/spatial/getUnitInfoListByFloorId", c -> ok(children(c, "wo_houses", "floorId")));
        server.route(API + "/admin/spatial/getPublicAreaList", c -> ok(blocks(c, "wo_public_areas")));
        server.route(API + "/app/house/getHomesHouses", c -> ok(store.find("wo_houses",
                r -> str(r, "ownerId").equals(str(Auth.user(store, c), "id")))));
        // types
        server.route(API + "/wo/woService/getIncidentClassify", c -> ok(classify(c)));
        server.route(API + "/app/incident/getIncidentClassify", c -> ok(classify(c)));
        server.route(API + "/admin/web/bizStandardWorkingHoursCategoryController/getStandardHoursCategory",
                table("wo_hours_category"));
        server.route(API + "/wo/orderEngine/getDictValueByCode", table("wo_express"));
        server.route(API + "/admin/sysUser/mxApp/getProjectId", Auth.required(store, this::projects));
        // work orders
        server.route(API + "/wo/woService/qrForWo", this::scan);
        server.route(API + "/wo/woService/createWo", Auth.required(store, this::create));
        server.route(API + "/wo/orderEngine/woSaloon", Auth.required(store, this::lobby));
        server.route(API + "/wo/orderEngine/selectMyWoList", Auth.required(store, this::myList));
        server.route(API + "/wo/orderEngine/selectMyWoListCountByWoType", Auth.required(store, this::typeCount));
        server.route(API + "/wo/orderEngine/getIncidentList", Auth.required(store, this::incidentList));
        server.route(API + "/wo/orderEngine/getWoDetailByService", Auth.required(store, (c, u) -> detail(c, u, false)));
        server.route(API + "/wo/orderEngine/getWoDetailByClient", Auth.required(store, (c, u) -> detail(c, u, true)));
        server.route(API + "/wo/orderEngine/getAssignUserList", Auth.required(store, this::assignUsers));
        server.route(API + "/wo/woService/doAccpet", Auth.required(store, this::accept));
        server.route(API + "/wo/woService/doAssign", Auth.required(store, this::assign));
        server.route(API + "/wo/woService/doTurnWo", Auth.required(store, this::turn));
        server.route(API + "/wo/woService/doUpdateWo", Auth.required(store, this::update));
        server.route(API + "/wo/woService/doOperate", Auth.required(store, this::operate));
        server.route(API + "/wo/woService/addCloseRequest", Auth.required(store, this::closeRequest));
        server.route(API + "/wo/bizWoStandardHours/submitApproval", Auth.required(store, this::appeal));
    }

    // ---- envelope and paging ----

    private static StubServer.Reply ok(Object data) {
        return StubServer.Reply.ok(data);
    }

    private static StubServer.Reply fail(int code, String msg) {
        return StubServer.Reply.fail(code, msg);
    }

    /** The list rows (listRow) of the page the call asks for. */
    private static JsonArray page(List<JsonObject> rows, StubServer.Call c) {
        JsonArray out = new JsonArray();
        c.page(rows).forEach(r -> out.add(listRow(r)));
        return out;
    }

    // ---- places and types ----

    private StubServer.Route table(String name) {
        return Auth.required(store, (c, u) -> ok(store.table(name)));
    }

    private Object blocks(StubServer.Call c, String table) {
        JsonObject user = Auth.user(store, c);
        String projectId = c.arg("projectId");
        return store.find(table, r -> Auth.inProject(user, projectId, r));
    }

    private Object children(StubServer.Call c, String table, String parentKey) {
        String parent = c.arg(parentKey);
        return store.find(table, r -> str(r, parentKey).equals(parent));
    }

    private Object classify(StubServer.Call c) {
        String type = c.arg("incidentType");
        return store.find("wo_classify", r -> str(r, "incidentType").equals(type));
    }

    private StubServer.Reply projects(StubServer.Call c, JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement p : u.getAsJsonArray("projects")) {
            JsonObject row = store.first("projects", "id", p.getAsString());
            JsonObject info = new JsonObject();
            info.addProperty("projectId", p.getAsString());
            info.addProperty("projectName", str(row, "name"));
            out.add(info);
        }
        return ok(out);
    }

    private StubServer.Reply scan(StubServer.Call c) {
        JsonObject code = store.first("wo_qrcodes", "url", c.arg("scanUrl"));
        return code == null ? fail(201, "二维码信息不正确") : ok(code);
    }

    // ---- work orders ----

    private JsonObject wo(String id) {
        return store.first(WO, "id", id);
    }

    private static String statusStr(String status) {
        switch (status) {
            case "01": return "待接单";
            case "03": return "处理中";
            case "04": return "已暂停";
            case "05": return "已完成";
            case "06": return "已关闭";
            case "07": return "已取消";
            default: return "";
        }
    }

    private static void setStatus(JsonObject wo, String status) {
        wo.addProperty("woStatus", status);
        wo.addProperty("woStatusStr", statusStr(status));
    }

    private static JsonArray images(String ids) {
        JsonArray out = new JsonArray();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    JsonObject img = new JsonObject();
                    img.addProperty("url", id.trim());
                    out.add(img);
                }
            }
        }
        return out;
    }

    private void log(JsonObject wo, JsonObject user, String step, String desc, String imgIds, int appraisal) {
        JsonObject t = new JsonObject();
        t.addProperty("conName", str(user, "name"));
        t.addProperty("conTel", str(user, "username"));
        t.addProperty("createTime", now());
        t.addProperty("currStep", step);
        t.addProperty("description", desc);
        t.addProperty("imgId", imgIds);
        t.add("imgList", images(imgIds));
        t.addProperty("appraisalVal", appraisal);
        t.addProperty("woType", str(wo, "woType"));
        // newest first, as the detail shows it
        JsonArray old = wo.has("transactionLogList") ? wo.getAsJsonArray("transactionLogList") : new JsonArray();
        JsonArray list = new JsonArray();
        list.add(t);
        list.addAll(old);
        wo.add("transactionLogList", list);
    }

    private void handOver(JsonObject wo, JsonObject handler) {
        wo.addProperty("handleBy", str(handler, "id"));
        wo.addProperty("handleByName", str(handler, "name"));
        wo.addProperty("handleByTel", str(handler, "username"));
        wo.addProperty("arrived", "0");
        setStatus(wo, "03");
    }

    /** The fields a list row shows (WorkOrderInfo). */
    private static JsonObject listRow(JsonObject wo) {
        JsonObject r = wo.deepCopy();
        r.remove("transactionLogList");
        r.remove("houresInfo");
        return r;
    }

    private StubServer.Reply create(StubServer.Call c, JsonObject u) {
        JsonObject b = c.json().getAsJsonObject();
        if (str(b, "incidentType").isEmpty() || str(b, "description").isEmpty()) {
            return fail(500, "参数错误");
        }
        JsonObject wo = new JsonObject();
        for (String k : new String[]{"incidentType", "threeCategoryName", "threeCategoryCode", "roomId", "addr",
                "expectedServiceTimeStr", "description", "imgId", "contactName", "contactTel", "contactUserId",
                "valet", "eqId", "parentWoId", "comeFrom"}) {
            wo.addProperty(k, str(b, k));
        }
        String id = store.newId();
        wo.addProperty("id", id);
        wo.addProperty("woCode", "WO" + id);
        wo.addProperty("woType", "1");
        wo.addProperty("title", str(b, "threeCategoryName"));
        wo.add("imgList", images(str(b, "imgId")));
        wo.addProperty("createdBy", str(u, "id"));
        wo.addProperty("createTimeStr", now());
        wo.addProperty("isTurn", "1");
        wo.addProperty("isHint", "0");
        JsonObject house = store.first("wo_houses", "houseId", str(b, "roomId"));
        String projectId = house != null ? str(house, "projectId")
                : u.getAsJsonArray("projects").get(0).getAsString();
        wo.addProperty("projectId", projectId);
        wo.addProperty("projectName", str(store.first("projects", "id", projectId), "name"));
        wo.addProperty("propertyType", house != null && "1".equals(str(house, "isPublic")) ? "PublicArea" : "House");
        setStatus(wo, "01");
        log(wo, u, "报事", str(b, "description"), str(b, "imgId"), 0);
        store.insert(WO, "id", wo);
        return ok(id);
    }

    private StubServer.Reply lobby(StubServer.Call c, JsonObject u) {
        String type = c.arg("woType");
        String projectId = c.arg("projectId");
        List<JsonObject> rows = newestFirst(store.find(WO, r -> "01".equals(str(r, "woStatus"))
                && Auth.inProject(u, projectId, r) && (type.isEmpty() || type.equals(str(r, "woType")))));
        return ok(page(rows, c));
    }

    private StubServer.Reply myList(StubServer.Call c, JsonObject u) {
        String me = str(u, "id");
        String type = c.arg("woType");
        String status = c.arg("woStatus");
        List<JsonObject> rows = newestFirst(store.find(WO, r -> me.equals(str(r, "handleBy"))
                && (type.isEmpty() || type.equals(str(r, "woType")))
                && (status.isEmpty() || "99".equals(status) || status.equals(str(r, "woStatus")))));
        return ok(page(rows, c));
    }

    private StubServer.Reply typeCount(StubServer.Call c, JsonObject u) {
        String me = str(u, "id");
        JsonArray out = new JsonArray();
        for (String type : new String[]{"1", "2", "3", "4", "5"}) {
            JsonObject o = new JsonObject();
            o.addProperty("woType", type);
            o.addProperty("count", store.find(WO, r -> me.equals(str(r, "handleBy")) && type.equals(str(r, "woType"))
                    && "03".equals(str(r, "woStatus"))).size());
            out.add(o);
        }
        return ok(out);
    }

    private StubServer.Reply incidentList(StubServer.Call c, JsonObject u) {
        String me = str(u, "id");
        String type = c.arg("incidentType");
        List<JsonObject> rows = newestFirst(store.find(WO, r -> me.equals(str(r, "createdBy"))
                && (type.isEmpty() || type.equals(str(r, "incidentType")))));
        return ok(page(rows, c));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        java.util.Collections.reverse(out);
        return out;
    }

    private static JsonObject button(String type, String name, String operateId) {
        JsonObject b = new JsonObject();
        b.addProperty("buttonType", type);
        b.addProperty("operateName", name);
        b.addProperty("operateId", operateId);
        b.addProperty("operateType", type);
        return b;
    }

    private static JsonArray afterArrival() {
        JsonArray a = new JsonArray();
        a.add(button("07", "完成", "complete"));
        a.add(button("06", "暂停", "pause"));
        a.add(button("04", "修改", "update"));
        a.add(button("10", "退单", "return"));
        return a;
    }

    /** The operations the caller may do now, as the server offers them. */
    private static JsonArray buttons(JsonObject wo, String me, boolean client) {
        JsonArray a = new JsonArray();
        String status = str(wo, "woStatus");
        if (client) {
            if (me.equals(str(wo, "createdBy"))) {
                if ("01".equals(status)) {
                    a.add(button("10", "取消报事", "cancel"));
                } else if ("05".equals(status) && !"1".equals(str(wo, "evaluated"))) {
                    a.add(button("03", "评价", "evaluate"));
                }
            }
            return a;
        }
        if (!me.equals(str(wo, "handleBy"))) {
            return a;
        }
        // plan work (items in KinPlanModule) and goods / service orders have operations of their own
        String type = str(wo, "woType");
        if ("2".equals(type) || "3".equals(type) || "4".equals(type)) {
            if ("03".equals(status)) {
                a.add("2".equals(type) ? button("08", "执行", "plan") : button("07", "3".equals(type) ? "发货" : "完成", "ship"));
            } else if ("05".equals(status) && "2".equals(type)) {
                a.add(button("09", "执行记录", "planRecord"));
            }
            return a;
        }
        if ("03".equals(status)) {
            if ("1".equals(str(wo, "arrived"))) {
                return afterArrival();
            }
            a.add(button("17", "到岗", "arrive"));
            a.add(button("04", "修改", "update"));
            a.add(button("10", "退单", "return"));
        } else if ("04".equals(status)) {
            a.add(button("13", "继续处理", "resume"));
        }
        return a;
    }

    private StubServer.Reply detail(StubServer.Call c, JsonObject u, boolean client) {
        String me = str(u, "id");
        JsonObject wo = wo(c.arg("id"));
        if (wo == null) {
            return fail(500, "工单不存在");
        }
        JsonObject out = new JsonObject();
        out.add("detail", listRow(wo));
        out.add("transactionLogList", wo.has("transactionLogList") ? wo.get("transactionLogList") : new JsonArray());
        out.add("operateButtonList", buttons(wo, me, client));
        out.add("nextOperateButtonList", !client && "03".equals(str(wo, "woStatus")) && !"1".equals(str(wo, "arrived"))
                && me.equals(str(wo, "handleBy")) ? afterArrival() : new JsonArray());
        if (wo.has("houresInfo")) {
            out.add("houresInfo", wo.get("houresInfo"));
        }
        return ok(out);
    }

    private StubServer.Reply assignUsers(StubServer.Call c, JsonObject user) {
        String me = str(user, "id");
        JsonObject wo = wo(c.arg("woId"));
        if (wo == null) {
            return fail(500, "工单不存在");
        }
        String projectId = str(wo, "projectId");
        JsonArray out = new JsonArray();
        for (JsonObject u : store.find("users", r -> r.has("projects")
                && r.getAsJsonArray("projects").toString().contains("\"" + projectId + "\""))) {
            if (str(u, "id").equals(me)) {
                continue;
            }
            JsonObject t = new JsonObject();
            t.addProperty("userId", str(u, "id"));
            t.addProperty("userName", str(u, "name"));
            t.addProperty("phone", str(u, "username"));
            t.addProperty("profilePhoto", "");
            t.addProperty("currentHandleWoCount", store.find(WO, r -> str(u, "id").equals(str(r, "handleBy"))
                    && "03".equals(str(r, "woStatus"))).size());
            out.add(t);
        }
        return ok(out);
    }

    private StubServer.Reply accept(StubServer.Call c, JsonObject u) {
        JsonObject wo = wo(c.arg("id"));
        if (wo == null || !"01".equals(str(wo, "woStatus"))) {
            return fail(101, "工单已被接单");
        }
        handOver(wo, u);
        log(wo, u, "接单", c.arg("description"), "", 0);
        return ok("");
    }

    private StubServer.Reply assign(StubServer.Call c, JsonObject u) {
        JsonObject b = c.json().getAsJsonObject();
        JsonObject wo = wo(str(b, "woId"));
        JsonArray ids = b.has("userIds") && b.get("userIds").isJsonArray() ? b.getAsJsonArray("userIds") : new JsonArray();
        if (wo == null || ids.size() == 0) {
            return fail(500, "参数错误");
        }
        JsonObject handler = store.first("users", "id", ids.get(0).getAsString());
        if (handler == null) {
            return fail(500, "人员不存在");
        }
        handOver(wo, handler);
        log(wo, u, "指派", "指派给" + str(handler, "name") + " " + str(b, "description"), "", 0);
        return ok("");
    }

    private StubServer.Reply turn(StubServer.Call c, JsonObject u) {
        JsonObject b = c.json().getAsJsonObject();
        JsonObject wo = wo(str(b, "woId"));
        JsonObject handler = store.first("users", "id", str(b, "userId"));
        if (wo == null || handler == null) {
            return fail(500, "参数错误");
        }
        handOver(wo, handler);
        log(wo, u, "转单", str(b, "description"), "", 0);
        return ok("");
    }

    private StubServer.Reply update(StubServer.Call c, JsonObject u) {
        JsonObject b = c.json().getAsJsonObject();
        JsonObject wo = wo(str(b, "id"));
        if (wo == null) {
            return fail(500, "工单不存在");
        }
        JsonObject house = store.first("wo_houses", "houseId", str(b, "houseId"));
        if (house != null) {
            wo.addProperty("roomId", str(house, "houseId"));
            wo.addProperty("addr", str(house, "houseName"));
        }
        JsonObject type = findType(store.table("wo_classify"), str(b, "categoryVal"));
        if (type != null) {
            wo.addProperty("threeCategoryCode", str(type, "val"));
            wo.addProperty("threeCategoryName", str(type, "name"));
        }
        wo.addProperty("description", str(b, "description"));
        if (b.has("imgIds") && !b.get("imgIds").isJsonNull()) {
            wo.addProperty("imgId", str(b, "imgIds"));
            wo.add("imgList", images(str(b, "imgIds")));
        }
        log(wo, u, "修改", str(b, "description"), "", 0);
        return ok("");
    }

    private static JsonObject findType(JsonArray list, String val) {
        if (val.isEmpty() || list == null) {
            return null;
        }
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (val.equals(str(o, "val"))) {
                return o;
            }
            JsonObject in = findType(o.has("children") ? o.getAsJsonArray("children") : null, val);
            if (in != null) {
                return in;
            }
        }
        return null;
    }

    private StubServer.Reply operate(StubServer.Call c, JsonObject u) {
        JsonObject b = c.json().getAsJsonObject();
        JsonObject wo = wo(str(b, "id"));
        if (wo == null) {
            return fail(500, "工单不存在");
        }
        String op = str(b, "operateId");
        boolean client = "cancel".equals(op) || "evaluate".equals(op);
        JsonObject button = null;
        for (JsonElement e : buttons(wo, str(u, "id"), client)) {
            if (op.equals(str(e.getAsJsonObject(), "operateId"))) {
                button = e.getAsJsonObject();
            }
        }
        if (button == null) {
            return fail(101, "该操作已提交");
        }
        String desc = str(b, "description");
        switch (op) {
            case "arrive":
                wo.addProperty("arrived", "1");
                wo.addProperty("arriveTime", str(b, "arriveTime").isEmpty() ? now() : str(b, "arriveTime"));
                desc = "已到岗";
                break;
            case "complete":
                setStatus(wo, "05");
                wo.addProperty("isRelateMaterial", str(b, "isRelateMaterial"));
                wo.addProperty("materialDetail", str(b, "materialDetail"));
                wo.addProperty("coordinators", str(b, "coordinators"));
                if (!str(b, "standardHoursCategoryId").isEmpty()) {
                    JsonObject h = new JsonObject();
                    h.addProperty("id", store.newId());
                    h.addProperty("woId", str(wo, "id"));
                    h.addProperty("standardHoursCategoryId", str(b, "standardHoursCategoryId"));
                    h.addProperty("reportTime", "30");
                    h.addProperty("standardWorkingHours", "60");
                    h.addProperty("actualWork", "45");
                    h.addProperty("degreeDifficulty", "一般");
                    h.addProperty("hoursStatus", "1");
                    wo.add("houresInfo", h);
                }
                break;
            case "plan":
                if (!"1".equals(str(wo, "isComplete"))) {
                    return fail(500, "还有未完成的工单");
                }
                setStatus(wo, "05");
                break;
            case "ship":
                setStatus(wo, "05");
                wo.addProperty("expressCompany", str(b, "expressCompany"));
                wo.addProperty("expressNum", str(b, "expressNum"));
                break;
            case "pause":
                setStatus(wo, "04");
                break;
            case "resume":
                setStatus(wo, "03");
                break;
            case "return":
                setStatus(wo, "01");
                wo.addProperty("handleBy", "");
                wo.addProperty("handleByName", "");
                wo.addProperty("handleByTel", "");
                break;
            case "cancel":
                setStatus(wo, "07");
                break;
            case "evaluate":
                wo.addProperty("evaluated", "1");
                break;
            default:
                break;
        }
        int appraisal = b.has("appraisalVal") ? b.get("appraisalVal").getAsInt() : 0;
        log(wo, u, str(button, "operateName"), desc, str(b, "imgIds"), appraisal);
        return ok("");
    }

    private StubServer.Reply closeRequest(StubServer.Call c, JsonObject u) {
        JsonObject b = c.json().getAsJsonObject();
        JsonObject wo = wo(str(b, "woId"));
        if (wo == null) {
            return fail(500, "工单不存在");
        }
        if ("1".equals(str(wo, "isAdopt")) || "2".equals(str(wo, "isAdopt"))) {
            return fail(101, "已申请强制关单");
        }
        wo.addProperty("isAdopt", "1");
        log(wo, u, "申请强制关单", str(b, "reason"), str(b, "imgIds"), 0);
        return ok("");
    }

    private StubServer.Reply appeal(StubServer.Call c, JsonObject u) {
        JsonObject b = c.json().getAsJsonObject();
        for (JsonObject wo : store.find(WO, r -> r.has("houresInfo"))) {
            JsonObject h = wo.getAsJsonObject("houresInfo");
            if (str(h, "id").equals(str(b, "id"))) {
                h.addProperty("appealExecutionTime", str(b, "appealExecutionTime"));
                h.addProperty("appealCause", str(b, "appealCause"));
                h.addProperty("appealStatus", "2");
                return ok("");
            }
        }
        return fail(500, "工时记录不存在");
    }
}
