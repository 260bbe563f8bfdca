/*
 * Stand-in for the game platform: game catalogue, cloud config, tourist/auth login and token
 * refresh (/xyx_sdk/user/...), stats and the analytics collector. State in memory, seeded from
 * stubs/seed.json ("game_catalogue", "game_cloud_config", "game_cube_layout": the cards of each scene);
 * each game's page, the play-time report and the feedback page.
 */
package com.zallazo.ke.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class GameRoutes {
    static final class User {
        long uid;
        String device;
        String token;
        String restorePayLoad;
        int refreshCount;
    }

    private final Map<Long, User> users = new LinkedHashMap<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final Map<String, Integer> statsReports = new LinkedHashMap<>();
    private final Map<String, Integer> playTimes = new LinkedHashMap<>();
    private JsonElement catalogue;
    private JsonElement cloudConfig;
    private JsonObject cubeLayout;
    private long nextUid = 10001;

    static void register(LocalServer s) {
        GameRoutes game = new GameRoutes();
        game.catalogue = s.seed.has("game_catalogue") ? s.seed.get("game_catalogue").deepCopy() : new JsonArray();
        // Game pages are paths on this server.
        for (JsonElement g : game.catalogue.getAsJsonArray()) {
            String page = str(g.getAsJsonObject(), "url");
            String name = str(g.getAsJsonObject(), "name");
            s.route("GET " + page, r -> html(name, "<p id='user'></p><p id='games'></p><script>"
                    + "document.getElementById('user').textContent = GameJs.getUserInfo();"
                    + "document.getElementById('games').textContent = GameJs.getGameList();</script>"));
            g.getAsJsonObject().addProperty("url", "http://127.0.0.1:" + LocalServer.PORT + str(g.getAsJsonObject(), "url"));
        }
        game.cloudConfig = s.seed.has("game_cloud_config") ? s.seed.get("game_cloud_config") : new JsonObject();
        s.route("GET /xyx_sdk/game/list", r -> LocalServer.Response.json(game.catalogue));
        game.cubeLayout = s.seed.has("game_cube_layout") ? s.seed.getAsJsonObject("game_cube_layout") : new JsonObject();
        s.route("GET /xyx_sdk/cube/layout", r -> LocalServer.Response.json(
                game.cubeLayout.has(String.valueOf(r.param("scene"))) ? game.cubeLayout.get(r.param("scene")) : new JsonArray()));
        // A card's next batch ("换一批"): the ids it shows, the first moved to the end.
        s.route("GET /xyx_sdk/cube/refresh", r -> LocalServer.Response.json(game.refreshCard(r)));
        s.route("GET /xyx_sdk/cloud_config", r -> game.config());
        // The platform console: replaces the config it serves.
        s.route("POST /xyx_sdk/cloud_config", r -> game.setConfig(r));
        s.route("POST /xyx_sdk/user/tourist_login", r -> game.signed(r, game::touristLogin));
        s.route("POST /xyx_sdk/user/auth_login", r -> game.signed(r, game::authLogin));
        s.route("POST /xyx_sdk/user/refresh_token", r -> game.signed(r, game::refreshToken));
        s.route("POST /aixtask/get_stats", r -> game.signed(r, game::stats));
        // The analytics collector (https://collect.example, path kept: "/").
        s.route("POST /", r -> game.collect(r));
        s.route("POST /game/gametime_report", r -> game.playTime(r));
        s.route("GET /sdk/feedback2/index.html", r -> html("问题反馈", "<textarea></textarea><button>提交</button>"));
        s.route("GET /game_platform/state", r -> game.state());
    }

    private JsonArray refreshCard(LocalServer.Request r) {
        JsonArray cards = new JsonArray();
        JsonElement scene = cubeLayout.get(String.valueOf(r.param("scene")));
        JsonObject card = scene == null ? null : findCard(scene.getAsJsonArray(), r.param("id"));
        if (card == null || r.param("data") == null) {
            return cards;
        }
        JsonArray data = new JsonArray();
        String[] ids = r.param("data").split(",");
        for (int i = 1; i <= ids.length; i++) {
            data.add(ids[i % ids.length]);
        }
        card = card.deepCopy();
        card.getAsJsonObject("desc").add("data", data);
        cards.add(card);
        return cards;
    }

    private static JsonObject findCard(JsonArray cards, String id) {
        for (JsonElement e : cards) {
            JsonObject card = e.getAsJsonObject();
            if (id != null && id.equals(str(card, "id"))) {
                return card;
            }
            JsonElement data = card.has("desc") ? card.getAsJsonObject("desc").get("data") : null;
            if (data != null && data.isJsonArray() && data.getAsJsonArray().size() > 0 && data.getAsJsonArray().get(0).isJsonObject()) {
                JsonObject found = findCard(data.getAsJsonArray(), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private synchronized LocalServer.Response config() {
        return LocalServer.Response.json(cloudConfig);
    }

    private synchronized LocalServer.Response setConfig(LocalServer.Request r) {
        cloudConfig = r.json();
        return LocalServer.Response.json(common(0, "ok"));
    }

    private interface Handler {
        JsonObject handle(JsonObject body);
    }

    /** Account calls carry the SHA-256 of their body in the "sign" header. */
    private synchronized LocalServer.Response signed(LocalServer.Request r, Handler handler) throws Exception {
        if (!AppRoutes.sha256(r.body).equals(r.headers.get("sign"))) {
            return LocalServer.Response.json(common(1, "bad sign"));
        }
        return LocalServer.Response.json(handler.handle(r.json()));
    }

    /** One tourist account per device; each login hands out a new token. */
    private JsonObject touristLogin(JsonObject body) {
        String device = str(body, "device_id");
        User user = null;
        for (User u : users.values()) {
            if (u.device.equals(device)) user = u;
        }
        if (user == null) {
            user = new User();
            user.uid = nextUid++;
            user.device = device;
            user.restorePayLoad = UUID.randomUUID().toString();
            users.put(user.uid, user);
        }
        return loggedIn(user);
    }

    private JsonObject authLogin(JsonObject body) {
        String payload = str(body, "restore_payload");
        for (User u : users.values()) {
            if (u.restorePayLoad.equals(payload)) return loggedIn(u);
        }
        return common(2, "unknown restore payload");
    }

    private JsonObject refreshToken(JsonObject body) {
        User user = byToken(body);
        if (user == null) return common(3, "token invalid");
        user.token = UUID.randomUUID().toString();
        user.refreshCount++;
        JsonObject res = common(0, "ok");
        res.addProperty("refreshToken", user.token);
        res.addProperty("restorePayload", user.restorePayLoad);
        return res;
    }

    /** Counts the reports per app (they go out at account init, before the login answers). */
    private JsonObject stats(JsonObject body) {
        int count = statsReports.merge(str(body, "stats_app_id"), 1, Integer::sum);
        JsonObject res = common(0, "ok");
        res.addProperty("statsReports", count);
        return res;
    }

    private synchronized LocalServer.Response collect(LocalServer.Request r) {
        JsonObject event = r.json();
        events.add(event);
        LocalServer.log("event " + str(event, "table"));
        return LocalServer.Response.json(common(0, "ok"));
    }

    private synchronized LocalServer.Response state() {
        JsonObject state = new JsonObject();
        state.add("users", LocalServer.GSON.toJsonTree(users.values()));
        state.add("events", LocalServer.GSON.toJsonTree(events));
        state.add("stats", LocalServer.GSON.toJsonTree(statsReports));
        state.add("play_times", LocalServer.GSON.toJsonTree(playTimes));
        return LocalServer.Response.json(state);
    }

    private static LocalServer.Response html(String title, String body) {
        return new LocalServer.Response(200, "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>", "text/html");
    }

    /** The game host's play time on leaving a game: seconds added up per game. */
    private synchronized LocalServer.Response playTime(LocalServer.Request r) {
        JsonObject body = r.json();
        playTimes.merge(str(body, "gameid"), body.get("gametime").getAsInt(), Integer::sum);
        return LocalServer.Response.json(common(0, "ok"));
    }

    private JsonObject loggedIn(User user) {
        user.token = UUID.randomUUID().toString();
        JsonObject info = new JsonObject();
        info.addProperty("uid", user.uid);
        info.addProperty("token", user.token);
        info.addProperty("restorePayLoad", user.restorePayLoad);
        JsonObject res = common(0, "ok");
        res.add("userInfo", info);
        return res;
    }

    private User byToken(JsonObject body) {
        String token = str(body, "token");
        for (User u : users.values()) {
            if (token.equals(u.token)) return u;
        }
        return null;
    }

    private static JsonObject common(int ret, String msg) {
        JsonObject common = new JsonObject();
        common.addProperty("ret", ret);
        common.addProperty("msg", msg);
        JsonObject res = new JsonObject();
        res.add("respCommon", common);
        return res;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
