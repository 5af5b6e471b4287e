/*
 * Part of the stand-in backend (see StubServer): the shop module's (com.qualelin.guanjia) order and
 * income endpoints, behind GuanjiaModule's login and in its envelope. Tables: guanjia_groups (the
 * user's shared group buys), guanjia_group_products, guanjia_orders (the child orders of a group,
 * with their tenants and products), guanjia_exports (files made by an export, served at their
 * address) and guanjia_incomes (the user's commission per order: remindStatus 0 expected, 1 paid,
 * 2 cancelled, by month).
 */
package com.qualelin.stub;

import static com.qualelin.stub.GuanjiaModule.counted;
import static com.qualelin.stub.GuanjiaModule.fail;
import static com.qualelin.stub.GuanjiaModule.ok;
import static com.qualelin.stub.GuanjiaModule.route;
import static com.qualelin.stub.GuanjiaModule.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

public class GuanjiaOrderModule implements StubServer.Module {

    private static final String[] GROUP_STATUS = {"未开始", "进行中", "已结束"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private StubServer server;
    private Store store;

    @Override
    public void register(StubServer server) {
        this.server = server;
        store = server.store;
        route(server, "bizButlerGroup/getButlerGroupList", this::groupList);
        route(server, "bizProductOrder/getButlerOrderList", this::orderList);
        route(server, "bizProductOrder/getButlerOrderInfo", this::orderInfo);
        route(server, "bizProductOrder/exportButlerOrder", this::export);
        route(server, "bizButlerTotal/income", this::income);
        route(server, "bizButlerTotal/incomeDetails", this::incomeDetails);
    }

    /** The page (from 1) of the rows asked for, with the count of all. */
    private static StubServer.Reply page(StubServer.Call call, List<JsonObject> rows) {
        return counted(rows, Integer.parseInt(call.query.getOrDefault("page", "1")),
                Integer.parseInt(call.query.getOrDefault("limit", "20")));
    }

    private static boolean mine(JsonObject row, JsonObject user) {
        return user.get("id").getAsString().equals(text(row, "userId"));
    }

    /** 0 not started, 1 running, 2 ended, by the group's times against now. */
    private static int validStatus(JsonObject group) {
        String now = LocalDateTime.now().format(TIME);
        return now.compareTo(text(group, "startTime")) < 0 ? 0 : now.compareTo(text(group, "endTime")) <= 0 ? 1 : 2;
    }

    private static boolean searched(StubServer.Call call, JsonObject row) {
        String search = call.query.get("searchVal");
        return search == null || search.isEmpty() || String.valueOf(text(row, "contactName")).contains(search)
                || String.valueOf(text(row, "contactTel")).contains(search);
    }

    private List<JsonObject> orders(String groupId) {
        return store.find("guanjia_orders", r -> groupId.equals(text(r, "butlerGroupId")));
    }

    /** The user's shared groups by status (validStatus, "" all) and consignee, newest first. */
    private StubServer.Reply groupList(StubServer.Call call, JsonObject user) {
        String status = call.query.getOrDefault("validStatus", "");
        List<JsonObject> groups = store.find("guanjia_groups", r -> mine(r, user) && r.get("shared").getAsBoolean()
                && (status.isEmpty() || Integer.parseInt(status) == validStatus(r)) && searched(call, r));
        groups.sort((a, b) -> text(b, "startTime").compareTo(text(a, "startTime")));
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject g : groups) {
            JsonObject row = new JsonObject();
            String id = g.get("id").getAsString();
            row.addProperty("butlerGroupId", id);
            for (String f : new String[]{"groupCode", "startTime", "endTime", "contactName", "contactTel", "addInfo"}) {
                row.add(f, g.get(f));
            }
            row.addProperty("validStatusDesc", GROUP_STATUS[validStatus(g)]);
            List<JsonObject> orders = orders(id);
            double price = 0;
            for (JsonObject o : orders) {
                price += orderTotals(o)[1];
            }
            row.addProperty("orderSum", orders.size());
            row.addProperty("productSum", store.find("guanjia_group_products", r -> id.equals(text(r, "groupId"))).size());
            row.addProperty("actualPrice", Math.round(price * 100) / 100.0);
            rows.add(row);
        }
        return page(call, rows);
    }

