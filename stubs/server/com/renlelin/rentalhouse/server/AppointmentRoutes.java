package com.renlelin.rentalhouse.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in API paths of the member's viewing bookings and business appointments (part of
 * StandInServer, seed appointments.json). Viewing bookings are home's data.invitations (POST
 * invitation); business appointments are data.business_reservations: id, member_id,
 * reservation_type (1 新签, 2 续租, 3 变更, 4 退租), lease_id, community_id, house_info,
 * appointment_time, username, cellphone, lease_num, client_*, state (1 待受理, 2 已完成, 3 已拒绝),
 * refuse_reason, evaluate_star, evaluate, created_at.
 */
public class AppointmentRoutes implements StandInServer.Routes {

    private static final String[] TYPES = {"", "新签", "续租", "变更", "退租"};
    private static final String[] STATES = {"", "待受理", "已完成", "已拒绝"};

    @Override
    public void register(StandInServer server) {
        // finish_status 0: waiting for the viewing (state 1); 1: revoked, done or cancelled
        server.route("GET", "invitations", call -> {
            JsonObject me = call.requireMember();
            boolean finished = call.intParam("finish_status", 0) == 1;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : server.data.getAsJsonArray("invitations")) {
                JsonObject inv = e.getAsJsonObject();
                if (inv.get("member_id").equals(me.get("id")) && (inv.get("state").getAsInt() != 1) == finished) {
                    rows.add(0, invitation(server, call, inv, false));
                }
            }
            call.page("invitation", rows);
        });
        server.route("GET", "invitations/{id}", call -> {
            JsonObject data = new JsonObject();
            data.add("invitation", invitation(server, call, mine(server, call, "invitations", "预约不存在"), true));
            call.ok("", data);
        });
        // revoking keeps the booking, as 已撤销 (state 2)
        server.route("DELETE", "invitations/{id}", call -> {
            JsonObject inv = mine(server, call, "invitations", "预约不存在");
            if (inv.get("state").getAsInt() != 1) throw new Call.Failure(422, "该预约不能撤销");
            inv.addProperty("state", 2);
            inv.addProperty("state_text", "已撤销");
            call.message(200, "撤销成功");
        });
        // query: reservation_type, community_id (new sign) or lease_id, house_info, appointment_time, username,
        // cellphone, lease_num, client_name, client_cellphone, client_id_number
        server.route("POST", "business-reservations", call -> {
            JsonObject me = call.requireMember();
            int type = call.intParam("reservation_type", 0);
            if (type < 1 || type > 4) throw new Call.Failure(422, "请选择预约事项");
            JsonObject r = new JsonObject();
            if (isEmpty(call.param("lease_id"))) {
                if (type != 1) throw new Call.Failure(422, "请选择租约信息");
                if (isEmpty(call.param("community_id"))) throw new Call.Failure(422, "请选择小区");
                r.add("community_id", byId(server, "communities", call.param("community_id"), "小区不存在").get("id"));
            } else {
                r.add("lease_id", lease(server, me, call.param("lease_id")).get("id"));
            }
            if (isEmpty(call.param("house_info"))) throw new Call.Failure(422, "请输入楼/单元/层/房间");
            if (isEmpty(call.param("username"))) throw new Call.Failure(422, "请输入预约人姓名");
            if (!String.valueOf(call.param("cellphone")).matches("\\d{11}")) throw new Call.Failure(422, "手机号码格式不正确");
            String time = String.valueOf(call.param("appointment_time"));
            if (!time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}(:00)?")) throw new Call.Failure(422, "请输入预约时间");
            int id = 0;
            for (JsonElement e : server.data.getAsJsonArray("business_reservations")) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            r.addProperty("id", id + 1);
            r.add("member_id", me.get("id"));
            r.addProperty("reservation_type", type);
            for (String name : new String[]{"house_info", "username", "cellphone", "lease_num", "client_name", "client_cellphone", "client_id_number"}) {
                r.addProperty(name, call.param(name));
            }
            r.addProperty("appointment_time", time.substring(0, 13) + ":00");
            r.addProperty("state", 1);
            r.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            server.data.getAsJsonArray("business_reservations").add(r);
            call.message(200, "预约成功");
        });
        // state 0 all, 1 waiting, 5 done and not yet rated, 2 done; newest first
        server.route("GET", "business-reservations", call -> {
            JsonObject me = call.requireMember();
            int state = call.intParam("state", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : server.data.getAsJsonArray("business_reservations")) {
                JsonObject r = e.getAsJsonObject();
                int s = r.get("state").getAsInt();
                if (!r.get("member_id").equals(me.get("id")) || !(state == 0 || state == s || state == 5 && canEvaluate(r))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("id", r.get("id").getAsString());
                row.addProperty("type_text", TYPES[r.get("reservation_type").getAsInt()]);
                row.addProperty("state", String.valueOf(s));
                row.addProperty("state_text", STATES[s]);
                row.add("created_at", r.get("created_at"));
                row.addProperty("can_evaluate", String.valueOf(canEvaluate(r)));
                rows.add(0, row);
            }
            call.page("reservations", rows);
        });
        server.route("GET", "business-reservations/{id}", call -> {
            JsonObject r = mine(server, call, "business_reservations", "预约不存在");
            JsonObject house = r.has("lease_id") ? lease(server, call.requireMember(), r.get("lease_id").getAsString()).getAsJsonObject("house") : null;
            JsonObject community = house == null ? byId(server, "communities", r.get("community_id").getAsString(), "小区不存在") : null;
            JsonObject detail = new JsonObject();
            detail.addProperty("type_text", TYPES[r.get("reservation_type").getAsInt()]);
            detail.addProperty("state_text", STATES[r.get("state").getAsInt()]);
            detail.add("full_address", house != null ? house.get("full_address") : community.get("address"));
            detail.add("community_name", house != null ? house.get("community_name") : community.get("name"));
            for (String name : new String[]{"house_info", "cellphone", "appointment_time", "created_at", "refuse_reason",
                    "client_name", "client_cellphone", "client_id_number"}) {
                detail.add(name, r.get(name));
            }
            JsonObject data = new JsonObject();
            data.add("reservation", detail);
            call.ok("", data);
        });
        server.route("DELETE", "business-reservations/{id}", call -> {
            JsonObject r = mine(server, call, "business_reservations", "预约不存在");
            if (r.get("state").getAsInt() != 1) throw new Call.Failure(422, "该预约不能撤销");
            server.data.getAsJsonArray("business_reservations").remove(r);
            call.message(200, "撤销成功");
        });
        // query evaluate_star (e.g. "4.0"), evaluate
        server.route("POST", "business-reservations/{id}/evaluate", call -> {
            JsonObject r = mine(server, call, "business_reservations", "预约不存在");
            if (!canEvaluate(r)) throw new Call.Failure(422, "该预约不能评价");
            double star = Double.parseDouble(String.valueOf(call.param("evaluate_star")).replaceFirst("^null$", "0"));
            if (star <= 0 || star > 5) throw new Call.Failure(422, "请选择服务满意度");
            if (isEmpty(call.param("evaluate"))) throw new Call.Failure(422, "请写下你的建议或者期待");
            r.addProperty("evaluate_star", star);
            r.addProperty("evaluate", call.param("evaluate"));
            call.message(200, "评价成功");
        });
    }

