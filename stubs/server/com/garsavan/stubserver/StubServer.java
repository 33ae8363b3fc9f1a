// Stand-in for the app's back end and the news feed: a small HTTP server on 127.0.0.1 that answers from data.json.
package com.garsavan.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer {

    public final JsonObject data;
    public final List<String> logs = new ArrayList<>();
    /** token -> {mobile, expiry millis} */
    private final Map<String, Object[]> tokens = new HashMap<>();
    private HttpServer http;

    public StubServer(JsonObject data) {
        this.data = data;
    }

    public static JsonObject load() {
        return new JsonParser().parse(new InputStreamReader(StubServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts on a free port and returns the base URL. */
    public String start() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public synchronized void expireTokens() {
        for (Object[] t : tokens.values()) t[1] = 0L;
    }

    private synchronized void handle(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] out;
        try {
            if (path.endsWith(".html")) {
                out = ("<html><body><h1>" + (path.startsWith("policy") ? "隐私政策" : "用户协议") + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("app/apk")) {
                out = apk();
            } else {
                Map<String, String> q = new HashMap<>();
                if (ex.getRequestURI().getRawQuery() != null) {
                    for (String p : ex.getRequestURI().getRawQuery().split("&")) {
                        String[] kv = p.split("=", 2);
                        q.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
                    }
                }
                String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject body = raw.isEmpty() ? new JsonObject() : new JsonParser().parse(raw).getAsJsonObject();
                out = answer(path, q, body, ex.getRequestHeaders().getFirst("token")).toString().getBytes(StandardCharsets.UTF_8);
            }
            ex.sendResponseHeaders(200, out.length);
        } catch (Exception e) {
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, out.length);
        }
        ex.getResponseBody().write(out);
        ex.close();
    }

    private JsonObject answer(String path, Map<String, String> q, JsonObject body, String token) throws Exception {
        JsonObject a = new JsonObject();
        switch (path) {
            case "login": {
                JsonObject u = find("mobile", str(body, "mobile"));
                if (u == null || !u.get("password").getAsString().equals(str(body, "password"))) return fail(400, "手机号或密码错误");
                a.addProperty("token", issue(u.get("mobile").getAsString()));
                for (String k : new String[]{"spapID", "nnStatus", "mobile", "nickname", "face", "cube"}) a.add(k, u.get(k));
                return ok(a);
            }
            case "token/refresh": {
                Object[] t = token == null ? null : tokens.remove(token);
                if (t == null) return fail(401, "登录已失效");
                a.addProperty("token", issue((String) t[0]));
                return ok(a);
            }
            case "logout":
                tokens.remove(token);
                return ok(a);
            case "user/inviteCode": {
                JsonObject u = find("spapID", q.get("spapID"));
                if (u == null) return fail(400, "用户不存在");
                a.add("inviteCode", u.get("inviteCode"));
                return ok(a);
            }
            case "autoLook":
                a.add("rule", data.get("autoLook"));
                return ok(a);
            case "app/version": {
                JsonObject update = data.getAsJsonObject("version").deepCopy();
                update.addProperty("fullInstall", "http://127.0.0.1:" + http.getAddress().getPort() + "/app/apk");
                StringBuilder md5 = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(apk())) md5.append(String.format("%02x", b));
                update.addProperty("fileMD5", md5.toString());
                JsonObject d = new JsonObject();
                d.add("update", update);
                a.add("data", d);
                return ok(a);
            }
            case "agreement/update":
                a.add("data", data.get("agreement"));
                return ok(a);
            case "news/channels":
                a.add("data", data.getAsJsonObject("news").get("channels"));
                return ok(a);
            case "news":
                a.add("data", filter(data.getAsJsonObject("news").getAsJsonArray("items"), q));
                return ok(a);
            case "license":
                return fail(403, "licence refused");
        }
        Object[] t = token == null ? null : tokens.get(token);
        if (t == null || (long) t[1] < System.currentTimeMillis()) return fail(401, "登录已失效");
        JsonObject u = find("mobile", (String) t[0]);
        if (path.startsWith("user/list/")) {
            a.add("data", filter(list(u, path.substring(10)), q));
        } else if (path.startsWith("group/")) {
            for (JsonElement g : list(u, "groups")) {
                if (str(g.getAsJsonObject(), "id").equals(path.substring(6))) a.add("data", g);
            }
            if (!a.has("data")) return fail(400, "群组不存在");
        } else if (path.startsWith("verify/")) {
            if (path.equals("verify/oneKey")) {
                if (!u.get("mobile").getAsString().equals(str(body, "mobile"))) return fail(400, "手机号与账号不符");
                u.addProperty("verified", true);
            }
            JsonObject info = new JsonObject();
            info.addProperty("mobileVerifyStatus", u.get("verified").getAsBoolean() ? 200 : 100);
            a.add("mobileVerifyInfo", info);
        } else if (path.equals("contacts/match")) {
            JsonArray found = new JsonArray();
            for (JsonElement m : body.getAsJsonArray("mobiles")) {
                JsonObject r = find("mobile", m.getAsString());
                if (r == null) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"mobile", "nickname", "face"}) o.add(k, r.get(k));
                o.add("uid", r.get("cube"));
                o.addProperty("isFriend", list(u, "friends").contains(r.get("cube")));
                found.add(o);
            }
            a.add("data", found);
        } else if (path.equals("friends/add")) {
            JsonArray friends = list(u, "friends");
            for (JsonElement id : body.getAsJsonArray("uids")) if (!friends.contains(id)) friends.add(id);
            u.add("friends", friends);
        } else if (path.equals("schedule/unread")) {
            a.add("count", u.get("unreadSchedule"));
        } else if (path.equals("log/upload")) {
            logs.add(str(body, "log"));
        } else {
            return fail(400, "unknown call " + path);
        }
        return ok(a);
    }

    private JsonObject find(String key, String value) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The items whose fields match the query; "body=false" leaves message bodies out. */
    private static JsonArray filter(JsonArray items, Map<String, String> q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            boolean match = true;
            for (Map.Entry<String, String> p : q.entrySet()) {
                if (!p.getKey().equals("body")) match &= str(item, p.getKey()).equals(p.getValue());
                else if (!p.getValue().equals("true")) item.remove("body");
            }
            if (match) out.add(item);
        }
        return out;
    }

    private static JsonArray list(JsonObject user, String name) {
        return user.has(name) ? user.getAsJsonArray(name) : new JsonArray();
    }

    private String issue(String mobile) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, new Object[]{mobile, System.currentTimeMillis() + data.get("tokenTtlSeconds").getAsLong() * 1000});
        return token;
    }

    private byte[] apk() throws Exception {
        try (InputStream in = StubServer.class.getResourceAsStream(data.getAsJsonObject("version").get("apk").getAsString())) {
            return in.readAllBytes();
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static JsonObject ok(JsonObject a) {
        a.addProperty("code", 200);
        a.addProperty("desc", "ok");
        return a;
    }

    private static JsonObject fail(int code, String desc) {
        JsonObject a = ok(new JsonObject());
        a.addProperty("code", code);
        a.addProperty("desc", desc);
        return a;
    }
}
