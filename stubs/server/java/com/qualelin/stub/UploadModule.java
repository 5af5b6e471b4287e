/*
 * Part of the stand-in backend (see StubServer): the upload endpoint of the helper library's
 * UploadUtils (multipart POST /api/tool/oss/uploadFiles, field "files"), which stores each file in
 * table "files" and answers the stored files' addresses joined by ","; GET /api/tool/oss/file?id=
 * serves a stored file. The placeholder images the data names (/files/NAME) are the PNG files of
 * stubs/server/files, served at /files/NAME; StubServer answers such a path in a JSON reply as its
 * full address.
 */
package com.qualelin.stub;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class UploadModule implements StubServer.Module {

    @Override
    public void register(StubServer server) {
        Store store = server.store;
        server.route("/api/tool/oss/uploadFiles", Auth.required(store, (call, user) -> {
            String type = call.header("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (at < 0) {
                return StubServer.Reply.fail(400, "no files");
            }
            List<String> urls = new ArrayList<>();
            for (Part part : parts(call.body, type.substring(at + "boundary=".length()).trim())) {
                if (part.filename == null) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", store.newId());
                row.addProperty("name", part.filename);
                row.addProperty("userId", user.get("id").getAsString());
                row.addProperty("content", Base64.getEncoder().encodeToString(part.data));
                row.addProperty("url", "http://" + call.header("Host") + "/api/tool/oss/file?id="
                        + row.get("id").getAsString());
                store.insert("files", "id", row);
                urls.add(row.get("url").getAsString());
            }
            if (urls.isEmpty()) {
                return StubServer.Reply.fail(400, "no files");
            }
            return StubServer.Reply.ok(String.join(",", urls));
        }));
        server.route("/api/tool/oss/file", call -> {
            JsonObject row = store.first("files", "id", call.query.get("id"));
            return row == null ? StubServer.Reply.status(404, "no such file")
                    : new StubServer.Reply(200, "application/octet-stream",
                    Base64.getDecoder().decode(row.get("content").getAsString()));
        });
        File[] images = new File("stubs/server/files").listFiles();
        for (File image : images == null ? new File[0] : images) {
            server.route("/files/" + image.getName(), call -> new StubServer.Reply(200, "image/png",
                    Files.readAllBytes(image.toPath())));
        }
    }

    private static final class Part {
        String filename;
        byte[] data;
    }

    /** The parts of a multipart body. */
    private static List<Part> parts(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                Part part = new Part();
                int f = headers.indexOf("filename=\"");
                if (f >= 0) {
                    part.filename = headers.substring(f + 10, headers.indexOf('"', f + 10));
                }
                int dataStart = headersEnd + 4;
                int dataEnd = next - 2; // the CRLF before the next delimiter
                part.data = new byte[Math.max(0, dataEnd - dataStart)];
                System.arraycopy(body, dataStart, part.data, 0, part.data.length);
                parts.add(part);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
