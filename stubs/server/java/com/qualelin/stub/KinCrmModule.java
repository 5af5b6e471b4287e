/*
 * Part of the stand-in backend (see StubServer): the staff app's owner information, CRM and
 * work-track endpoints (packages kinclient.owner and kinclient.crm), computed from the tables
 * owners (each with its houses and relation), bills, recourses, consultations and interviews,
 * and KinWorkModule's wo_houses and workorders (seen through the work-track codes). The CRM
 * classifications (table classifies) are listed by KinRectifyModule's getClassifyListForPid.
 * Saved help requests, consultations and interviews are stored and show in the house's history.
 */
package com.qualelin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.qualelin.stub.Store.now;
import static com.qualelin.stub.Store.str;

public class KinCrmModule implements StubServer.Module {

    private static final String API = "/api/admin/customerInfo/";
    private static final String WO = "/api/wo/orderEngine/";
    /** The houses and work orders of KinWorkModule. */
    private static final String HOUSES = "wo_houses";
    private static final String ORDERS = "workorders";

    private static final String[] BASIC = {"name:customerName", "phoneNum", "gender", "category", "birthday",
            "carNumber", "parkNumber"};
    private static final String[] DETAIL = {"nation", "country", "homeTown", "liveingState", "customerCategory",
            "province", "city", "county", "maritalStatus", "edulevel", "industry", "position", "faith",
            "personalityTraits", "attention", "hobby", "customerType"};

