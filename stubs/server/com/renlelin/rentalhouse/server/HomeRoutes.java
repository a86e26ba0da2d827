package com.renlelin.rentalhouse.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in API paths of the Home tab (part of StandInServer, seed home.json): the nav grid, app/init
 * (banners, cities), the area tree, recommended houses, the house list with its filters, the house
 * detail (a house takes its name, type and place from its community in communities.json),
 * favourites (data.house_collections: member_id, house_id) and viewing bookings (data.invitations:
 * id, member_id, house_id, book_name, book_phone, book_sex, look_time as sent, remark, state,
 * state_text, created_at).
 */
public class HomeRoutes implements StandInServer.Routes {

    private static final String[] CONFIG_KEYS = {"aircond", "bed", "desk", "wardrobe", "toilet", "wifi", "waterheater",
            "washer", "fridge", "tv", "gas_stove", "range_hood", "sofa", "veranda", "microwave", "induction_cooker",
            "heat", "simple", "hardcover"};
    private static final Map<String, String> TYPE_NAMES = Map.of("public", "公租房", "talent", "人才房", "leasehold", "租赁房");

    @Override
    public void register(StandInServer server) {
        server.route("GET", "nav", call -> {
            JsonObject data = new JsonObject();
            data.add("nav", server.data.get("nav"));
            call.ok("", data);
        });
        server.route("GET", "app/init", call -> {
            JsonObject data = server.data.getAsJsonObject("app_init").deepCopy();
            for (JsonElement c : data.getAsJsonArray("carousels")) {
                c.getAsJsonObject().addProperty("img_path", absolute(call, c.getAsJsonObject().get("img_path").getAsString()));
            }
            call.ok("", data);
        });
        // the area tree of one province: [{name, children: districts [{id, pid, name, children: streets}]}], as a file
        server.route("GET", "storage/area/{file}", call -> {
            JsonElement tree = server.data.getAsJsonObject("areas").get(call.pathParam("file").replaceFirst("\\.json$", ""));
            if (tree == null) throw new Call.Failure(404, "404 Not Found");
            call.reply(200, tree);
        });
        server.route("GET", "house/recommend", call -> {
            String city = call.param("city_id");
            call.page("house", houses(server, call, h -> areaOf(server, h)[0].get("id").getAsString().equals(city)));
        });
        server.route("GET", "houses", call -> {
            List<JsonObject> rows = houses(server, call, matcher(server, call));
            String sort = String.valueOf(call.param("sort"));
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(h -> Double.parseDouble(h.get("price").getAsString()));
            if ("1".equals(sort)) rows.sort(Comparator.comparingInt((JsonObject h) -> h.get("id").getAsInt()).reversed());
            if ("3".equals(sort)) rows.sort(byPrice.reversed());
            if ("4".equals(sort)) rows.sort(byPrice);
            call.page("house", rows);
        });
        server.route("GET", "houses/{id}", call -> {
            JsonObject data = new JsonObject();
            data.add("house", house(server, call, seedHouse(server, call.pathParam("id"))));
            call.ok("", data);
        });
        server.route("GET", "house/collections", call -> {
            JsonObject me = call.requireMember();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement c : server.data.getAsJsonArray("house_collections")) {
                if (c.getAsJsonObject().get("member_id").equals(me.get("id"))) {
                    JsonObject row = new JsonObject();
                    row.add("house", house(server, call, seedHouse(server, c.getAsJsonObject().get("house_id").getAsString())));
                    rows.add(row);
                }
            }
            call.page("collection", rows);
        });
        server.route("POST", "house/collections", call -> {
            JsonObject me = call.requireMember();
            JsonObject h = seedHouse(server, call.param("house_id"));
            if (!has(server, "house_collections", me, h)) {
                JsonObject c = new JsonObject();
                c.add("member_id", me.get("id"));
                c.add("house_id", h.get("id"));
                server.data.getAsJsonArray("house_collections").add(c);
            }
            call.message(200, "收藏成功");
        });
        server.route("POST", "house/collections/batch-delete", call -> {
            JsonObject me = call.requireMember();
            List<String> ids = call.values("house_ids[]");
            if (ids.isEmpty()) throw new Call.Failure(422, "请确认取消的房源");
            JsonArray all = server.data.getAsJsonArray("house_collections");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject c = all.get(i).getAsJsonObject();
                if (c.get("member_id").equals(me.get("id")) && ids.contains(c.get("house_id").getAsString())) all.remove(i);
            }
            call.message(200, "取消收藏成功");
        });
        server.route("POST", "invitation", call -> {
            JsonObject me = call.requireMember();
            JsonObject h = seedHouse(server, call.param("house_id"));
            if (isEmpty(call.param("book_name"))) throw new Call.Failure(422, "请填写姓名");
            if (!String.valueOf(call.param("book_phone")).matches("\\d{11}")) throw new Call.Failure(422, "手机号码格式不正确");
            if (!String.valueOf(call.param("look_time")).matches("[1-9]\\d*")) throw new Call.Failure(422, "请选择看房时间");
            JsonArray invitations = server.data.getAsJsonArray("invitations");
            JsonObject inv = new JsonObject();
            inv.addProperty("id", invitations.size() + 1);
            inv.add("member_id", me.get("id"));
            inv.add("house_id", h.get("id"));
            for (String name : new String[]{"book_name", "book_phone", "book_sex", "look_time", "remark"}) {
                inv.addProperty(name, call.param(name));
            }
            inv.addProperty("state", 1);
            inv.addProperty("state_text", "待看房");
            inv.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            invitations.add(inv);
            call.message(200, "预约成功");
        });
    }

    /** the house list filters of HouseAllDataSource */
    private static Predicate<JsonObject> matcher(StandInServer server, Call call) {
        List<String> cities = call.values("city_ids[]");
        List<String> districts = call.values("district_ids[]");
        List<String> streets = call.values("street_ids[]");
        List<String> bedrooms = call.values("bedroom_count[]");
        List<String> types = call.values("type[]");
        List<String> rentTypes = call.values("rent_type[]");
        List<String> areas = call.values("search_area[]");
        String community = call.param("community_id");
        String search = call.param("search");
        String config = call.param("search_config");
        double[] near = near(call);
        return h -> {
            JsonObject[] at = areaOf(server, h);
            JsonObject c = community(server, h);
            double price = Double.parseDouble(h.get("price").getAsString());
            double area = Double.parseDouble(h.get("area").getAsString());
            return in(cities, at[0].get("id")) && in(districts, at[1].get("id")) && in(streets, at[2].get("id"))
                    && in(bedrooms, h.get("bedroom_count")) && in(rentTypes, h.get("rent_type"))
                    && (types.isEmpty() || types.stream().anyMatch(t -> c.getAsJsonArray("type").contains(new JsonPrimitive(t))))
                    && (isEmpty(community) || community.equals(h.get("community_id").getAsString()))
                    && (isEmpty(call.param("price_min")) || price >= Double.parseDouble(call.param("price_min")))
                    && (isEmpty(call.param("price_max")) || price <= Double.parseDouble(call.param("price_max")))
                    && (isEmpty(search) || (c.get("name").getAsString() + at[1].get("name").getAsString()
                    + at[2].get("name").getAsString()).contains(search))
                    && (isEmpty(config) || configs(h).containsAll(List.of(config.trim().split("\\s*,\\s*"))))
                    && (areas.isEmpty() || areas.stream().anyMatch(r -> inRange(r, area)))
                    && (near == null || km(near[1], near[0], c.get("lat").getAsDouble(), c.get("lng").getAsDouble()) <= near[2]);
        };
    }

    /** locations "lng|lat" and distance (km, 0 = no limit) -> {lng, lat, km}, or null when not narrowing */
    private static double[] near(Call call) {
        try {
            String[] at = call.param("locations").split("\\|");
            double distance = Double.parseDouble(call.param("distance"));
            return distance > 0 ? new double[]{Double.parseDouble(at[0]), Double.parseDouble(at[1]), distance} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** "30,50" (both ends included) or "111" (that and more) */
    private static boolean inRange(String range, double area) {
        String[] ends = range.split(",");
        return area >= Double.parseDouble(ends[0]) && (ends.length < 2 || area <= Double.parseDouble(ends[1]));
    }

    private static boolean in(List<String> wanted, JsonElement value) {
        return wanted.isEmpty() || wanted.contains(value.getAsString());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static List<JsonObject> houses(StandInServer server, Call call, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement h : server.data.getAsJsonArray("houses")) {
            if (filter.test(h.getAsJsonObject())) rows.add(house(server, call, h.getAsJsonObject()));
        }
        return rows;
    }

    static JsonObject seedHouse(StandInServer server, String id) {
        for (JsonElement h : server.data.getAsJsonArray("houses")) {
            if (h.getAsJsonObject().get("id").getAsString().equals(id)) return h.getAsJsonObject();
        }
        throw new Call.Failure(404, "房源不存在");
    }

    /** the house's community (communities.json): name, type, place */
    private static JsonObject community(StandInServer server, JsonObject house) {
        for (JsonElement c : server.data.getAsJsonArray("communities")) {
            if (c.getAsJsonObject().get("id").equals(house.get("community_id"))) return c.getAsJsonObject();
        }
        throw new IllegalStateException("house " + house.get("id") + ": no community " + house.get("community_id"));
    }

    /** {city, district, street} of the house's community in the area tree */
    private static JsonObject[] areaOf(StandInServer server, JsonObject house) {
        JsonElement town = community(server, house).get("town_id");
        for (Map.Entry<String, JsonElement> province : server.data.getAsJsonObject("areas").entrySet()) {
            for (JsonElement city : province.getValue().getAsJsonArray()) {
                for (JsonElement district : city.getAsJsonObject().getAsJsonArray("children")) {
                    for (JsonElement street : district.getAsJsonObject().getAsJsonArray("children")) {
                        if (street.getAsJsonObject().get("id").equals(town)) {
                            return new JsonObject[]{city.getAsJsonObject(), district.getAsJsonObject(), street.getAsJsonObject()};
                        }
                    }
                }
            }
        }
        throw new IllegalStateException("house " + house.get("id") + ": street not in the area tree");
    }

    private static List<String> configs(JsonObject house) {
        List<String> all = new ArrayList<>();
        for (String key : new String[]{"configs", "flat_configs"}) {
            if (house.has(key)) house.getAsJsonArray(key).forEach(c -> all.add(c.getAsString()));
        }
        return all;
    }

    /** {key: 1 or 0} for every configuration key */
    private static JsonObject configMap(JsonObject house, String key) {
        List<String> have = new ArrayList<>();
        if (house.has(key)) house.getAsJsonArray(key).forEach(c -> have.add(c.getAsString()));
        JsonObject map = new JsonObject();
        for (String k : CONFIG_KEYS) map.addProperty(k, have.contains(k) ? 1 : 0);
        return map;
    }

    /** whether the list (house_collections, invitations) has a record of the member for the house */
    private static boolean has(StandInServer server, String list, JsonObject member, JsonObject house) {
        for (JsonElement r : server.data.getAsJsonArray(list)) {
            if (r.getAsJsonObject().get("member_id").equals(member.get("id"))
                    && r.getAsJsonObject().get("house_id").equals(house.get("id"))) return true;
        }
        return false;
    }

    private static String absolute(Call call, String path) {
        return "http://" + call.exchange.getRequestHeaders().getFirst("Host") + "/" + path;
    }

    /** the house as the list and detail beans read it */
    static JsonObject house(StandInServer server, Call call, JsonObject seed) {
        JsonObject[] at = areaOf(server, seed);
        JsonObject c = community(server, seed);
        JsonObject h = new JsonObject();
        int id = seed.get("id").getAsInt();
        h.addProperty("id", id);
        h.add("community_id", seed.get("community_id"));
        h.add("name", c.get("name"));
        for (String key : new String[]{"room_type", "area", "price", "floor", "book_phone", "rent_type"}) {
            h.add(key, seed.get(key));
        }
        h.add("city_name", at[0].get("name"));
        h.add("district_name", at[1].get("name"));
        h.add("street", at[2].get("name"));
        h.addProperty("type", TYPE_NAMES.get(c.getAsJsonArray("type").get(0).getAsString()));
        h.addProperty("rent_type_name", "whole".equals(seed.get("rent_type").getAsString()) ? "整租" : "合租");
        List<String> configs = configs(seed);
        h.addProperty("decoration_type", configs.contains("hardcover") ? "精装" : configs.contains("simple") ? "简装" : "");
        h.addProperty("cover_image", absolute(call, "storage/house/" + id + "-1.jpg"));
        JsonArray pictures = new JsonArray();
        for (int n = 1; n <= 2; n++) {
            JsonObject p = new JsonObject();
            p.addProperty("src", absolute(call, "storage/house/" + id + "-" + n + ".jpg"));
            p.addProperty("org_src", absolute(call, "storage/house/" + id + "-" + n + "-org.jpg"));
            pictures.add(p);
        }
        h.add("pictures", pictures);
        h.add("lat", c.get("lat"));
        h.add("lng", c.get("lng"));
        h.addProperty("sn", String.format("FY%06d", id));
        h.add("address_area", c.get("address"));
        h.addProperty("description", c.get("name").getAsString() + " " + seed.get("room_type").getAsString() + "，" + seed.get("area").getAsString() + "㎡");
        h.addProperty("building_info", seed.get("floor").getAsString() + "层");
        h.addProperty("allow_sign_online", seed.has("allow_sign_online") ? seed.get("allow_sign_online").getAsString() : "1");
        h.addProperty("rent_status", seed.has("rent_status") ? seed.get("rent_status").getAsString() : "empty");
        JsonObject me = call.member();
        // a member who has booked a viewing of the house cannot book it again
        h.addProperty("can_invitation", (!seed.has("can_invitation") || seed.get("can_invitation").getAsBoolean())
                && (me == null || !has(server, "invitations", me, seed)));
        h.addProperty("is_collect", me != null && has(server, "house_collections", me, seed));
        if ("whole".equals(seed.get("rent_type").getAsString())) {
            h.add("fittings", configMap(seed, "configs"));
        } else {
            h.add("room_configs", configMap(seed, "configs"));
            h.add("flat_configs", configMap(seed, "flat_configs"));
        }
        return h;
    }
}