    /** Quantity and cost of an order, summed over its tenants' products. */
    private static double[] orderTotals(JsonObject order) {
        double quantity = 0, cost = 0;
        for (JsonElement t : order.getAsJsonArray("tenantList")) {
            for (JsonElement p : t.getAsJsonObject().getAsJsonArray("productList")) {
                JsonObject product = p.getAsJsonObject();
                quantity += product.get("quantity").getAsInt();
                cost += product.get("quantity").getAsInt() * product.get("price").getAsDouble();
            }
        }
        return new double[]{quantity, Math.round(cost * 100) / 100.0};
    }

    private static String orderStatusDesc(int status) {
        switch (status) {
            case 5: return "待付款";
            case 10: return "待发货";
            case 20: return "已发货";
            case 30: return "待评价";
            case 35: return "已完成";
            case 40: return "退款审核中";
            default: return "已关闭";
        }
    }

    /** An order as the app reads it: its stored fields with totals and status texts. */
    private static JsonObject order(JsonObject stored) {
        JsonObject order = stored.deepCopy();
        double[] totals = orderTotals(stored);
        order.addProperty("quantity", (int) totals[0]);
        order.addProperty("actualCost", totals[1]);
        order.addProperty("orderStatusDesc", orderStatusDesc(stored.get("orderStatus").getAsInt()));
        order.addProperty("refundStatusDesc", stored.get("refundStatus").getAsInt() == 0 ? "" : "退款中");
        order.addProperty("commentStatusDesc", stored.get("commentStatus").getAsInt() == 0 ? "待评价" : "已评价");
        JsonArray images = new JsonArray();
        for (JsonElement t : stored.getAsJsonArray("tenantList")) {
            for (JsonElement p : t.getAsJsonObject().getAsJsonArray("productList")) {
                images.add(p.getAsJsonObject().get("productImage"));
            }
        }
        order.add("productImages", images);
        return order;
    }

    /** The group, when it is one of the user's; else null. */
    private JsonObject group(String id, JsonObject user) {
        JsonObject group = store.first("guanjia_groups", "id", id);
        return group != null && mine(group, user) ? group : null;
    }

