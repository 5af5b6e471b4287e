/*
 * Part of the stand-in backend (see StubServer): the staff app's knowledge base
 * (admin/bizSopClassify: classifications, entries, experts, and the H5 entry page), decoration
 * workflows (wo/decoration: to-do and done lists, details, approval with its opinion history, and
 * the attachment files) and scan sign-in (wo/woService/qrAll and qrAllList, the sign records of
 * admin/bizPointSignZRecord). A decoration is to do while its decorationStatus is "0"; approving
 * ("1") or rejecting ("2") it records the opinion and moves it to done. A scanned sign-in point
 * (table sign_points) is recorded in sign_records for the user and listed by date.
 */
package com.qualelin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.qualelin.stub.Store.now;
import static com.qualelin.stub.Store.str;

public class KinFlowModule implements StubServer.Module {

    private static final String API = "/api";
    private static final String ANNEX = API + "/wo/decoration/annex/";

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        // knowledge base
        server.route(API + "/admin/bizSopClassify/getSopClassify", Auth.required(store, (c, u) ->
                StubServer.Reply.ok(store.find("wiki_classify", r -> str(r, "pid").equals(c.arg("sopClassifyId"))))));
        server.route(API + "/admin/bizSopClassify/getBizSopClassifyContentAppList", Auth.required(store, this::wikiSearch));
        server.route(API + "/admin/bizSopClassify/getBizSopExpertInfoList", Auth.required(store, this::experts));
        server.route("/h5/wiki/detail", this::wikiPage);
        // decoration workflows
        server.route(API + "/wo/decoration/getDecorationList", Auth.required(store, this::decorationList));
        server.route(API + "/wo/decoration/getDecorationCount", Auth.required(store, (c, u) ->
                StubServer.Reply.ok(decorations(c.arg("projectId"), "0").size())));
        server.route(API + "/wo/decoration/getDecorationInfo", Auth.required(store, this::decorationInfo));
        server.route(API + "/wo/decoration/getProveDecorationInfo", Auth.required(store, this::decorationInfo));
        server.route(API + "/wo/decoration/decorationApproval", Auth.required(store, this::approve));
        server.route(API + "/wo/decoration/getApprovalOpinions", Auth.required(store, this::opinions));
        for (JsonElement f : store.table("decoration_files")) {
            String name = str(f.getAsJsonObject(), "name");
            server.route(ANNEX + name, c -> annex(name));
        }
        // scan sign-in
        server.route(API + "/wo/woService/qrAll", Auth.required(store, (c, u) ->
                sign(u, c.arg("url"), c.arg("type"), c.arg("waitUploadTime")) == null
                        ? StubServer.Reply.fail(201, "请扫描正确的二维码") : StubServer.Reply.ok("")));
        server.route(API + "/wo/woService/qrAllList", Auth.required(store, this::signAll));
        server.route(API + "/admin/bizPointSignZRecord/getSignRecordAppList", Auth.required(store, this::signRecords));
    }

    // ---- helpers ----

    private static boolean contains(JsonObject row, String text, String... fields) {
        for (String f : fields) {
            if (str(row, f).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The row with the path of an attachment made an address on this server. */
    private static JsonObject withHost(JsonObject row, StubServer.Call c, String... fields) {
        JsonObject out = row.deepCopy();
        for (String f : fields) {
            if (str(out, f).startsWith("/")) {
                out.addProperty(f, "http://" + c.header("Host") + str(out, f));
            }
        }
        return out;
    }

    // ---- knowledge base ----

    private StubServer.Reply wikiSearch(StubServer.Call c, JsonObject user) {
        String text = c.arg("searchVal");
        String classify = c.arg("sopClassifyId");
        return StubServer.Reply.ok(store.find("wiki_contents", r ->
                (classify.isEmpty() || str(r, "sopClassifyId").equals(classify))
                        && (text.isEmpty() || contains(r, text, "content", "sopDescribe"))));
    }

    private StubServer.Reply experts(StubServer.Call c, JsonObject user) {
        String text = c.arg("searchVal");
        List<JsonObject> rows = store.find("wiki_experts", r -> text.isEmpty() || contains(r, text, "name", "phone", "sopDescribe"));
        JsonObject out = new JsonObject();
        out.add("rows", StubServer.GSON.toJsonTree(c.page(rows)));
        out.addProperty("total", rows.size());
        return StubServer.Reply.ok(out);
    }

    private StubServer.Reply wikiPage(StubServer.Call c) {
        JsonObject row = store.first("wiki_contents", "id", c.query.get("id"));
        if (row == null) {
            return StubServer.Reply.status(404, "no such entry");
        }
        String html = "<html><body><h3>" + str(row, "content") + "</h3><p>" + str(row, "sopDescribe") + "</p></body></html>";
        return new StubServer.Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- decoration workflows ----

    /** The decorations of a project ("" for all) to do (status "0") or done (status "1"). */
    private List<JsonObject> decorations(String projectId, String status) {
        return store.find("decorations", r -> (projectId.isEmpty() || str(r, "projectId").equals(projectId))
                && "0".equals(status) == "0".equals(str(r, "decorationStatus")));
    }

    private StubServer.Reply decorationList(StubServer.Call c, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject r : c.page(decorations(c.arg("projectId"), c.arg("status")))) {
            JsonObject item = new JsonObject();
            for (String k : new String[]{"processId", "approvalType", "title", "applyDate"}) {
                item.addProperty(k, str(r, k));
            }
            out.add(item);
        }
        return StubServer.Reply.ok(out);
    }

    private StubServer.Reply decorationInfo(StubServer.Call c, JsonObject user) {
        JsonObject row = store.first("decorations", "processId", c.arg("processId"));
        if (row == null) {
            return StubServer.Reply.fail(500, "流程不存在");
        }
        JsonObject out = withHost(row, c, "applySign", "constructionSign", "treatyUrl", "fileUrl");
        out.addProperty("pricessId", str(row, "processId"));
        out.remove("opinions");
        if (out.has("annexes")) {
            JsonArray annexes = new JsonArray();
            for (JsonElement a : out.getAsJsonArray("annexes")) {
                JsonObject annex = withHost(a.getAsJsonObject(), c, "annexUrls");
                annex.addProperty("processId", str(row, "processId"));
                annexes.add(annex);
            }
            out.add("annexes", annexes);
        }
        return StubServer.Reply.ok(out);
    }

    private StubServer.Reply approve(StubServer.Call c, JsonObject user) {
        JsonObject row = store.first("decorations", "processId", c.arg("processId"));
        String status = c.arg("status");
        if (row == null || !"0".equals(str(row, "decorationStatus"))) {
            return StubServer.Reply.fail(500, "该流程已审批");
        }
        if (!str(row, "approvalNodeId").equals(c.arg("approvalNodeId")) || !("1".equals(status) || "2".equals(status))) {
            return StubServer.Reply.fail(500, "审批参数错误");
        }
        synchronized (store) {
            JsonObject opinion = new JsonObject();
            opinion.addProperty("approvalUser", str(user, "name"));
            opinion.addProperty("decorationStatus", status);
            opinion.addProperty("modifyTime", now());
            opinion.addProperty("nodeName", str(row, "nodeName"));
            opinion.addProperty("opinion", c.arg("opinion"));
            opinion.addProperty("status", "");
            row.getAsJsonArray("opinions").add(opinion);
            row.addProperty("decorationStatus", status);
        }
        return StubServer.Reply.ok("");
    }

    private StubServer.Reply opinions(StubServer.Call c, JsonObject user) {
        JsonObject row = store.first("decorations", "processId", c.arg("processId"));
        if (row == null) {
            return StubServer.Reply.fail(500, "流程不存在");
        }
        JsonObject out = new JsonObject();
        out.add("decorationApprovalList", row.getAsJsonArray("opinions").deepCopy());
        out.addProperty("decorationStatusNow", str(row, "decorationStatus"));
        return StubServer.Reply.ok(out);
    }

    private StubServer.Reply annex(String name) {
        JsonObject row = store.first("decoration_files", "name", name);
        row.addProperty("fetched", row.has("fetched") ? row.get("fetched").getAsInt() + 1 : 1);
        return new StubServer.Reply(200, "application/octet-stream", str(row, "text").getBytes(StandardCharsets.UTF_8));
    }

    // ---- scan sign-in ----

    /** Records the user's sign-in at the point the scanned address names; null when it names none. */
    private JsonObject sign(JsonObject user, String url, String type, String waitUploadTime) {
        JsonObject point = store.first("sign_points", "url", url);
        if (point == null) {
            return null;
        }
        JsonObject record = new JsonObject();
        record.addProperty("userId", str(user, "id"));
        record.addProperty("projectId", str(point, "projectId"));
        record.addProperty("codeUrl", url);
        record.addProperty("name", str(point, "name"));
        record.addProperty("type", type);
        record.addProperty("createTime", waitUploadTime.isEmpty() ? now() : waitUploadTime);
        record.addProperty("signStatus", "1");
        return store.insert("sign_records", "id", record);
    }

    private StubServer.Reply signAll(StubServer.Call c, JsonObject user) {
        JsonElement body = c.json();
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("qrList")) {
            return StubServer.Reply.fail(500, "qrList is missing");
        }
        for (JsonElement e : body.getAsJsonObject().getAsJsonArray("qrList")) {
            JsonObject item = e.getAsJsonObject();
            sign(user, str(item, "url"), str(item, "type"), str(item, "waitUploadTime"));
        }
        return StubServer.Reply.ok("");
    }

    private StubServer.Reply signRecords(StubServer.Call c, JsonObject user) {
        String projectId = c.arg("projectId");
        String start = c.arg("startTime");
        String end = c.arg("endTime");
        List<JsonObject> rows = new ArrayList<>(store.find("sign_records", r -> {
            String day = str(r, "createTime").length() >= 10 ? str(r, "createTime").substring(0, 10) : "";
            return str(r, "userId").equals(str(user, "id"))
                    && (projectId.isEmpty() || str(r, "projectId").equals(projectId))
                    && (start.isEmpty() || day.compareTo(start) >= 0)
                    && (end.isEmpty() || day.compareTo(end) <= 0);
        }));
        java.util.Collections.reverse(rows); // the newest first, also within one second
        rows.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return StubServer.Reply.ok(StubServer.GSON.toJsonTree(c.page(rows)));
    }
}
