package com.renlelin.rentalhouse.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in API paths for the account (part of StandInServer): image upload (kept in memory and
 * served back by URL) and the member's messages.
 */
public class AccountRoutes implements StandInServer.Routes {

    /** uploaded file name -> bytes, served at storage/uploads/{name} */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    @Override
    public void register(StandInServer server) {
        // multipart part "file": kept and answered with data.image {id, url, thumbnail, path}
        server.route("POST", "upload/image", call -> {
            call.requireMember();
            byte[] bytes = call.files.get("file");
            if (bytes == null || bytes.length == 0) throw new Call.Failure(422, "请选择图片");
            int id = uploads.size() + 1;
            String name = id + ".jpg";
            uploads.put(name, bytes);
            String path = "storage/uploads/" + name;
            JsonObject image = new JsonObject();
            image.addProperty("id", String.valueOf(id));
            image.addProperty("url", "http://" + call.exchange.getRequestHeaders().getFirst("Host") + "/" + path);
            image.addProperty("thumbnail", image.get("url").getAsString());
            image.addProperty("path", path);
            JsonObject data = new JsonObject();
            data.add("image", image);
            call.ok("上传成功", data);
        });
        server.route("GET", "storage/uploads/{name}", call -> {
            byte[] bytes = uploads.get(call.pathParam("name"));
            if (bytes == null) throw new Call.Failure(404, "404 Not Found");
            call.exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            try (OutputStream out = call.exchange.getResponseBody()) {
                call.exchange.sendResponseHeaders(200, bytes.length);
                out.write(bytes);
            }
        });
        // unread count of all messages, and per type (bill, lease) the unread count and the latest
        server.route("GET", "msg", call -> {
            JsonObject me = call.requireMember();
            JsonObject msg = new JsonObject();
            int unread = 0;
            for (String type : new String[]{"bill", "lease"}) {
                List<JsonElement> rows = messages(server, me, type);
                int count = 0;
                for (JsonElement m : rows) {
                    if (!m.getAsJsonObject().get("read").getAsBoolean()) count++;
                }
                unread += count;
                JsonObject first = new JsonObject();
                first.addProperty("date", rows.isEmpty() ? "" : rows.get(0).getAsJsonObject().get("date").getAsString());
                first.addProperty("title", rows.isEmpty() ? "" : rows.get(0).getAsJsonObject().get("title").getAsString());
                JsonObject info = new JsonObject();
                info.addProperty("unread_count", String.valueOf(count));
                info.add("first", first);
                msg.add(type, info);
            }
            JsonObject data = new JsonObject();
            data.add("msg", msg);
            data.addProperty("unread_count", String.valueOf(unread));
            call.ok("", data);
        });
        // one page of the member's messages of a type, newest first; the page shown is read
        server.route("GET", "msg/{type}", call -> {
            List<JsonElement> rows = messages(server, call.requireMember(), call.pathParam("type"));
            int perPage = call.intParam("per_page", 10);
            int from = (call.intParam("page", 1) - 1) * perPage;
            for (JsonElement m : rows.subList(Math.min(from, rows.size()), Math.min(from + perPage, rows.size()))) {
                m.getAsJsonObject().addProperty("read", true);
            }
            call.page("msg", rows);
        });
    }

    /** the member's messages of a type, newest first */
    private static List<JsonElement> messages(StandInServer server, JsonObject member, String type) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement m : server.data.getAsJsonArray("messages")) {
            JsonObject o = m.getAsJsonObject();
            if (o.get("member_id").getAsInt() == member.get("id").getAsInt() && o.get("type").getAsString().equals(type)) {
                rows.add(o);
            }
        }
        rows.sort((a, b) -> b.getAsJsonObject().get("date").getAsString().compareTo(a.getAsJsonObject().get("date").getAsString()));
        return rows;
    }
}