    private static boolean canEvaluate(JsonObject r) {
        return r.get("state").getAsInt() == 2 && !r.has("evaluate");
    }

    /** the viewing booking as the list (and, with detail, the detail) bean reads it; times in seconds */
    private static JsonObject invitation(StandInServer server, Call call, JsonObject inv, boolean detail) {
        JsonObject h = HomeRoutes.house(server, call, HomeRoutes.seedHouse(server, inv.get("house_id").getAsString()));
        JsonObject house = new JsonObject();
        house.add("id", h.get("id"));
        house.addProperty("summary_info", h.get("name").getAsString() + " " + h.get("room_type").getAsString() + " " + h.get("area").getAsString() + "㎡");
        house.add("address", h.get("address_area"));
        house.add("cover_image_url", h.get("cover_image"));
        house.add("sale_price", h.get("price"));
        JsonObject row = new JsonObject();
        row.add("id", inv.get("id"));
        row.add("state", inv.get("state"));
        row.add("state_text", inv.get("state_text"));
        // look_time arrives in milliseconds (the picker's Date.getTime())
        row.addProperty("look_time", String.valueOf(Long.parseLong(inv.get("look_time").getAsString()) / 1000));
        row.add("house", house);
        if (detail) {
            try {
                row.addProperty("created_at", String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .parse(inv.get("created_at").getAsString()).getTime() / 1000));
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
            for (String name : new String[]{"book_name", "book_phone", "remark"}) row.add(name, inv.get(name));
        }
        return row;
    }

    /** the current member's record {id} of a list; 404 otherwise */
    private static JsonObject mine(StandInServer server, Call call, String key, String missing) {
        JsonObject me = call.requireMember();
        JsonObject record = byId(server, key, call.pathParam("id"), missing);
        if (!record.get("member_id").equals(me.get("id"))) throw new Call.Failure(404, missing);
        return record;
    }

    private static JsonObject lease(StandInServer server, JsonObject member, String id) {
        for (JsonObject lease : WalletRoutes.leasesOf(server, member)) {
            if (lease.get("id").getAsString().equals(id)) return lease;
        }
        throw new Call.Failure(404, "租约不存在");
    }

    private static JsonObject byId(StandInServer server, String key, String id, String missing) {
        for (JsonElement e : server.data.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Call.Failure(404, missing);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
