/*
 * Stand-in for the app's own backend (ApiManager's calls): devices, accounts, a captcha in place of the
 * captcha service, SMS/voice codes printed to the server log in place of the SMS gateway, WeChat and
 * one-click logins resolved from the seed (key "app" of stubs/seed.json) in place of those services.
 */
package com.zallazo.ke.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

final class AppRoutes {
    static final class User {
        int id;
        String phone;
        String openid;
        int score;
    }

    private final String appKey;
    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, String> devices = new HashMap<>();      // imei -> device id
    private final Map<String, String> tickets = new HashMap<>();      // captcha ticket -> randstr
    private final Map<String, Boolean> captchaPassed = new HashMap<>(); // phone -> may ask for a code
    private final Map<String, String> codes = new HashMap<>();        // phone -> code sent
    private final Map<String, Integer> mergeAllowed = new HashMap<>(); // phone -> user who proved it
    private final Map<String, Integer> uploads = new HashMap<>();     // user:day -> score uploads
    private int nextId = 20001;

    private AppRoutes(JsonObject seed, String appKey) {
        this.seed = seed;
        this.appKey = appKey;
        if (seed.has("users")) {
            for (JsonElement e : seed.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                User user = new User();
                user.id = u.get("id").getAsInt();
                user.phone = u.has("phone") ? u.get("phone").getAsString() : null;
                user.openid = u.has("openid") ? u.get("openid").getAsString() : null;
                users.put(user.id, user);
            }
        }
    }

    static void register(LocalServer s) {
        AppRoutes app = new AppRoutes(s.seed.has("app") ? s.seed.getAsJsonObject("app") : new JsonObject(),
                s.seed.has("app_key") ? s.seed.get("app_key").getAsString() : "");
        s.route("GET /", r -> new LocalServer.Response(200, CAPTCHA_PAGE, "text/html"));
        s.route("POST /api/device/register", app::registerDevice);
        s.route("POST /api/device/report", app::reportUser);
        s.route("GET /api/user/check_mobile", r -> ok("exist", app.byPhone(r.param("mobile")) != null));
        s.route("GET /api/captcha/ticket", app::issueTicket);
        s.route("POST /api/captcha/verify", app::verifyTicket);
        s.route("POST /api/sms/send", app::sendCode);
        s.route("POST /api/user/login_phone", app::loginByPhone);
        s.route("POST /api/user/bind_phone", app::bindPhone);
        s.route("POST /api/user/merge", app::merge);
        s.route("POST /api/user/login", app::oneClickLogin);
        s.route("POST /api/user/wechat_login", app::weChatLogin);
        s.route("POST /api/score/upload", app::uploadScore);
    }

    /** The captcha page (base_url + "#/tcaptcha"): a tap fetches a ticket and hands it to the app's handler. */
    static final String CAPTCHA_PAGE = "<!DOCTYPE html><html><head><meta charset='utf-8'><title>安全验证</title></head><body>"
            + "<button id='go' style='font-size:20px'>点击完成验证</button><script>"
            + "document.getElementById('go').onclick=function(){fetch('/api/captcha/ticket').then(function(r){return r.json();})"
            + ".then(function(t){WebViewJavascriptBridge.callHandler('TencentCaptcha',t);});};</script></body></html>";

    LocalServer.Response registerDevice(LocalServer.Request r) {
        JsonObject sent = r.json();
        String imei = sent.has("imei") ? sent.get("imei").getAsString() : "device-" + devices.size();
        String id = devices.computeIfAbsent(imei, k -> String.valueOf(devices.size() + 1));
        JsonObject device = new JsonObject();
        device.addProperty("id", id);
        device.addProperty("temp_user", "t" + id);
        LocalServer.log("device " + id + " registered: " + sent);
        return LocalServer.Response.json(device);
    }

    LocalServer.Response reportUser(LocalServer.Request r) {
        LocalServer.log("device " + r.param("device_id") + " is used by user " + r.param("user_id"));
        return ok("reported", true);
    }

    LocalServer.Response issueTicket(LocalServer.Request r) {
        JsonObject t = new JsonObject();
        t.addProperty("ticket", "tr" + digits(12));
        t.addProperty("randstr", "@" + digits(6));
        tickets.put(t.get("ticket").getAsString(), t.get("randstr").getAsString());
        return LocalServer.Response.json(t);
    }

    /** A ticket counts once, with its randstr; it lets that phone ask for codes. */
    LocalServer.Response verifyTicket(LocalServer.Request r) {
        String randstr = tickets.remove(String.valueOf(r.param("ticket")));
        if (randstr == null || !randstr.equals(r.param("randstr"))) return error(400, "1004", "验证失败");
        captchaPassed.put(r.param("phone"), true);
        return ok("verified", true);
    }

    /** type 1 = SMS, 2 = voice; the gateway is the server log. */
    LocalServer.Response sendCode(LocalServer.Request r) {
        String phone = r.param("phone");
        if (!captchaPassed.containsKey(phone)) return error(400, "1003", "请先完成安全验证");
        String code = digits(6);
        codes.put(phone, code);
        LocalServer.log(("2".equals(r.param("type")) ? "voice" : "SMS") + " code for " + phone + ": " + code);
        return ok("sent", true);
    }