    /** The child orders of one of the user's groups, by orderStatus ("" all) and consignee. */
    private StubServer.Reply orderList(StubServer.Call call, JsonObject user) {
        if (group(call.query.get("butlerGroupId"), user) == null) {
            return fail(200, 1, "团购单不存在");
        }
        String status = call.query.getOrDefault("orderStatus", "");
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject o : orders(call.query.get("butlerGroupId"))) {
            if ((status.isEmpty() || status.equals(o.get("orderStatus").getAsString())) && searched(call, o)) {
                rows.add(order(o));
            }
        }
        return page(call, rows);
    }

    private StubServer.Reply orderInfo(StubServer.Call call, JsonObject user) {
        JsonObject order = store.first("guanjia_orders", "orderId", call.query.get("orderId"));
        if (order == null || group(text(order, "butlerGroupId"), user) == null) {
            return fail(200, 1, "订单不存在");
        }
        return ok(order(order));
    }

    /** The group's orders as a CSV file, served at the address answered (and recorded). */
    private StubServer.Reply export(StubServer.Call call, JsonObject user) {
        JsonObject group = group(call.query.get("butlerGroupId"), user);
        if (group == null) {
            return fail(200, 1, "团购单不存在");
        }
        StringBuilder csv = new StringBuilder("订单编号,收货人,电话,地址,件数,实付款,状态\n");
        for (JsonObject stored : orders(group.get("id").getAsString())) {
            JsonObject o = order(stored);
            csv.append(String.join(",", text(o, "orderCode"), text(o, "contactName"), text(o, "contactTel"),
                    text(o, "deliveryAddr"), text(o, "quantity"), text(o, "actualCost"), text(o, "orderStatusDesc"))).append('\n');
        }
        byte[] file = csv.toString().getBytes(StandardCharsets.UTF_8);
        String path = "/files/export/" + text(group, "groupCode") + "-" + store.newId() + ".csv";
        server.route(path, c -> new StubServer.Reply(200, "text/csv;charset=UTF-8", file));
        JsonObject row = new JsonObject();
        row.addProperty("butlerGroupId", group.get("id").getAsString());
        row.addProperty("path", path);
        store.insert("guanjia_exports", "id", row);
        return ok(new com.google.gson.JsonPrimitive(path));
    }

    private List<JsonObject> incomes(JsonObject user, Predicate<JsonObject> match) {
        return store.find("guanjia_incomes", r -> mine(r, user) && match.test(r));
    }

    private static double amount(JsonObject income) {
        double sum = 0;
        for (JsonElement p : income.getAsJsonArray("productOrderDetailsVoList")) {
            sum += p.getAsJsonObject().get("remindAmount").getAsDouble();
        }
        return sum;
    }

    private static double sum(List<JsonObject> incomes) {
        double sum = 0;
        for (JsonObject i : incomes) {
            sum += amount(i);
        }
        return Math.round(sum * 100) / 100.0;
    }

    /** This month's paid, all paid and expected commission, and the paid total of each month, newest first. */
    private StubServer.Reply income(StubServer.Call call, JsonObject user) {
        String month = YearMonth.now().toString();
        JsonObject data = new JsonObject();
        data.addProperty("monthRemindAmount", sum(incomes(user, r -> "1".equals(text(r, "remindStatus")) && month.equals(text(r, "months")))));
        data.addProperty("remindAmountTotalFull", sum(incomes(user, r -> "1".equals(text(r, "remindStatus")))));
        data.addProperty("estimateRemindAmount", sum(incomes(user, r -> "0".equals(text(r, "remindStatus")))));
        Map<String, Double> byMonth = new TreeMap<>((a, b) -> b.compareTo(a));
        for (JsonObject i : incomes(user, r -> "1".equals(text(r, "remindStatus")))) {
            byMonth.merge(text(i, "months"), amount(i), Double::sum);
        }
        JsonArray list = new JsonArray();
        byMonth.forEach((m, total) -> {
            JsonObject row = new JsonObject();
            row.addProperty("months", m);
            row.addProperty("remindAmountTotal", Math.round(total * 100) / 100.0);
            list.add(row);
        });
        data.add("remindAmountList", list);
        return ok(data);
    }

    /** The commission rows of a status and month, each with its amount, quantity and product images. */
    private StubServer.Reply incomeDetails(StubServer.Call call, JsonObject user) {
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject stored : incomes(user, r -> text(r, "remindStatus").equals(call.query.get("remindStatus"))
                && text(r, "months").equals(call.query.get("months")))) {
            JsonObject row = stored.deepCopy();
            JsonArray images = new JsonArray();
            int quantity = 0;
            for (JsonElement p : stored.getAsJsonArray("productOrderDetailsVoList")) {
                images.add(p.getAsJsonObject().get("productImage"));
                quantity += p.getAsJsonObject().get("quantity").getAsInt();
            }
            row.add("productImages", images);
            row.add("productName", stored.getAsJsonArray("productOrderDetailsVoList").get(0).getAsJsonObject().get("productName"));
            row.addProperty("quantity", quantity);
            row.addProperty("remindAmount", Math.round(amount(stored) * 100) / 100.0);
            rows.add(row);
        }
        return page(call, rows);
    }
}
