package com.renlelin.rentalhouse.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Stand-in API paths for repairs, consulting and feedback (part of StandInServer): the member's
 * repairs by status, the leases to repair in (leases.json, via WalletRoutes), repair types, new
 * repairs with their uploaded images (AccountRoutes' upload/image), the repair's status log and
 * detail, the consulting topics and answers, feedback matters and the member's feedback.
 */
public class RepairRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        // query page, status: "all" or one status ("0" waiting, "4" accepted, "3" repairing, "1" done, "2" rejected)
        server.route("GET", "repairs", call -> {
            JsonObject member = call.requireMember();
            String status = call.param("status");
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject repair : repairsOf(server, member)) {
                if ("all".equals(status) || repair.get("status").getAsString().equals(status)) {
                    JsonObject lease = lease(server, member, repair.get("lease_id").getAsString());
                    JsonObject row = new JsonObject();
                    row.addProperty("id", repair.get("id").getAsString());
                    row.add("name", house(lease, "community_name"));
                    row.addProperty("house_summary", summary(lease));
                    JsonArray images = repair.getAsJsonArray("images");
                    row.addProperty("image_url", images.size() > 0 ? images.get(0).getAsJsonObject().get("url").getAsString()
                            : lease == null ? "" : lease.get("cover_image_url").getAsString());
                    row.addProperty("status_name", statusName(server, repair));
                    row.addProperty("send_at", repair.get("send_at").getAsString());
                    JsonArray typeName = new JsonArray();
                    for (String type : typeNames(server, repair)) {
                        JsonObject t = new JsonObject();
                        t.addProperty("name", type);
                        typeName.add(t);
                    }
                    row.add("type_name", typeName);
                    rows.add(row);
                }
            }
            call.page("repairs", rows);
        });
        // the member's current (not ended) leases to repair in
        server.route("GET", "repair/choice-lease", call -> {
            JsonObject member = call.requireMember();
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject lease : currentLeases(server, member)) {
                JsonObject row = new JsonObject();
                row.addProperty("lease_id", lease.get("id").getAsString());
                row.add("number", lease.get("number"));
                row.addProperty("address", summary(lease));
                row.add("full_address", house(lease, "full_address"));
                row.add("community_name", house(lease, "community_name"));
                row.add("building_info", house(lease, "building_info"));
                row.add("user_name", member.get("name"));
                row.add("user_cellphone", member.get("cellphone"));
                row.add("cover_image_url", lease.get("cover_image_url"));
                row.addProperty("status_name", WalletRoutes.statusName(lease));
                rows.add(row);
            }
            call.page("lease_info", rows);
        });
        // the repair types, with the member's first current lease and contact
        server.route("GET", "repair/lease-info", call -> {
            JsonObject member = call.requireMember();
            List<JsonObject> leases = currentLeases(server, member);
            JsonObject info = new JsonObject();
            info.add("types", server.data.get("repair_types"));
            info.add("name", member.get("name"));
            info.add("cellphone", member.get("cellphone"));
            if (!leases.isEmpty()) {
                info.add("lease_number", leases.get(0).get("number"));
                info.addProperty("summary_info", summary(leases.get(0)));
            }
            JsonObject data = new JsonObject();
            data.add("lease_info", info);
            call.ok("", data);
        });
        // query lease_id, desc, type ("3,1,": type ids); body {"files": [{id, url, thumbnail, path}]}
        server.route("POST", "repairs/store", call -> {
            JsonObject member = call.requireMember();
            JsonObject lease = lease(server, member, call.param("lease_id"));
            if (lease == null || lease.get("ended").getAsBoolean()) throw new Call.Failure(422, "请选择租约信息");
            JsonArray types = new JsonArray();
            for (String type : String.valueOf(call.param("type")).split(",")) {
                if (type.isEmpty()) continue;
                if (typeName(server, type) == null) throw new Call.Failure(422, "报修类型不存在");
                types.add(type);
            }
            if (types.size() == 0) throw new Call.Failure(422, "请选择报修类型");
            if (call.param("desc") == null || call.param("desc").trim().isEmpty()) throw new Call.Failure(422, "请填写描述");
            JsonArray images = new JsonArray();
            JsonElement files = call.json().get("files");
            for (JsonElement f : files == null || files.isJsonNull() ? new JsonArray() : files.getAsJsonArray()) {
                JsonObject image = new JsonObject();
                for (String key : new String[]{"id", "url", "thumbnail"}) {
                    image.add(key, f.getAsJsonObject().get(key));
                }
                images.add(image);
            }
            long now = System.currentTimeMillis() / 1000;
            JsonObject repair = new JsonObject();
            repair.addProperty("id", server.data.getAsJsonArray("repairs").size() + 1);
            repair.add("member_id", member.get("id"));
            repair.add("lease_id", lease.get("id"));
            repair.add("types", types);
            repair.addProperty("description", call.param("desc"));
            repair.add("images", images);
            repair.addProperty("status", "0");
            repair.addProperty("remarks", "");
            repair.addProperty("send_at", now);
            JsonArray logs = new JsonArray();
            logs.add(log(0, "报修已提交，等待处理", now));
            repair.add("logs", logs);
            server.data.getAsJsonArray("repairs").add(repair);
            call.message(200, "报修已提交");
        });
        // data.repair (the detail) and data.repair_logs (newest first)
        server.route("GET", "repairs/{id}", call -> {
            JsonObject member = call.requireMember();
            JsonObject repair = null;
            for (JsonObject r : repairsOf(server, member)) {
                if (r.get("id").getAsString().equals(call.pathParam("id"))) repair = r;
            }
            if (repair == null) throw new Call.Failure(404, "报修不存在");
            JsonObject lease = lease(server, member, repair.get("lease_id").getAsString());
            JsonObject detail = new JsonObject();
            detail.add("description", repair.get("description"));
            detail.add("remarks", repair.get("remarks"));
            detail.add("name", member.get("name"));
            detail.add("cellphone", member.get("cellphone"));
            JsonArray images = new JsonArray();
            for (JsonElement e : repair.getAsJsonArray("images")) {
                JsonObject image = new JsonObject();
                image.add("path_url", e.getAsJsonObject().get("url"));
                image.add("url", e.getAsJsonObject().get("url"));
                image.add("thumbnail_url", e.getAsJsonObject().get("thumbnail"));
                images.add(image);
            }
            detail.add("images_url", images);
            detail.add("status", repair.get("status"));
            detail.add("lease_number", lease == null ? null : lease.get("number"));
            detail.addProperty("house_summary", summary(lease));
            detail.addProperty("send_at", time(repair.get("send_at").getAsLong()));
            detail.addProperty("type_name", String.join(", ", typeNames(server, repair)));
            detail.add("community", community(server, lease));
            JsonArray logs = new JsonArray();
            JsonArray given = repair.getAsJsonArray("logs");
            for (int i = given.size() - 1; i >= 0; i--) {
                JsonObject l = given.get(i).getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("id", String.valueOf(i + 1));
                row.addProperty("created_at", time(l.get("created_at").getAsLong()));
                row.add("status", l.get("status"));
                row.add("description", l.get("description"));
                logs.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("repair", detail);
            data.add("repair_logs", logs);
            call.ok("", data);
        });
        // query search: the topics whose title or answers hold it (all without it)
        server.route("GET", "consultations", call -> {
            String search = call.param("search");
            JsonArray topics = new JsonArray();
            for (JsonElement e : server.data.getAsJsonArray("consultations")) {
                JsonObject c = e.getAsJsonObject();
                if (search == null || search.isEmpty() || c.get("title").getAsString().contains(search)
                        || c.get("answers").toString().contains(search)) {
                    JsonObject topic = new JsonObject();
                    for (String key : new String[]{"id", "title", "icon"}) {
                        topic.add(key, c.get(key));
                    }
                    topics.add(topic);
                }
            }
            JsonObject data = new JsonObject();
            data.add("consultation", topics);
            call.ok("", data);
        });
        server.route("GET", "consultations/{id}", call -> {
            for (JsonElement e : server.data.getAsJsonArray("consultations")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(call.pathParam("id"))) {
                    JsonObject data = new JsonObject();
                    data.add("consultations", e.getAsJsonObject().get("answers"));
                    call.ok("", data);
                    return;
                }
            }
            throw new Call.Failure(404, "咨询不存在");
        });
        // the feedback matters: a plain JSON array, no envelope
        server.route("GET", "storage/data/matters.json", call -> call.reply(200, server.data.get("matters")));
        // one page of the member's feedback, newest first
        server.route("GET", "feedback", call -> {
            JsonObject member = call.requireMember();
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : server.data.getAsJsonArray("feedback")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("member_id").getAsInt() != member.get("id").getAsInt()) continue;
                JsonObject row = new JsonObject();
                row.addProperty("matter", matterName(server, f.get("matter_id").getAsString()));
                row.add("content", f.get("content"));
                row.addProperty("created_at", f.get("created_at").getAsString());
                row.addProperty("is_reply", !f.get("reply").isJsonNull());
                if (!f.get("reply").isJsonNull()) {
                    JsonObject reply = new JsonObject();
                    reply.add("content", f.get("reply"));
                    row.add("reply", reply);
                }
                row.add("images", f.get("images"));
                rows.add(0, row);
            }
            call.page("feedback", rows);
        });
        // query matter_id, images[] (uploaded image ids, repeated), feedback_content
        server.route("POST", "feedback", call -> {
            JsonObject member = call.requireMember();
            String matterId = call.param("matter_id");
            if (matterId == null || matterName(server, matterId) == null) throw new Call.Failure(422, "请选择反馈事项");
            String content = call.param("feedback_content");
            if (content == null || content.trim().isEmpty()) throw new Call.Failure(422, "请确认反馈内容");
            JsonArray images = new JsonArray();
            for (String id : call.values("images[]")) {
                // served back where AccountRoutes keeps the uploads
                String url = "http://" + call.exchange.getRequestHeaders().getFirst("Host") + "/storage/uploads/" + id + ".jpg";
                JsonObject image = new JsonObject();
                image.addProperty("url", url);
                image.addProperty("thumbnail_url", url);
                images.add(image);
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", server.data.getAsJsonArray("feedback").size() + 1);
            feedback.add("member_id", member.get("id"));
            feedback.addProperty("matter_id", matterId);
            feedback.addProperty("content", content);
            feedback.add("images", images);
            feedback.addProperty("created_at", System.currentTimeMillis() / 1000);
            feedback.add("reply", null);
            server.data.getAsJsonArray("feedback").add(feedback);
            call.message(200, "反馈已提交");
        });
    }

    private static List<JsonObject> repairsOf(StandInServer server, JsonObject member) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("repairs")) {
            if (e.getAsJsonObject().get("member_id").getAsInt() == member.get("id").getAsInt()) rows.add(0, e.getAsJsonObject());
        }
        return rows;
    }

    private static List<JsonObject> currentLeases(StandInServer server, JsonObject member) {
        List<JsonObject> leases = new ArrayList<>();
        for (JsonObject lease : WalletRoutes.leasesOf(server, member)) {
            if (!lease.get("ended").getAsBoolean()) leases.add(lease);
        }
        return leases;
    }

    /** the member's lease of that id, or null */
    private static JsonObject lease(StandInServer server, JsonObject member, String id) {
        for (JsonObject lease : WalletRoutes.leasesOf(server, member)) {
            if (lease.get("id").getAsString().equals(id)) return lease;
        }
        return null;
    }

    private static JsonElement house(JsonObject lease, String key) {
        return lease == null ? null : lease.getAsJsonObject("house").get(key);
    }

    /** e.g. "金水公租苑 3号楼2单元501室" */
    private static String summary(JsonObject lease) {
        return lease == null ? "" : house(lease, "community_name").getAsString() + " " + house(lease, "building_info").getAsString();
    }

    /** name, lat, lng of the lease's community (communities.json) */
    private static JsonObject community(StandInServer server, JsonObject lease) {
        JsonObject community = new JsonObject();
        for (JsonElement e : server.data.getAsJsonArray("communities")) {
            JsonObject c = e.getAsJsonObject();
            if (lease != null && c.get("id").getAsString().equals(lease.get("community_id").getAsString())) {
                community.add("name", c.get("name"));
                community.addProperty("lat", c.get("lat").getAsString());
                community.addProperty("lng", c.get("lng").getAsString());
            }
        }
        return community;
    }

    private static String statusName(StandInServer server, JsonObject repair) {
        return server.data.getAsJsonObject("repair_status_names").get(repair.get("status").getAsString()).getAsString();
    }

    private static String typeName(StandInServer server, String id) {
        for (JsonElement t : server.data.getAsJsonArray("repair_types")) {
            if (t.getAsJsonObject().get("id").getAsString().equals(id)) return t.getAsJsonObject().get("name").getAsString();
        }
        return null;
    }

    private static List<String> typeNames(StandInServer server, JsonObject repair) {
        List<String> names = new ArrayList<>();
        for (JsonElement type : repair.getAsJsonArray("types")) {
            names.add(typeName(server, type.getAsString()));
        }
        return names;
    }

    private static String matterName(StandInServer server, String id) {
        for (JsonElement m : server.data.getAsJsonArray("matters")) {
            if (m.getAsJsonObject().get("id").getAsString().equals(id)) return m.getAsJsonObject().get("name").getAsString();
        }
        return null;
    }

    private static JsonObject log(int status, String description, long createdAt) {
        JsonObject log = new JsonObject();
        log.addProperty("status", status);
        log.addProperty("description", description);
        log.addProperty("created_at", createdAt);
        return log;
    }

    /** seconds as "yyyy-MM-dd HH:mm:ss" (Beijing time) */
    private static String time(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(seconds * 1000));
    }
}
