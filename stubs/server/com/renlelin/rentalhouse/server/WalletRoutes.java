package com.renlelin.rentalhouse.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in API paths for the wallet, rent withholding, agreements and leases (part of
 * StandInServer). The lease records (leases.json) are neutral; each path maps them to the shape
 * its bean reads, and other areas use leasesOf / statusName for the same records.
 */
public class WalletRoutes implements StandInServer.Routes {

    private static final String[] NUMERALS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};

    @Override
    public void register(StandInServer server) {
        // the member's first current (confirmed, not ended) lease, or data.lease null
        server.route("GET", "lease/first", call -> {
            JsonObject member = call.requireMember();
            JsonObject data = new JsonObject();
            for (JsonObject lease : leasesOf(server, member)) {
                if (lease.get("confirmed").getAsBoolean() && !lease.get("ended").getAsBoolean()) {
                    data.add("lease", leaseDetail(lease, member));
                    break;
                }
            }
            if (!data.has("lease")) data.add("lease", null);
            call.ok("", data);
        });
        // type 0: leases still to be confirmed (未签约); 1: confirmed ones, current and past (已签约)
        server.route("GET", "leases", call -> {
            int type = call.intParam("type", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject lease : leasesOf(server, call.requireMember())) {
                if (lease.get("confirmed").getAsBoolean() == (type == 1)) {
                    JsonObject house = lease.getAsJsonObject("house");
                    JsonObject row = new JsonObject();
                    row.add("id", lease.get("id"));
                    row.addProperty("name", house.get("name").getAsString() + house.get("building_info").getAsString());
                    row.add("address", house.get("full_address"));
                    row.add("cover_image_url", lease.get("cover_image_url"));
                    row.addProperty("status_name", statusName(lease));
                    rows.add(row);
                }
            }
            call.page("community", rows);
        });
        server.route("GET", "leases/{id}", call -> {
            JsonObject member = call.requireMember();
            JsonObject data = new JsonObject();
            data.add("lease", leaseDetail(lease(server, member, "id", call.pathParam("id")), member));
            call.ok("", data);
        });
        // query lease_id: the member confirms (signs) the lease
        server.route("POST", "leases/confirm", call -> {
            JsonObject lease = lease(server, call.requireMember(), "id", call.param("lease_id"));
            if (lease.get("confirmed").getAsBoolean()) throw new Call.Failure(422, "该租约已签约");
            lease.addProperty("confirmed", true);
            call.message(200, "签约成功");
        });
        // query lease_roomer_id, checkout_at (seconds), reason_type, remark: one application per lease
        server.route("POST", "lease/checkout", call -> {
            JsonObject lease = lease(server, call.requireMember(), "lease_roomer_id", call.param("lease_roomer_id"));
            if (!"1".equals(roomerStatus(lease)) || !lease.get("checkout").isJsonNull()) {
                throw new Call.Failure(422, "该租约不能申请退房");
            }
            if (call.param("checkout_at") == null || !call.param("checkout_at").matches("\\d+")) {
                throw new Call.Failure(422, "请选择退房时间");
            }
            JsonObject checkout = new JsonObject();
            checkout.addProperty("checkout_at", Long.parseLong(call.param("checkout_at")));
            checkout.addProperty("reason_type", call.param("reason_type"));
            checkout.addProperty("remark", call.param("remark"));
            lease.add("checkout", checkout);
            call.message(200, "退房申请已提交");
        });
    }

    /** the member's lease records, in seed order */
    public static List<JsonObject> leasesOf(StandInServer server, JsonObject member) {
        List<JsonObject> leases = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("leases")) {
            if (e.getAsJsonObject().get("member_id").getAsInt() == member.get("id").getAsInt()) leases.add(e.getAsJsonObject());
        }
        return leases;
    }

    /** the member's lease whose field (id or lease_roomer_id) is value; 404 otherwise */
    private static JsonObject lease(StandInServer server, JsonObject member, String field, String value) {
        for (JsonObject lease : leasesOf(server, member)) {
            if (lease.get(field).getAsString().equals(value)) return lease;
        }
        throw new Call.Failure(404, "租约不存在");
    }

    /** "0" to be confirmed, "1" current, "2" ended */
    private static String roomerStatus(JsonObject lease) {
        return lease.get("ended").getAsBoolean() ? "2" : lease.get("confirmed").getAsBoolean() ? "1" : "0";
    }

    public static String statusName(JsonObject lease) {
        switch (roomerStatus(lease)) {
            case "0":
                return "待签约";
            case "2":
                return "已到期";
            default:
                return lease.get("checkout").isJsonNull() ? "租赁中" : "退房申请中";
        }
    }

    /** the lease as RentDataClass.leaseRoomerInfo reads it */
    private static JsonObject leaseDetail(JsonObject lease, JsonObject member) {
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"id", "lease_roomer_id", "number", "next_pay_day", "contract_url"}) {
            detail.addProperty(key, lease.get(key).getAsString());
        }
        detail.add("house", lease.get("house"));
        detail.addProperty("deposit_amount_figure", lease.get("deposit").getAsString());
        detail.addProperty("sale_price_figure", lease.get("rent").getAsString());
        detail.addProperty("month_deposit_name", "押" + NUMERALS[lease.get("month_deposit").getAsInt()]);
        detail.addProperty("month_rent_name", "付" + NUMERALS[lease.get("month_rent").getAsInt()]);
        detail.addProperty("start_to_end", lease.get("start_at").getAsString() + "至" + lease.get("end_at").getAsString());
        String status = roomerStatus(lease);
        detail.addProperty("lease_roomer_status", status);
        detail.addProperty("roomer_status", status);
        detail.addProperty("status_name", statusName(lease));
        detail.addProperty("checked_status", String.valueOf("1".equals(status) && lease.get("checkout").isJsonNull()));
        JsonObject roomer = new JsonObject();
        for (String key : new String[]{"name", "sex", "cellphone"}) roomer.add(key, member.get(key));
        detail.add("member_info", roomer);
        return detail;
    }
}
