/*
 * The mini-app runtime's server side: the JS SDK bundle the test command installs
 * (GET /miniapp/jssdk.zip?version=…, a small zip made for that version), the settings the test
 * command mocks (GET /miniapp/settings; a POST replaces them, as the platform's console would) and
 * the subscription-message switches the settings page sends (POST /miniapp/subscriptions; GET
 * /miniapp/subscriptions/state shows what arrived).
 */
package com.zallazo.ke.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class MiniAppRoutes {
    private static JsonObject settings;
    /** Every subscription update received, oldest first. */
    private static final JsonArray updates = new JsonArray();

    static void register(LocalServer s) {
        settings = s.seed.has("miniapp_settings") ? s.seed.getAsJsonObject("miniapp_settings") : new JsonObject();
        s.route("GET /miniapp/jssdk.zip", r -> {
            String version = r.param("version");
            if (version == null || version.isEmpty()) return LocalServer.Response.text(400, "version is needed");
            return LocalServer.Response.bytes(bundle(version), "application/zip");
        });
        s.route("GET /miniapp/settings", r -> {
            JsonObject data = new JsonObject();
            synchronized (MiniAppRoutes.class) {
                data.add("settings", settings.deepCopy());
            }
            JsonObject body = new JsonObject();
            body.add("data", data);
            return LocalServer.Response.json(body);
        });
        s.route("POST /miniapp/settings", r -> {
            synchronized (MiniAppRoutes.class) {
                settings = r.json();
            }
            return LocalServer.Response.json("{\"err_no\":0}");
        });
        s.route("POST /miniapp/subscriptions", r -> {
            JsonObject update = r.json();
            if (!update.has("appId") || !update.has("mainSwitch")) {
                return LocalServer.Response.text(400, "appId and mainSwitch are needed");
            }
            synchronized (updates) {
                updates.add(update);
            }
            LocalServer.log("subscriptions of " + update.get("appId").getAsString() + ": " + update);
            return LocalServer.Response.json("{\"err_no\":0}");
        });
        s.route("GET /miniapp/subscriptions/state", r -> {
            JsonObject state = new JsonObject();
            synchronized (updates) {
                state.add("updates", updates.deepCopy());
            }
            return LocalServer.Response.json(state);
        });
    }

    /** The bundle: the runtime's scripts named by the version they carry. */
    private static byte[] bundle(String version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("js/appservice.js"));
            zip.write(("var __sdkVersion = '" + version + "';\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
