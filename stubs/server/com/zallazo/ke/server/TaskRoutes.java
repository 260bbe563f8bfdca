/*
 * The task wall's server (stand-in: the wall's own server can't be had). Seed key "task": the ASO,
 * CPA and sign task lists (in the JSON names the wall's models read), the user's tasks by state
 * and the banners, kept in memory. Answers are {"code": 0, "msg": "ok", "data": ...}; a bad request
 * gets a code other than 0.
 *   GET /task/{aso|cpa|sign}/list?page=N   page N (from 1) of the list, "page_size" tasks a page
 *   GET /task/mytask/list?state=S          the user's tasks in state auditing, complete or fail
 *   GET /task/banners?type=T&count=C       the first C banners of type T
 */
package com.zallazo.ke.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TaskRoutes {
    public static final String[] KINDS = {"aso", "cpa", "sign"};
    /** The task lists by kind. Synchronize on TaskRoutes.class to read or change the state. */
    public static final Map<String, List<JsonObject>> tasks = new LinkedHashMap<>();
    /** The user's tasks, each with its "State". */
    public static final List<JsonObject> myTasks = new ArrayList<>();
    public static final List<JsonObject> banners = new ArrayList<>();
    public static int pageSize = 10;

    static synchronized void register(LocalServer s) {
        JsonObject seed = s.seed.has("task") ? s.seed.getAsJsonObject("task") : new JsonObject();
        if (seed.has("page_size")) pageSize = seed.get("page_size").getAsInt();
        for (String kind : KINDS) tasks.put(kind, objects(seed, kind));
        myTasks.addAll(objects(seed, "my_tasks"));
        banners.addAll(objects(seed, "banners"));

        for (String kind : KINDS) {
            s.route("GET /task/" + kind + "/list", r -> {
                int page = number(r.param("page"));
                if (page < 1) return error(1, "page must be a number from 1");
                synchronized (TaskRoutes.class) {
                    List<JsonObject> list = tasks.get(kind);
                    int from = Math.min((page - 1) * pageSize, list.size());
                    return ok(array(list.subList(from, Math.min(from + pageSize, list.size()))));
                }
            });
        }
        s.route("GET /task/mytask/list", r -> {
            String state = r.param("state");
            if (!"auditing".equals(state) && !"complete".equals(state) && !"fail".equals(state)) {
                return error(1, "state must be auditing, complete or fail");
            }
            List<JsonObject> mine = new ArrayList<>();
            synchronized (TaskRoutes.class) {
                for (JsonObject task : myTasks) {
                    if (state.equals(task.get("State").getAsString())) mine.add(task);
                }
            }
            return ok(array(mine));
        });
        s.route("GET /task/banners", r -> {
            int type = number(r.param("type")), count = number(r.param("count"));
            if (type < 0 || count < 0) return error(1, "type and count must be numbers");
            List<JsonObject> shown = new ArrayList<>();
            synchronized (TaskRoutes.class) {
                for (JsonObject banner : banners) {
                    if (shown.size() < count && banner.get("Type").getAsInt() == type) shown.add(banner);
                }
            }
            return ok(array(shown));
        });
    }

    public static LocalServer.Response ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        answer.add("data", data);
        return LocalServer.Response.json(answer);
    }

    public static LocalServer.Response error(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return LocalServer.Response.json(answer);
    }

    /** A number parameter, or -1 if it is missing or not a number. */
    public static int number(String value) {
        try {
            return value == null ? -1 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static List<JsonObject> objects(JsonObject seed, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (seed.has(key)) {
            for (JsonElement e : seed.getAsJsonArray(key)) list.add(e.getAsJsonObject().deepCopy());
        }
        return list;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) array.add(o.deepCopy());
        return array;
    }
}
