package com.zallazo.ke.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The self-served video ad's reports (Frag_mediaplayer): one record per view (/ad/show) and per
 * download click (/ad/click), each with the user, the ad and the client's timestamp header. The token
 * header is checked as AppRoutes checks it.
 */
final class AdVideoRoutes {

    private static final List<Map<String, String>> views = new ArrayList<>();
    private static final List<Map<String, String>> clicks = new ArrayList<>();

    private AdVideoRoutes() {
    }

    static void register(LocalServer s) {
        String appKey = s.seed.has("app_key") ? s.seed.get("app_key").getAsString() : "";
        s.route("GET /ad/show", request -> record(views, request, "view", appKey));
        s.route("GET /ad/click", request -> record(clicks, request, "click", appKey));
        // How many views and clicks an ad has had.
        s.route("GET /ad/stats", request -> {
            String adId = request.param("ad_id");
            Map<String, Object> stats = new LinkedHashMap<>();
            stats.put("ad_id", adId);
            stats.put("views", count(views, adId));
            stats.put("clicks", count(clicks, adId));
            return LocalServer.Response.json(stats);
        });
    }

    private static LocalServer.Response record(List<Map<String, String>> records, LocalServer.Request request,
                                               String kind, String appKey) {
        String adId = request.param("ad_id");
        if (!AppRoutes.tokenValid(request, appKey)) {
            return LocalServer.Response.text(401, "token 无效");
        }
        if (adId == null || adId.isEmpty()) {
            return LocalServer.Response.text(400, "ad_id is required");
        }
        Map<String, String> record = new LinkedHashMap<>();
        record.put("user_id", request.param("user_id"));
        record.put("ad_id", adId);
        record.put("timestamp", request.headers.get("timestamp"));
        synchronized (records) {
            records.add(record);
        }
        LocalServer.log("ad " + kind + ": " + record);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0);
        body.put("ad_creative", record);
        return LocalServer.Response.json(body);
    }

    private static int count(List<Map<String, String>> records, String adId) {
        int n = 0;
        synchronized (records) {
            for (Map<String, String> record : records) {
                if (record.get("ad_id").equals(adId)) {
                    n++;
                }
            }
        }
        return n;
    }
}
