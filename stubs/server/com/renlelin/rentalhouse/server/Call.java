package com.renlelin.rentalhouse.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request to the stand-in API server (part of StandInServer): its parameters (query, form or
 * multipart), the current member from the session cookie, and the JSON reply helpers.
 */
public class Call {

    /** Thrown by a handler to answer {"status_code": status, "message": message}. */
    public static class Failure extends RuntimeException {
        public final int status;

        public Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public final StandInServer server;
    public final HttpExchange exchange;
    public final String method;
    /** request path without the leading slash, e.g. "auth/login" */
    public final String path;
    /** query, form and multipart text fields (later ones win) */
    public final Map<String, String> params = new HashMap<>();
    /** every value of each query or form parameter, in order (e.g. type[]=a&type[]=b) */
    public final Map<String, List<String>> lists = new HashMap<>();
    /** multipart file parts by field name */
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> pathParams = new HashMap<>();
    public final byte[] body;

    Call(StandInServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        body = exchange.getRequestBody().readAllBytes();
        parseQuery(exchange.getRequestURI().getRawQuery());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart("--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        }
    }

    private void parseQuery(String query) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(name, value);
            lists.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    private void parseMultipart(String boundary) {
        // ISO-8859-1 keeps one char per byte, so file bytes come back unchanged
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) continue;
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) {
                files.put(name.group(1), content);
            } else {
                params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    boolean matches(String[] pattern, String[] segments) {
        if (pattern.length != segments.length) return false;
        Map<String, String> found = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                found.put(pattern[i].substring(1, pattern[i].length() - 1), segments[i]);
            } else if (!pattern[i].equals(segments[i])) {
                return false;
            }
        }
        pathParams.putAll(found);
        return true;
    }

    public String param(String name) {
        return params.get(name);
    }

    public int intParam(String name, int def) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? def : Integer.parseInt(value);
    }

    /** all values of a repeated parameter (name with its [] if the app sends one), empty if absent */
    public List<String> values(String name) {
        return lists.getOrDefault(name, new ArrayList<>());
    }

    public String pathParam(String name) {
        return pathParams.get(name);
    }

    /** the request body parsed as a JSON object (Retrofit @Body) */
    public JsonObject json() {
        return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** the member of the session cookie, or null */
    public JsonObject member() {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        Matcher m = Pattern.compile("(?:^|;\\s*)" + StandInServer.SESSION_COOKIE + "=([^;]+)")
                .matcher(cookies == null ? "" : cookies);
        return m.find() ? server.sessions.get(m.group(1)) : null;
    }

    /** the member of the session cookie; without one the call is answered 401 */
    public JsonObject requireMember() {
        JsonObject member = member();
        if (member == null) throw new Failure(401, "Unauthenticated.");
        return member;
    }

    public void setCookie(String name, String value) {
        exchange.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/; HttpOnly");
    }

    public void reply(int status, JsonElement json) {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = exchange.getResponseBody()) {
            exchange.sendResponseHeaders(status, status == 204 ? -1 : bytes.length);
            if (status != 204) out.write(bytes);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static JsonObject envelope(int status, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status_code", status);
        json.addProperty("message", message);
        return json;
    }

    /** {"status_code": status, "message": message} */
    public void message(int status, String message) {
        reply(status, envelope(status, message));
    }

    /** 200 {"status_code": 200, "message": message, "data": data} (data: a JsonElement or a plain object) */
    public void ok(String message, Object data) {
        JsonObject json = envelope(200, message);
        json.add("data", data instanceof JsonElement ? (JsonElement) data : server.gson.toJsonTree(data));
        reply(200, json);
    }

    /**
     * One page of items (query page, per_page; default 1 and 10) under data.key, with
     * meta.pagination (total, count, per_page, current_page, total_pages, next_link: the same URL
     * with the next page, "" on the last one).
     */
    public void page(String key, List<? extends JsonElement> items) {
        page(key, items, new JsonObject());
    }

    /** page(key, items) with more members of meta beside pagination */
    public void page(String key, List<? extends JsonElement> items, JsonObject meta) {
        int perPage = intParam("per_page", 10);
        int page = intParam("page", 1);
        int total = items.size();
        int pages = Math.max(1, (total + perPage - 1) / perPage);
        JsonArray slice = new JsonArray();
        for (JsonElement item : items.subList(Math.min((page - 1) * perPage, total), Math.min(page * perPage, total))) {
            slice.add(item);
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total", total);
        pagination.addProperty("count", slice.size());
        pagination.addProperty("per_page", perPage);
        pagination.addProperty("current_page", page);
        pagination.addProperty("total_pages", pages);
        String query = String.valueOf(exchange.getRequestURI().getRawQuery()).replaceAll("(^|&)page=[^&]*|^null$", "");
        pagination.addProperty("next_link", page >= pages ? "" : "http://" + exchange.getRequestHeaders().getFirst("Host")
                + "/" + path + "?" + (query.isEmpty() ? "" : query.replaceFirst("^&", "") + "&") + "page=" + (page + 1));
        JsonObject data = new JsonObject();
        data.add(key, slice);
        meta.add("pagination", pagination);
        JsonObject json = envelope(200, "");
        json.add("data", data);
        json.add("meta", meta);
        reply(200, json);
    }
}
