/*
 * News reading reward (NewsActivity): GET /news/check answers "true" while the user has not been
 * rewarded for the news item, POST /news/reward (the httpUrl the screen is given) rewards it once.
 */
package com.zallazo.ke.server;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class NewsRoutes {
    /** "user_id:news_id" of every reward paid. */
    private static final Set<String> rewarded = Collections.synchronizedSet(new HashSet<>());

    static void register(LocalServer s) {
        s.route("GET /news/check", r -> {
            String key = key(r);
            if (key == null) return LocalServer.Response.text(400, "user_id and news_id are needed");
            return LocalServer.Response.text(200, String.valueOf(!rewarded.contains(key)));
        });
        s.route("POST /news/reward", r -> {
            String key = key(r);
            if (key == null) return LocalServer.Response.text(400, "user_id and news_id are needed");
            if (!rewarded.add(key)) return LocalServer.Response.text(409, "rewarded already");
            LocalServer.log("news reward " + key);
            return LocalServer.Response.text(200, "ok");
        });
    }

    private static String key(LocalServer.Request r) {
        String user = r.param("user_id"), news = r.param("news_id");
        if (user == null || user.isEmpty() || news == null || news.isEmpty()) return null;
        return user + ":" + news;
    }
}
