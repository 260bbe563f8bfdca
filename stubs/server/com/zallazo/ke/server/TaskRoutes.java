/*
 * The task wall's server (stand-in: the wall's own server can't be had). Seed key "task": the ASO,
 * CPA and sign task lists (in the JSON names the wall's models read), the user's tasks by state
 * and the banners, kept in memory. Answers are {"code": 0, "msg": "ok", "data": ...}; a bad request
 * gets a code other than 0.
 *   GET /task/{aso|cpa|sign}/list?page=N   page N (from 1) of the list, "page_size" tasks a page
 *   GET /task/mytask/list?state=S          the user's tasks in state auditing, complete or fail
 *   GET /task/banners?type=T&count=C       the first C banners of type T
 * A task's detail (body JSON with its "TaskId"):
 *   POST /task/apply     locks a free task for the user (one less left), at step 2
 *   POST /task/step      reports the step reached ("Step", "Images"): 2 applies, -1 gives it up, 8 submits
 *   POST /task/upload    keeps the image in the body, answers the "Url" it is kept under
 *   POST /task/identity  takes the "Identities", each checked by its type (1 phone, 2 ID card)
 *   POST /task/submit    the task goes under my tasks as auditing ("Images": its screenshots)
 *   POST /task/release   gives the task up: it is free again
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
        registerDetail(s);
    }

    /** Uploaded images by id. */
    public static final List<byte[]> images = new ArrayList<>();

    static void registerDetail(LocalServer s) {
        s.route("POST /task/apply", r -> detail(r, (task, body) -> apply(task)));
        s.route("POST /task/step", r -> detail(r, (task, body) -> {
            int step = body.has("Step") ? body.get("Step").getAsInt() : 0;
            if (!task.get("IsUnderway").getAsBoolean()) return step == 2 ? apply(task) : error(4, "任务未领取");
            if (body.has("Images")) task.add("Images", body.get("Images"));
            if (step == -1) return release(task);
            if (step == 8) return submit(task);
            task.addProperty("LockedTaskCurrentStep", Math.max(step, task.get("LockedTaskCurrentStep").getAsInt()));
            return ok(task.deepCopy());
        }));
        s.route("POST /task/upload", r -> {
            if (r.raw.length == 0) return error(1, "no image");
            synchronized (TaskRoutes.class) {
                images.add(r.raw);
                JsonObject data = new JsonObject();
                data.addProperty("Url", "http://127.0.0.1:" + LocalServer.PORT + "/task/image?id=" + (images.size() - 1));
                return ok(data);
            }
        });
        s.route("POST /task/identity", r -> detail(r, (task, body) -> {
            if (!task.get("IsUnderway").getAsBoolean()) return error(4, "任务未领取");
            JsonArray wanted = task.has("CPATaskSubmitIdentities") ? task.getAsJsonArray("CPATaskSubmitIdentities") : new JsonArray();
            JsonArray given = body.has("Identities") ? body.getAsJsonArray("Identities") : new JsonArray();
            if (given.size() != wanted.size()) return error(5, "信息不全");
            for (int i = 0; i < wanted.size(); i++) {
                int type = wanted.get(i).getAsJsonObject().get("IdentityType").getAsInt();
                String value = given.get(i).getAsString();
                if (type == 1 ? !value.matches("1\\d{10}") : type == 2 ? !value.matches("\\d{17}[\\dXx]") : value.isEmpty()) {
                    return error(5, "信息有误: " + wanted.get(i).getAsJsonObject().get("IdentityValue").getAsString());
                }
            }
            task.add("Identities", given);
            return ok(task.deepCopy());
        }));
        s.route("POST /task/submit", r -> detail(r, (task, body) -> {
            if (!task.get("IsUnderway").getAsBoolean()) return error(4, "任务未领取");
            if (body.has("Images")) task.add("Images", body.get("Images"));
            return submit(task);
        }));
        s.route("POST /task/release", r -> detail(r, (task, body) -> {
            if (!task.get("IsUnderway").getAsBoolean()) return error(4, "任务未领取");
            return release(task);
        }));
    }

    interface Detail {
        LocalServer.Response handle(JsonObject task, JsonObject body);
    }

    /** Runs the route on the task named by the body's TaskId, under the state's lock. */
    static LocalServer.Response detail(LocalServer.Request r, Detail route) {
        JsonObject body = r.json();
        int id = body.has("TaskId") ? body.get("TaskId").getAsInt() : -1;
        synchronized (TaskRoutes.class) {
            for (List<JsonObject> list : tasks.values()) {
                for (JsonObject task : list) {
                    if (task.get("ID").getAsInt() == id) return route.handle(task, body);
                }
            }
        }
        return error(2, "no task " + id);
    }

    static LocalServer.Response apply(JsonObject task) {
        if (task.get("IsUnderway").getAsBoolean()) return ok(task.deepCopy());
        if (task.get("SurplusCount").getAsInt() <= 0) return error(3, "任务已抢完");
        task.addProperty("SurplusCount", task.get("SurplusCount").getAsInt() - 1);
        task.addProperty("IsUnderway", true);
        task.addProperty("LockedTaskId", task.get("ID").getAsInt());
        task.addProperty("LockedTaskCurrentStep", 2);
        return ok(task.deepCopy());
    }

    /** Screenshots short of the task's samples are refused; else the task waits for review. */
    static LocalServer.Response submit(JsonObject task) {
        boolean aso = task.has("AsoTaskTipTemplete");
        int samples = aso ? (task.get("IsScreenshot").getAsBoolean() ? task.getAsJsonObject("AsoTaskTipTemplete").getAsJsonArray("ScreenshotSimples").size() : 0)
                : (task.get("IsSubmitScreenshot").getAsBoolean() ? task.getAsJsonArray("CPATaskSubmitStepsImageUrls").size() : 0);
        if ((task.has("Images") ? task.getAsJsonArray("Images").size() : 0) < samples) return error(6, "截图不足");
        if (!aso && task.get("IsSubmitIdentity").getAsBoolean() && !task.has("Identities")) return error(5, "信息不全");
        task.addProperty("IsUnderway", false);
        task.addProperty("LockedTaskCurrentStep", 8);
        JsonObject mine = new JsonObject();
        mine.addProperty("State", "auditing");
        mine.addProperty("TaskId", task.get("ID").getAsInt());
        mine.add("PromoticalAppIconUrl", task.get(aso ? "PromoticalAppIconUrl" : "TaskIconUrl"));
        mine.add("PromoticalAppName", task.get(aso ? "PromoticalAppName" : "TaskName"));
        mine.addProperty("Remark", "审核中");
        mine.addProperty("Timetip", "刚刚");
        myTasks.add(mine);
        return ok(task.deepCopy());
    }

    static LocalServer.Response release(JsonObject task) {
        task.addProperty("IsUnderway", false);
        task.addProperty("LockedTaskId", 0);
        task.addProperty("LockedTaskCurrentStep", 0);
        task.remove("Images");
        task.remove("Identities");
        task.addProperty("SurplusCount", task.get("SurplusCount").getAsInt() + 1);
        return ok(task.deepCopy());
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
