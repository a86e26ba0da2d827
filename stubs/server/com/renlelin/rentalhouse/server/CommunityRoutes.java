package com.renlelin.rentalhouse.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in API paths for projects (communities) and news / policies (part of StandInServer):
 * the filtered, sorted and paged community list, the summary of a city, the detail, the
 * community search of the appointment form, and the news list and detail. Seeds:
 * communities.json, news.json.
 */
public class CommunityRoutes implements StandInServer.Routes {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneId.of("Asia/Shanghai"));

    @Override
    public void register(StandInServer server) {
        // page, sort, city_ids[], district_ids[], street_ids[], type[], locations + distance, search
        server.route("GET", "communities", call -> call.page("community", filtered(server, call, call.values("city_ids[]"))));
        // city_id and the same filters, not paged
        server.route("GET", "communities/summary", call -> {
            List<String> city = call.param("city_id") == null ? new ArrayList<>() : List.of(call.param("city_id"));
            call.ok("", data("communities", filtered(server, call, city)));
        });
        // district_id and town_id ("" = the whole district): the communities of the appointment form
        server.route("GET", "communities/house-search", call -> {
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement c : server.data.getAsJsonArray("communities")) {
                JsonObject o = c.getAsJsonObject();
                if (o.get("district_id").getAsString().equals(call.param("district_id"))
                        && (isBlank(call.param("town_id")) || o.get("town_id").getAsString().equals(call.param("town_id")))) {
                    found.add(o);
                }
            }
            call.ok("", data("communities", found));
        });
        server.route("GET", "communities/{id}", call -> call.ok("", data("community", byId(server, "communities", call.pathParam("id"), "项目不存在"))));
        // category_id, search (title or keywords), page
        server.route("GET", "news", call -> {
            List<JsonElement> found = new ArrayList<>();
            String search = call.param("search");
            for (JsonElement n : server.data.getAsJsonArray("news")) {
                JsonObject o = n.getAsJsonObject();
                if (!o.get("category_id").getAsString().equals(call.param("category_id"))) continue;
                if (!isBlank(search) && !o.get("title").getAsString().contains(search)
                        && !o.get("keywords").getAsString().contains(search)) continue;
                JsonObject row = o.deepCopy();
                row.remove("content");
                row.addProperty("time", DAY.format(Instant.ofEpochSecond(o.get("created_at").getAsLong())));
                found.add(row);
            }
            found.sort(Comparator.comparingLong((JsonElement o) -> o.getAsJsonObject().get("created_at").getAsLong()).reversed());
            JsonObject meta = new JsonObject();
            JsonObject category = byId(server, "news_categories", call.param("category_id"), "栏目不存在");
            meta.add("category_thumb_path", category.get("thumb"));
            call.page("news", found, meta);
        });
        server.route("GET", "news/{id}", call -> call.ok("", data("news", byId(server, "news", call.pathParam("id"), "文章不存在"))));
    }

    /** the communities in one of the cities (none given: all) matching the other filters, sorted */
    private static List<JsonElement> filtered(StandInServer server, Call call, List<String> cities) {
        List<String> districts = call.values("district_ids[]");
        List<String> streets = call.values("street_ids[]");
        List<String> types = call.values("type[]");
        String search = call.param("search");
        double[] here = lngLat(call.param("locations"));
        double km = parse(call.param("distance"));
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement c : server.data.getAsJsonArray("communities")) {
            JsonObject o = c.getAsJsonObject();
            if (!in(cities, o.get("city_id")) || !in(districts, o.get("district_id")) || !in(streets, o.get("town_id"))) continue;
            if (!types.isEmpty() && !anyIn(types, o.getAsJsonArray("type"))) continue;
            if (!isBlank(search) && !o.get("name").getAsString().contains(search) && !o.get("address").getAsString().contains(search)) continue;
            if (here != null && km > 0 && kmBetween(here, o.get("lng").getAsDouble(), o.get("lat").getAsDouble()) > km) continue;
            found.add(o);
        }
        // 1 newest, 3 price high to low, 4 price low to high, else (5, recommended) by id
        Comparator<JsonElement> order = Comparator.comparingInt(o -> o.getAsJsonObject().get("id").getAsInt());
        String sort = String.valueOf(call.param("sort"));
        if (sort.equals("1")) order = order.reversed();
        if (sort.equals("3") || sort.equals("4")) order = Comparator.comparingInt(CommunityRoutes::price);
        if (sort.equals("3")) order = order.reversed();
        found.sort(order);
        return found;
    }

    /** the lowest price shown: min_price, or max_price when there is no minimum */
    private static int price(JsonElement community) {
        JsonObject o = community.getAsJsonObject();
        return o.get("min_price").getAsInt() != 0 ? o.get("min_price").getAsInt() : o.get("max_price").getAsInt();
    }

    private static boolean in(List<String> wanted, JsonElement value) {
        return wanted.isEmpty() || wanted.contains(value.getAsString());
    }

    private static boolean anyIn(List<String> wanted, JsonArray values) {
        for (JsonElement value : values) {
            if (wanted.contains(value.getAsString())) return true;
        }
        return false;
    }

    /** "longitude|latitude", or null when the app has no position ("|", "null|null") */
    private static double[] lngLat(String locations) {
        String[] parts = String.valueOf(locations).split("\\|");
        if (parts.length != 2 || Double.isNaN(parse(parts[0])) || Double.isNaN(parse(parts[1]))) return null;
        return new double[]{parse(parts[0]), parse(parts[1])};
    }

    private static double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** great-circle distance in km */
    private static double kmBetween(double[] here, double lng, double lat) {
        double dLat = Math.toRadians(lat - here[1]);
        double dLng = Math.toRadians(lng - here[0]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(here[1])) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static JsonObject byId(StandInServer server, String key, String id, String missing) {
        for (JsonElement e : server.data.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Call.Failure(404, missing);
    }

    private static JsonObject data(String key, Object value) {
        JsonObject data = new JsonObject();
        if (value instanceof List) {
            JsonArray array = new JsonArray();
            for (Object o : (List<?>) value) array.add((JsonElement) o);
            data.add(key, array);
        } else {
            data.add(key, (JsonElement) value);
        }
        return data;
    }

    private static boolean isBlank(String s) {
        return s == null || s.isEmpty();
    }
}