    /** Labels of the codes the interview form sends (InterviewDetailActivity, ChooseRelationActivity). */
    private static final Map<String, String> RELATIONSHIP = map("364660000", "本人", "364660001", "非本人");
    private static final Map<String, String> WAY = map("364660000", "面谈", "364660001", "电话");
    private static final Map<String, String> TYPE = map("100000000", "A类客户", "100000001", "B类客户",
            "100000002", "C类客户");
    private static final Map<String, String> RELATION = map("100000001", "本人", "100000021", "租户",
            "100000017", "丈夫", "100000018", "妻子", "100000019", "父亲", "100000020", "母亲", "100000000", "子女",
            "100000002", "父母", "100000003", "其他", "100000004", "夫妻", "100000005", "司机", "100000006", "保姆",
            "100000007", "亲戚", "100000008", "朋友", "100000009", "哥哥", "100000010", "弟弟", "100000011", "姐姐",
            "100000012", "妹妹", "100000013", "紧急联系人", "100000014", "法人", "100000015", "负责人",
            "100000022", "管家", "100000023", "员工");

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        get(server, API + "getFamilyMember", this::searchOwner);
        get(server, API + "getFamilyMemberInfo", q -> ownerDetail(q.get("customerId"), q.get("houseId")));
        get(server, API + "getFamilyMemberInfo1", q -> ownerDetail(q.get("customerId"), null));
        get(server, API + "getPayVoInfo", q -> StubServer.Reply.ok(page(store.find("bills",
                r -> eq(r, "houseId", q.get("houseId")) && eq(r, "chargeStatus", q.get("chargeStatus"))),
                q.get("pageCount"), q.get("pageSize"))));
        get(server, API + "getCustomerInfo", this::houseOwners);
        get(server, API + "getRecourseInfo", q -> StubServer.Reply.ok(page(newest(store.find("recourses",
                r -> eq(r, "houseID", q.get("houseId"))), "createdOn"), q.get("pageCount"), q.get("pageSize"))));
        get(server, API + "getWYInterviewList", this::interviewList);
        get(server, API + "getWYInterviewDetail", q -> {
            JsonObject row = store.first("interviews", "id", q.get("interviewId"));
            return row == null ? StubServer.Reply.fail(404, "访谈记录不存在") : StubServer.Reply.ok(labelled(row));
        });
        post(server, API + "createRecourse", (body, user) -> {
            if (store.first(HOUSES, "houseId", str(body, "houseID")) == null) {
                return StubServer.Reply.fail(400, "房间不存在");
            }
            body.addProperty("createdOn", now());
            body.addProperty("createdBy", str(user, "id"));
            store.insert("recourses", "id", body);
            return StubServer.Reply.ok(null);
        });
        post(server, API + "createConsultation", (body, user) -> {
            if (store.first("projects", "id", str(body, "projectId")) == null) {
                return StubServer.Reply.fail(400, "项目不存在");
            }
            body.addProperty("createdOn", now());
            body.addProperty("createdBy", str(user, "id"));
            store.insert("consultations", "id", body);
            return StubServer.Reply.ok(null);
        });
        post(server, API + "createInterview", (body, user) -> {
            if (store.first(HOUSES, "houseId", str(body, "houseId")) == null) {
                return StubServer.Reply.fail(400, "房间不存在");
            }
            body.addProperty("createdOn", now());
            store.insert("interviews", "id", body);
            return StubServer.Reply.ok(null);
        });
        post(server, WO + "getNoFinshWoList", (body, user) -> {
            List<JsonObject> rows = newest(openOrders(body, str(body, "woStatus"), str(body, "searchVal")), "createTime");
            rows.removeIf(r -> !eq(r, "woType", str(body, "woType")) || !eq(r, "houseId", str(body, "houseId")));
            return StubServer.Reply.ok(page(rows, str(body, "page"), str(body, "limit")));
        });
        post(server, WO + "getNoFinshWoListH5", (body, user) -> {
            List<JsonObject> rows = newest(openOrders(body, null, null), "createTime");
            rows.removeIf(r -> !in(r, "woTypeStrForWecom", body.get("woTypeWecom"))
                    || !in(r, "woStatus", body.get("woStatusWecom")) || !in(r, "comeFrom", body.get("comeFrom")));
            JsonObject out = new JsonObject();
            out.addProperty("total", rows.size());
            out.add("noFinshWoList", page(rows, str(body, "page"), str(body, "limit")));
            return StubServer.Reply.ok(out);
        });
        get(server, WO + "getNoFinshWoSum", q -> {
            JsonObject filter = new JsonObject();
            for (Map.Entry<String, String> e : q.entrySet()) {
                filter.addProperty(e.getKey(), e.getValue());
            }
            return StubServer.Reply.ok(openOrders(filter, q.get("woStatus"), q.get("searchVal")).size());
        });
    }

    // ---- owners

    private StubServer.Reply searchOwner(Map<String, String> q) {
        String val = q.get("searchVal");
        JsonArray out = new JsonArray();
        for (JsonElement e : store.table("owners")) {
            JsonObject owner = e.getAsJsonObject();
            if (val != null && !val.isEmpty() && !str(owner, "customerName").contains(val)
                    && !str(owner, "phoneNum").contains(val)) {
                continue;
            }
            for (JsonElement h : owner.getAsJsonArray("houses")) {
                JsonObject house = store.first(HOUSES, "houseId", str(h.getAsJsonObject(), "houseId"));
                if (house == null || !eq(house, "projectId", q.get("projectId")) || !eq(house, "houseId", q.get("houseId"))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("customerId", str(owner, "customerId"));
                row.addProperty("customerName", str(owner, "customerName"));
                row.addProperty("phoneNum", str(owner, "phoneNum"));
                row.addProperty("houseId", str(house, "houseId"));
                row.addProperty("houseName", str(house, "houseName"));
                out.add(row);
            }
        }
        return StubServer.Reply.ok(out);
    }

    private StubServer.Reply ownerDetail(String customerId, String houseId) {
        JsonObject owner = store.first("owners", "customerId", customerId);
        if (owner == null) {
            return StubServer.Reply.fail(404, "未查到业主信息");
        }
        JsonObject out = new JsonObject();
        out.add("basicVo", pick(owner, BASIC));
        out.add("detailedVo", pick(owner, DETAIL));
        JsonArray family = new JsonArray();
        if (houseId != null) {
            for (JsonObject member : residents(houseId)) {
                if (customerId.equals(str(member, "customerId"))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("customerId", str(member, "customerId"));
                row.addProperty("customerName", str(member, "customerName"));
                row.addProperty("phoneNum", str(member, "phoneNum"));
                row.addProperty("relationsWithMember", relation(member, houseId));
                family.add(row);
            }
        }
        out.add("familyMemberVoList", family);
        return StubServer.Reply.ok(out);
    }

    private StubServer.Reply houseOwners(Map<String, String> q) {
        JsonObject house = store.first(HOUSES, "houseId", q.get("houseId"));
        if (house == null) {
            return StubServer.Reply.fail(404, "未找到房间信息");
        }
        JsonObject out = new JsonObject();
        out.addProperty("houseId", str(house, "houseId"));
        out.addProperty("houseName", str(house, "houseName"));
        out.addProperty("houseCode", str(house, "houseCode"));
        JsonArray list = new JsonArray();
        for (JsonObject member : residents(str(house, "houseId"))) {
            if ("业主".equals(relation(member, str(house, "houseId")))) {
                JsonObject row = new JsonObject();
                row.addProperty("ownerName", str(member, "customerName"));
                row.addProperty("ownerSex", str(member, "gender"));
                row.addProperty("phoneNumber", str(member, "phoneNum"));
                list.add(row);
            }
        }
        out.add("list", list);
        return StubServer.Reply.ok(out);
    }

    private List<JsonObject> residents(String houseId) {
        return store.find("owners", o -> relation(o, houseId) != null);
    }

    private static String relation(JsonObject owner, String houseId) {
        for (JsonElement h : owner.getAsJsonArray("houses")) {
            if (houseId.equals(str(h.getAsJsonObject(), "houseId"))) {
                return str(h.getAsJsonObject(), "relationsWithMember");
            }
        }
        return null;
    }

    // ---- interviews

    private StubServer.Reply interviewList(Map<String, String> q) {
        JsonArray out = new JsonArray();
        List<JsonObject> rows = newest(store.find("interviews", r -> eq(r, "houseId", q.get("houseId"))), "interviewTime");
        for (JsonElement e : page(rows, q.get("pageCount"), q.get("pageSize"))) {
            JsonObject r = labelled(e.getAsJsonObject());
            JsonObject row = new JsonObject();
            for (String k : new String[]{"id", "interviewTime", "interviewee", "interviewType", "implement"}) {
                row.addProperty(k, str(r, k));
            }
            out.add(row);
        }
        return StubServer.Reply.ok(out);
    }

    /** A stored interview as the detail shows it: labels in the named fields, the sent codes in *Code. */
    private static JsonObject labelled(JsonObject row) {
        JsonObject out = row.deepCopy();
        label(out, "relationship", RELATIONSHIP);
        label(out, "interviewWay", WAY);
        label(out, "interviewType", TYPE);
        label(out, "relationsWithMember", RELATION);
        return out;
    }

    private static void label(JsonObject row, String field, Map<String, String> labels) {
        String code = str(row, field);
        row.addProperty(field + "Code", code);
        row.addProperty(field, labels.containsKey(code) ? labels.get(code) : code);
    }

    // ---- work orders

    /**
     * Open work orders of the project (KinWorkModule's status 01 待接单, 03 处理中, 04 已暂停) as the
     * work-track lists show them, filtered by time, status and text: status as the work-track code
     * (11, 13, 14), repairs as woType 5 / 客户报事 6, complaints as woType 1 / 客户投诉 10 and plan
     * work as woType 2 / 计划性工单 11 (goods orders are not tracked).
     */
    private List<JsonObject> openOrders(JsonObject filter, String status, String searchVal) {
        String start = str(filter, "startTime");
        String end = str(filter, "endTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject wo : store.find(ORDERS, r -> eq(r, "projectId", str(filter, "projectId")))) {
            String code = TRACK_STATUS.get(str(wo, "woStatus"));
            String time = str(wo, "createTimeStr");
            if (code == null || status != null && !status.isEmpty() && !status.equals(code)
                    || !start.isEmpty() && time.compareTo(start) < 0
                    || !end.isEmpty() && time.substring(0, Math.min(end.length(), time.length())).compareTo(end) > 0
                    || searchVal != null && !searchVal.isEmpty() && !str(wo, "description").contains(searchVal)) {
                continue;
            }
            String[] type = "2".equals(str(wo, "woType")) ? new String[]{"2", "11"}
                    : !"1".equals(str(wo, "woType")) ? null
                    : "cmplain".equals(str(wo, "incidentType")) ? new String[]{"1", "10"} : new String[]{"5", "6"};
            if (type == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", str(wo, "id"));
            row.addProperty("woType", type[0]);
            row.addProperty("woTypeStrForWecom", type[1]);
            row.addProperty("woStatus", code);
            row.addProperty("comeFrom", "2");
            row.addProperty("houseId", str(wo, "roomId"));
            row.addProperty("projectName", str(wo, "projectName"));
            row.addProperty("description", str(wo, "description"));
            row.addProperty("createTime", time);
            row.addProperty("publishName", str(wo, "contactName"));
            out.add(row);
        }
        return out;
    }

    private static final Map<String, String> TRACK_STATUS = map("01", "11", "03", "13", "04", "14");

    // ---- helpers

    private interface Query {
        StubServer.Reply handle(Map<String, String> query) throws Exception;
    }

    private interface Body {
        StubServer.Reply handle(JsonObject body, JsonObject user) throws Exception;
    }

    private void get(StubServer server, String path, Query route) {
        server.route(path, Auth.required(store, (call, user) -> route.handle(call.query)));
    }

    private void post(StubServer server, String path, Body route) {
        server.route(path, Auth.required(store, (call, user) -> route.handle(call.json().getAsJsonObject(), user)));
    }

    /** One page of rows, page numbers from 1; without a size, all rows. A page or size not a number fails. */
    private static JsonArray page(List<JsonObject> rows, String page, String size) {
        int p = page == null || page.isEmpty() ? 1 : (int) Double.parseDouble(page);
        int s = size == null || size.isEmpty() ? rows.size() : (int) Double.parseDouble(size);
        JsonArray out = new JsonArray();
        Store.page(rows, p, s).forEach(out::add);
        return out;
    }

    private static List<JsonObject> newest(List<JsonObject> rows, String field) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> str(b, field).compareTo(str(a, field)));
        return out;
    }

    private static JsonObject pick(JsonObject row, String[] fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            String[] to = f.split(":");
            out.addProperty(to[0], str(row, to.length > 1 ? to[1] : to[0]));
        }
        return out;
    }

    /** True when the value is empty (no filter) or equals the row's field. */
    private static boolean eq(JsonObject row, String field, String value) {
        return value == null || value.isEmpty() || value.equals(str(row, field));
    }

    /** True when the list is missing or empty (no filter) or holds the row's field. */
    private static boolean in(JsonObject row, String field, JsonElement list) {
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return true;
        }
        for (JsonElement e : list.getAsJsonArray()) {
            if (e.getAsString().equals(str(row, field))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, String> map(String... pairs) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put(pairs[i], pairs[i + 1]);
        }
        return m;
    }
}