    LocalServer.Response loginByPhone(LocalServer.Request r) {
        if (!tokenValid(r, appKey)) return error(401, "401", "token 无效");
        JsonObject body = r.json();
        String phone = body.has("mobile") ? body.get("mobile").getAsString() : null;
        LocalServer.Response wrong = checkCode(phone, body.has("code") ? body.get("code").getAsString() : null);
        if (wrong != null) return wrong;
        User user = byPhone(phone);
        boolean isNew = user == null;
        if (isNew) {
            user = newUser();
            user.phone = phone;
        }
        return loggedIn(user, isNew);
    }

    /** A phone that is another user's is not bound: that user may be merged in (code "1007"). */
    LocalServer.Response bindPhone(LocalServer.Request r) {
        if (!tokenValid(r, appKey)) return error(401, "401", "token 无效");
        String phone = r.param("phone");
        LocalServer.Response wrong = checkCode(phone, r.param("code"));
        if (wrong != null) return wrong;
        User user = users.get(parseId(r.param("user_id")));
        if (user == null) return error(400, "44444", "用户不存在");
        User owner = byPhone(phone);
        if (owner != null && owner != user) {
            mergeAllowed.put(phone, user.id);
            return error(400, "1007", "该手机号已绑定账号" + owner.id + "，是否将其合并到当前账号？");
        }
        user.phone = phone;
        return ok("user_id", user.id);
    }

    /** The owner of the phone is merged into the user who proved the phone in bindPhone. */
    LocalServer.Response merge(LocalServer.Request r) {
        if (!tokenValid(r, appKey)) return error(401, "401", "token 无效");
        String phone = r.param("phone");
        User user = users.get(parseId(r.param("user_id")));
        User owner = byPhone(phone);
        Integer allowed = mergeAllowed.get(phone);
        if (user == null || owner == null || allowed == null || allowed != user.id
                || (owner.openid != null && user.openid != null)) {
            return error(400, "444", "");
        }
        mergeAllowed.remove(phone);
        users.remove(owner.id);
        user.score += owner.score;
        user.phone = phone;
        if (user.openid == null) user.openid = owner.openid;
        LocalServer.log("user " + owner.id + " merged into user " + user.id);
        return ok("user_id", user.id);
    }

    LocalServer.Response oneClickLogin(LocalServer.Request r) {
        JsonElement phone = seedMap("one_click_tokens").get(String.valueOf(r.param("token")));
        if (phone == null) return error(400, "1008", "一键登录失败");
        User user = byPhone(phone.getAsString());
        boolean isNew = user == null;
        if (isNew) {
            user = newUser();
            user.phone = phone.getAsString();
        }
        return loggedIn(user, isNew);
    }

    LocalServer.Response weChatLogin(LocalServer.Request r) {
        JsonElement openid = seedMap("wechat_codes").get(String.valueOf(r.param("code")));
        if (openid == null) return error(400, "40029", "invalid code");
        User user = null;
        for (User u : users.values()) if (openid.getAsString().equals(u.openid)) user = u;
        if (user == null) {
            user = newUser();
            user.openid = openid.getAsString();
        }
        return ok("user_id", user.id);
    }

    /** sign = sha256("app_key:end_time:user_id"); 10 coins a round, 50 for the sixth; 30 uploads a day. */
    LocalServer.Response uploadScore(LocalServer.Request r) {
        User user = users.get(parseId(r.param("user_id")));
        if (user == null || !sha256(appKey + ":" + r.param("end_time") + ":" + user.id).equals(r.param("sign"))) {
            return error(400, "1009", "签名错误");
        }
        JsonObject answer = new JsonObject();
        if (uploads.merge(user.id + ":" + LocalDate.now(), 1, Integer::sum) > 30) {
            answer.addProperty("code", 5);
            return LocalServer.Response.json(answer);
        }
        int circle = Integer.parseInt(r.param("circle"));
        int coins = circle == 6 ? 50 : 10;
        user.score += coins;
        JsonObject data = new JsonObject();
        data.addProperty("circle", circle);
        data.addProperty("score", coins);
        answer.addProperty("code", 0);
        answer.add("data", data);
        return LocalServer.Response.json(answer);
    }

    /** The code last sent to the phone; it is used up when it matches. */
    private LocalServer.Response checkCode(String phone, String code) {
        if (code == null || code.isEmpty()) return error(400, "9997", "");
        if (phone == null || !code.equals(codes.get(phone))) return error(400, "1905", "");
        codes.remove(phone);
        return null;
    }

    /** The token header: sha256 hex of "app_key:timestamp", as TokenUtil makes it. */
    static boolean tokenValid(LocalServer.Request r, String appKey) {
        String timestamp = r.headers.get("timestamp");
        return timestamp != null && sha256(appKey + ":" + timestamp).equals(r.headers.get("token"));
    }

    private LocalServer.Response loggedIn(User user, boolean isNew) {
        JsonObject data = new JsonObject();
        data.addProperty("user_id", user.id);
        data.addProperty("is_new", isNew);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", data);
        return LocalServer.Response.json(answer);
    }

    private User byPhone(String phone) {
        for (User u : users.values()) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    private User newUser() {
        User user = new User();
        user.id = nextId++;
        users.put(user.id, user);
        return user;
    }

    private JsonObject seedMap(String name) {
        return seed.has(name) ? seed.getAsJsonObject(name) : new JsonObject();
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(random.nextInt(10));
        return s.toString();
    }

    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static LocalServer.Response ok(String name, Object value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add(name, LocalServer.GSON.toJsonTree(value));
        return LocalServer.Response.json(answer);
    }

    private static LocalServer.Response error(int status, String code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return new LocalServer.Response(status, answer.toString(), "application/json");
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
