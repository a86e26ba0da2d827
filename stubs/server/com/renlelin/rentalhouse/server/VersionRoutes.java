package com.renlelin.rentalhouse.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;

/**
 * Stand-in API paths for the version check (part of StandInServer): the newest version record and
 * the package file it names.
 */
public class VersionRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        // {"data": {"aos_versions": the record with the highest int_version}}
        server.route("GET", "versions", call -> {
            JsonObject newest = null;
            for (JsonElement v : server.data.getAsJsonArray("versions")) {
                if (newest == null || v.getAsJsonObject().get("int_version").getAsInt() > newest.get("int_version").getAsInt()) {
                    newest = v.getAsJsonObject();
                }
            }
            JsonObject data = new JsonObject();
            data.add("aos_versions", newest);
            call.ok("", data);
        });
        // the package files kept beside this class
        server.route("GET", "downloads/{name}", call -> {
            try (InputStream in = VersionRoutes.class.getResourceAsStream(call.pathParam("name"))) {
                if (in == null) throw new Call.Failure(404, "404 Not Found");
                byte[] bytes = in.readAllBytes();
                call.exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                call.exchange.sendResponseHeaders(200, bytes.length);
                call.exchange.getResponseBody().write(bytes);
            }
        });
    }
}
