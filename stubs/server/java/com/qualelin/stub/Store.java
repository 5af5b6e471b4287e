/*
 * Part of the stand-in backend (see StubServer): its in-memory data, one JSON array per table,
 * seeded from stubs/server/data.json (-Dstub.data=FILE for another) and changed by the endpoints.
 */
package com.qualelin.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

public class Store {

    private final JsonObject tables;
    private long nextId = 1000;

    Store(JsonObject tables) {
        this.tables = tables;
    }

    static Store seeded() throws IOException {
        String file = System.getProperty("stub.data", "stubs/server/data.json");
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        return new Store(new JsonParser().parse(text).getAsJsonObject());
    }

    /** The rows of a table, created empty when missing. */
    public synchronized JsonArray table(String name) {
        if (!tables.has(name)) {
            tables.add(name, new JsonArray());
        }
        return tables.getAsJsonArray(name);
    }

    /** The rows of a table that match. */
    public synchronized List<JsonObject> find(String table, Predicate<JsonObject> match) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (match.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The first row whose field equals the value, or null. */
    public JsonObject first(String table, String field, String value) {
        List<JsonObject> rows = find(table, r -> r.has(field) && !r.get(field).isJsonNull()
                && r.get(field).getAsString().equals(value));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row, giving it a new string id in the field when it has none. */
    public synchronized JsonObject insert(String table, String idField, JsonObject row) {
        if (!row.has(idField)) {
            row.addProperty(idField, newId());
        }
        table(table).add(row);
        return row;
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** A field as text: "" when the row or the field is missing or null. */
    public static String str(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** One page of the rows: page counts from 1 (lower reads as 1), limit rows a page. */
    public static <T> List<T> page(List<T> rows, int page, int limit) {
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * limit));
        return rows.subList(from, (int) Math.max(from, Math.min(rows.size(), (long) from + limit)));
    }

    /** The time now as the app's records write it. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
