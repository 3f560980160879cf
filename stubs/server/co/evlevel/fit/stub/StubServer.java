// Stand-in for the app's backend server (not the real service), for the tests and the README's start command.
package co.evlevel.fit.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The backend the app talks to, answering every path of ApiRequests plus POST /comment and the
 * multipart /file/upload with {code, msg, value}. State lives in memory; the catalogue (camps,
 * articles, banners, a few users, groups and check-ins) is made by {@link StubSeed} at start.
 * Keys that start with "_" are the server's own and are never sent.
 */
public final class StubServer implements HttpHandler {

    static final long DAY = 24L * 3600 * 1000;
    /** Punch types of the home screen and how often a day each may be checked in. */
    static final int[] PUNCH_TYPES = {2, 3, 4, 5, 6, 7, 9};
    static final int[] PUNCH_MAX = {1, 1, 1, 1, 1, 8, 1};

    private HttpServer http;
    String base;
    boolean verbose;
    final long startTime = System.currentTimeMillis();
    private long lastTs;
    /** Version of every id list: it moves on each change, so a client's list ts tells if it is stale. */
    long version;
    private final Random random = new Random();
    private final Map<String, Long> seqs = new HashMap<>();

    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    final Map<String, Long> accounts = new HashMap<>();
    final Map<String, Long> openids = new HashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Set<String> revoked = new LinkedHashSet<>();
    final Map<String, String> authcodes = new HashMap<>();
    final Map<Long, JsonObject> groups = new LinkedHashMap<>();
    final Map<String, JsonObject> invites = new LinkedHashMap<>();
    final Map<Long, JsonObject> feeds = new LinkedHashMap<>();
    final Map<Long, Set<Long>> likes = new HashMap<>();
    final Map<Long, Set<Long>> opposes = new HashMap<>();
    final Map<Long, JsonObject> messages = new LinkedHashMap<>();
    final Map<Long, JsonObject> bodyTests = new LinkedHashMap<>();
    final Map<Long, JsonObject> schemes = new LinkedHashMap<>();
    final Map<Long, JsonObject> camps = new LinkedHashMap<>();
    final Map<Long, JsonObject> studios = new LinkedHashMap<>();
    final Map<Long, JsonObject> articles = new LinkedHashMap<>();
    final Map<Long, JsonObject> campComments = new LinkedHashMap<>();
    final Map<Long, JsonObject> myCamps = new LinkedHashMap<>();
    final Map<String, JsonArray> banners = new HashMap<>();
    final Map<Long, byte[]> uploads = new HashMap<>();
    final Map<String, byte[]> pngs = new HashMap<>();
    final List<JsonObject> orders = new ArrayList<>();
    final Map<String, JsonArray> records = new HashMap<>();
    /** The catalogue an operator would enter (catalogue.json beside this file): camps, studios, articles, banners,
     * the scheme template and the latest version. */
    final JsonObject catalogue = loadCatalogue();
    JsonObject latestVersion = catalogue.getAsJsonObject("latestVersion").deepCopy();

    private static JsonObject loadCatalogue() {
        try (InputStream in = StubServer.class.getResourceAsStream("catalogue.json")) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ===== start / stop and the calls that stand for the world outside the app =====

    /** The server's self-signed certificate for 127.0.0.1, made once per JVM by the JDK's keytool. */
    private static SSLContext tls;

    /**
     * The TLS context of the stub's certificate. This JVM then trusts that certificate alone, as a
     * test device trusts one installed on it.
     */
    static synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            File store = new File(System.getProperty("java.io.tmpdir"), "stub-server-" + System.nanoTime() + ".p12");
            store.deleteOnExit();
            String pass = "stub-server";
            try {
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                        "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
                        "-keystore", store.getPath(), "-storepass", pass).inheritIO().start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool could not make the stub's certificate");
                }
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    keys.load(in, pass.toCharArray());
                }
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagers.init(keys, pass.toCharArray());
                TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagers.init(keys);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
                SSLContext.setDefault(context);
                HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
                tls = context;
            } catch (GeneralSecurityException | InterruptedException e) {
                throw new IOException(e);
            }
        }
        return tls;
    }

    /** Starts on 127.0.0.1 and speaks HTTPS; port 0 takes any free port. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer();
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.http = https;
        server.http.createContext("/", server);
        server.http.start();
        server.base = "https://127.0.0.1:" + server.port();
        synchronized (server) {
            StubSeed.seed(server);
        }
        return server;
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.verbose = true;
        System.out.println("StubServer listening on " + server.base);
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** host:port, as ApiClient.setHost takes it. */
    public String host() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The auth code last sent to this username (the SMS or e-mail that would carry it). */
    public synchronized String authCode(String username) {
        return authcodes.get(username);
    }

    /** The server refuses this token from now on with code 13. */
    public synchronized void revokeToken(String token) {
        revoked.add(token);
    }

    /**
     * Stands for the payment gateway confirming the open orders of a product: only this makes a
     * camp paid (payStatusCode 30). Returns how many orders it confirmed.
     */
    public synchronized int confirmPayment(long pdId) {
        int count = 0;
        for (JsonObject order : orders) {
            if (order.get("productId").getAsLong() == pdId && !"PAID".equals(str(order, "status"))) {
                order.addProperty("status", "PAID");
                addMyCamp(order.get("_uid").getAsLong(), pdId);
                count++;
            }
        }
        touch();
        return count;
    }

    /** Publishes a newer app version; /setting/version/inspect answers it from now on. */
    public synchronized void setLatestVersion(String version, String downLoadUrl) {
        latestVersion = o("version", version, "title", "发现新版本", "desc", "修复了一些问题，体验更流畅",
                "confirm", "立即更新", "cancel", "以后再说", "downLoadUrl", downLoadUrl, "isOfficial", true);
    }

    /** The invite code of a group's leader (made if there is none yet). */
    public synchronized String inviteCode(long groupId) {
        return invite(groupId, groups.get(groupId).getAsJsonObject("leader").get("id").getAsLong());
    }

    /** A user as the app sees it, or null. */
    public synchronized JsonObject user(String username) {
        Long uid = accounts.get(username);
        return uid == null ? null : userOut(uid);
    }

    /** What requests left behind: "feedback", "signup", "report", "order", "checkin", "comment". */
    public synchronized JsonArray records(String kind) {
        JsonArray list = records.get(kind);
        return list == null ? new JsonArray() : list.deepCopy();
    }

    // ===== HTTP =====

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: query parameters, the body (JSON object, array or raw string) and the caller. */
    final class Req {
        final String path;
        final Map<String, String> query = new HashMap<>();
        byte[] bytes;
        String raw;
        JsonElement body = JsonNull.INSTANCE;
        String contentType;
        String token;
        long uid;

        Req(String path) {
            this.path = path;
        }

        String s(String key) {
            String v = query.get(key);
            if (v == null && body.isJsonObject()) {
                JsonElement e = body.getAsJsonObject().get(key);
                if (e != null && !e.isJsonNull()) {
                    v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
                }
            }
            return v;
        }

        String s(String key, String def) {
            String v = s(key);
            return v == null ? def : v;
        }

        long l(String key, long def) {
            return (long) d(key, def);
        }

        double d(String key, double def) {
            String v = s(key);
            try {
                return v == null || v.isEmpty() ? def : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonObject obj() {
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        JsonArray arr() {
            return body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        }
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/img/") || path.startsWith("/images/")) {
                byte[] data = image(path.substring(path.indexOf('/', 1) + 1));
                send(ex, data == null ? 404 : 200, "image/png", data == null ? new byte[0] : data);
                return;
            }
            if (path.endsWith(".php") || path.startsWith("/share/join") || path.startsWith("/web/")) {
                send(ex, 200, "text/html;charset=UTF-8", ("<html><body><h3>示例页面</h3><p>" + path
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = new Req(path);
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) {
                        req.query.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
                    }
                }
            }
            req.bytes = readAll(ex.getRequestBody());
            req.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (req.contentType == null || !req.contentType.startsWith("multipart/")) {
                req.raw = new String(req.bytes, StandardCharsets.UTF_8).trim();
                if (!req.raw.isEmpty()) {
                    try {
                        req.body = JsonParser.parseString(req.raw);
                    } catch (RuntimeException e) {
                        req.body = new JsonPrimitive(req.raw);
                    }
                }
            }
            JsonObject reply;
            try {
                if (!path.endsWith("authorize") && !path.equals("/file/upload")) {
                    req.token = ex.getRequestHeaders().getFirst("tk");
                    req.uid = caller(req.token);
                }
                reply = o("code", 0, "msg", "", "value", dispatch(req));
            } catch (Fail f) {
                reply = o("code", f.code, "msg", f.getMessage(), "value", null);
            }
            if (verbose) {
                System.out.println("[stub] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.get("code"));
            }
            send(ex, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8",
                    o("code", 500, "msg", "服务器错误", "value", null).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private long caller(String token) {
        Long uid = token == null ? null : tokens.get(token);
        if (uid == null || revoked.contains(token)) {
            throw new Fail(13, "登录已失效，请重新登录");
        }
        return uid;
    }

    private JsonElement dispatch(Req r) {
        String p = r.path;
        if (p.startsWith("/share/invite/")) {
            return shareInvite(p.substring("/share/invite/".length()));
        }
        if (p.endsWith("authorize")) {
            return new JsonPrimitive(newToken(newUser()));
        }
        switch (p) {
            // accounts and profile
            case "/authcode": return authcode(r);
            case "/confirm/username": return new JsonPrimitive(accounts.containsKey(r.s("username", "")));
            case "/register": return register(r);
            case "/login": return login(r);
            case "/password": return resetPassword(r);
            case "/wechat/bind/contact": return bindContact(r);
            case "/login/wechat": return loginWechat(r);
            case "/wechat/bind": return bindWechat(r);
            case "/logout": return logout(r);
            case "/user/info": return userInfo(r);
            case "/user/brief": return usersBrief(r);
            case "/user/body": return bodyTest(r);
            case "/user/dynamic": return userDynamic(r.l("id", r.uid), r.uid);
            case "/user/unread/id/list": return unreadIds(r);
            case "/user/unread": return unread(r);
            case "/point/appStartUp": return JsonNull.INSTANCE;
            case "/file/upload": return upload(r);
            // schemes and check-ins
            case "/scheme/myscheme": return myScheme(r);
            case "/scheme/myschemes/ids": return mySchemeIds(r);
            case "/scheme/myschemes": return mySchemes(r);
            case "/scheme/checkinOption": return checkinOption(r.uid);
            case "/user/checkin": return checkin(r);
            // contents
            case "/content/id/list": return contentIds(r);
            case "/content/id": return contentById(r);
            case "/content/batch": return contentBatch(r);
            case "/content/like/list": return likeLists(r);
            case "/content/like": return vote(r, likes, true, "ENJOY");
            case "/content/unlike": return vote(r, likes, false, null);
            case "/content/oppose": return vote(r, opposes, true, "OPPOSE");
            case "/content/unoppose": return vote(r, opposes, false, null);
            case "/content": return comment(r);
            case "/content/top": return setTop(r);
            case "/content/cancel": return cancelContent(r);
            case "/content/report": return record("report", o("id", r.l("id", 0), "_uid", r.uid));
            // groups
            case "/group": return groupOut(group(r.l("id", 0)), (int) r.l("limit", 10));
            case "/group/member/id/list": return memberIds(r);
            case "/group/search": return searchGroup(r);
            case "/group/invite": return new JsonPrimitive(invite(group(r.l("id", 0)).get("id").getAsLong(), r.uid));
            case "/user/group/join": return joinGroup(r.uid, r.l("id", 0));
            case "/user/group/quit": return quitGroup(r.uid, r.l("id", 0));
            case "/user/group/recommend/id": return recommendGroups(r);
            // camps
            case "/camp/banners": return o("ts", version, "bannerList", banners.getOrDefault(r.s("pageType", ""), new JsonArray()));
            case "/camp/ids": return campIds(r);
            case "/camp/homeInfo": return campInfo(r);
            case "/camp/dynamic": return campDynamic(r);
            case "/camp/period": return period(r.l("periodId", 0));
            case "/camp/location": return location(r.l("periodId", 0));
            case "/camp/studio": return studioArticle(r.l("studioId", 0));
            case "/camp/categoryList": return categories(r.l("campId", 0), r.l("recordId", -1));
            case "/camp/article/ids_v1_1": return articleIds(r);
            case "/camp/article/abstract": return articleAbstract(r);
            case "/camp/myCampIds": return myCampIds(r);
            case "/camp/myCamp/detail": return myCampDetail(r);
            case "/comment/id/list": return campCommentIds(r);
            case "/comment/id": return campCommentsById(r);
            case "/comment": return postCampComment(r);
            // orders, settings, sign-up
            case "/order/getPrepayArgsByProduct.json": return prepay(r);
            case "/order/setFrontPayStatusByProduct": return frontPayStatus(r);
            case "/setting/version/inspect": return latestVersion.deepCopy();
            case "/setting/feedback": return feedback(r);
            case "/signup": return signup(r);
            default:
                throw new Fail(404, "接口不存在: " + p);
        }
    }

    // ===== JSON helpers =====

    static JsonObject o(Object... kv) {
        JsonObject obj = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            obj.add((String) kv[i], el(kv[i + 1]));
        }
        return obj;
    }

    static JsonArray a(Object... values) {
        JsonArray arr = new JsonArray();
        for (Object v : values) {
            arr.add(el(v));
        }
        return arr;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    static String str(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long num(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    /** A copy without the server's own "_" keys. */
    static JsonObject pub(JsonObject obj) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                copy.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return copy;
    }

    /** Ids of an array body whose items are numbers or objects with an id. */
    static List<Long> ids(JsonElement body) {
        List<Long> list = new ArrayList<>();
        if (body.isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray()) {
                if (e.isJsonObject() && e.getAsJsonObject().has("id")) {
                    list.add(e.getAsJsonObject().get("id").getAsLong());
                } else if (e.isJsonPrimitive()) {
                    list.add(e.getAsLong());
                }
            }
        }
        return list;
    }

    JsonElement record(String kind, JsonObject item) {
        JsonArray list = records.get(kind);
        if (list == null) {
            list = new JsonArray();
            records.put(kind, list);
        }
        list.add(item);
        return JsonNull.INSTANCE;
    }

    // ===== ids, time, images =====

    long nextId(String kind, long first) {
        Long last = seqs.get(kind);
        long id = last == null ? first : last + 1;
        seqs.put(kind, id);
        return id;
    }

    /** A time stamp that never repeats. */
    long clock() {
        lastTs = Math.max(System.currentTimeMillis(), lastTs + 1);
        return lastTs;
    }

    void touch() {
        version = clock();
    }

    static long dayStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    JsonObject img(String name) {
        String url = base + "/img/" + name + ".png";
        return o("imageId", 0, "optimal", url, "thumbnail", url);
    }

    JsonObject uploaded(long id) {
        String url = base + "/img/up" + id;
        return o("imageId", id, "optimal", url, "thumbnail", url);
    }

    /** An uploaded file, or a small solid PNG made for the name. */
    private byte[] image(String name) throws IOException {
        if (name.startsWith("up")) {
            try {
                return uploads.get(Long.parseLong(name.substring(2)));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        byte[] data = pngs.get(name);
        if (data == null) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            data = out.toByteArray();
            pngs.put(name, data);
        }
        return data;
    }

    /** Multipart: the first part's content; anything else: the whole body. */
    private JsonElement upload(Req r) {
        byte[] data = r.bytes;
        String type = r.contentType == null ? "" : r.contentType;
        int b = type.indexOf("boundary=");
        if (b >= 0) {
            String boundary = type.substring(b + 9).replace("\"", "").trim();
            String text = new String(data, StandardCharsets.ISO_8859_1);
            int start = text.indexOf("\r\n\r\n", text.indexOf("--" + boundary));
            int end = start < 0 ? -1 : text.indexOf("\r\n--" + boundary, start + 4);
            if (start < 0 || end < 0) {
                throw new Fail(1, "上传内容有误");
            }
            data = text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
        }
        if (data.length == 0) {
            throw new Fail(1, "上传内容为空");
        }
        long id = nextId("image", 10001);
        uploads.put(id, data);
        return o("id", id);
    }

    /**
     * One page of an id list. entries are {id, ts, sort}, newest first; sortId -1 (or 0) asks for
     * the first page, any other sortId for what follows it. Status: 1 the client's ts is current,
     * 2 it is stale; 4 more follows, 8 this is the end.
     */
    JsonObject page(List<JsonObject> entries, long sortId, long ts, long limit) {
        JsonArray ids = new JsonArray();
        long last = sortId;
        int i = 0;
        while (i < entries.size() && sortId > 0 && num(entries.get(i), "sort") >= sortId) {
            i++;
        }
        for (; i < entries.size() && (limit <= 0 || ids.size() < limit); i++) {
            ids.add(o("id", num(entries.get(i), "id"), "ts", num(entries.get(i), "ts")));
            last = num(entries.get(i), "sort");
        }
        int status = (ts == version ? 1 : 2) | (i < entries.size() ? 4 : 8);
        return o("sortId", last, "ts", version, "status", status, "count", entries.size(), "ids", ids);
    }

    static JsonObject entry(long id, long ts, long sort) {
        return o("id", id, "ts", ts, "sort", sort);
    }

    static void newestFirst(List<JsonObject> entries) {
        Collections.sort(entries, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return Long.compare(num(y, "sort"), num(x, "sort"));
            }
        });
    }

    // ===== accounts =====

    long newUser() {
        long id = nextId("user", 1000);
        users.put(id, o("id", id, "nickname", "", "username", "", "header", img("avatar" + id % 5),
                "introduce", "", "gender", 0, "ts", clock(), "age", 0, "country", "", "email", "", "mobile", "",
                "weight", 0, "openid", "", "tall", 0, "birthday", "", "category", "UNOFFICIAL",
                "uCity", 0, "uProvince", 0, "uCountry", ""));
        return id;
    }

    String newToken(long uid) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(clock());
        tokens.put(token, uid);
        return token;
    }

    JsonObject user(long uid) {
        JsonObject u = users.get(uid);
        if (u == null) {
            throw new Fail(2, "用户不存在");
        }
        return u;
    }

    JsonObject userOut(long uid) {
        JsonObject u = pub(user(uid));
        u.addProperty("hasGroup", groupOf(uid) != 0);
        u.addProperty("isSchemaExist", latestScheme(uid) != null);
        return u;
    }

    JsonObject idOf(long uid) {
        return o("id", uid, "ts", num(user(uid), "ts"));
    }

    boolean isGuest(JsonObject u) {
        return str(u, "mobile").isEmpty() && str(u, "email").isEmpty() && str(u, "openid").isEmpty();
    }

    /** Sets the account's name, password and mobile (type 1) or e-mail (type 2). */
    void setAccount(long uid, String username, String password, int type) {
        JsonObject u = user(uid);
        u.addProperty("username", username);
        u.addProperty(type == 2 || username.contains("@") ? "email" : "mobile", username);
        if (str(u, "nickname").isEmpty()) {
            u.addProperty("nickname", username.contains("@") ? username.substring(0, username.indexOf('@')) : "用户" + username.substring(Math.max(0, username.length() - 4)));
        }
        u.addProperty("_password", password);
        u.addProperty("ts", clock());
        accounts.put(username, uid);
    }

    private void checkAuthcode(Req r, String username) {
        String code = authcodes.get(username);
        if (code == null || !code.equals(r.s("authcode", ""))) {
            throw new Fail(8, "验证码错误");
        }
        authcodes.remove(username);
    }

    private String username(Req r) {
        String username = r.s("username", "").trim();
        if (username.isEmpty()) {
            throw new Fail(1, "请输入手机号或邮箱");
        }
        return username;
    }

    private JsonElement authcode(Req r) {
        String username = username(r);
        // The six-digit code is only kept in authcodes and printed to standard output; no SMS or
        // e-mail goes out, so a caller reads it back with authCode(username), and checkAuthcode
        // removes it after one matching use.
        String code = String.format("%06d", random.nextInt(1000000));
        authcodes.put(username, code);
        System.out.println("[stub] authcode for " + username + " (type " + r.s("type", "") + "): " + code);
        return JsonNull.INSTANCE;
    }

    /** Binds the caller's token to uid and answers the user. */
    private JsonElement signIn(Req r, long uid) {
        tokens.put(r.token, uid);
        touch();
        return userOut(uid);
    }

    private JsonElement register(Req r) {
        String username = username(r);
        if (accounts.containsKey(username)) {
            throw new Fail(9, "该账号已注册");
        }
        if (r.s("password", "").length() < 6) {
            throw new Fail(1, "密码至少6位");
        }
        checkAuthcode(r, username);
        long uid = isGuest(user(r.uid)) ? r.uid : newUser();
        setAccount(uid, username, r.s("password"), (int) r.l("type", 1));
        return signIn(r, uid);
    }

    private JsonElement login(Req r) {
        Long uid = accounts.get(r.s("username", "").trim());
        if (uid == null) {
            throw new Fail(7, "用户不存在");
        }
        if (!str(user(uid), "_password").equals(r.s("password", ""))) {
            throw new Fail(6, "密码错误");
        }
        return signIn(r, uid);
    }

    private JsonElement resetPassword(Req r) {
        String username = username(r);
        Long uid = accounts.get(username);
        if (uid == null) {
            throw new Fail(7, "用户不存在");
        }
        checkAuthcode(r, username);
        user(uid).addProperty("_password", r.s("password", ""));
        return signIn(r, uid);
    }

    private JsonElement bindContact(Req r) {
        String username = username(r);
        Long other = accounts.get(username);
        if (other != null && other != r.uid) {
            throw new Fail(9, "该账号已被其他用户绑定");
        }
        checkAuthcode(r, username);
        setAccount(r.uid, username, r.s("password", ""), (int) r.l("type", 1));
        return signIn(r, r.uid);
    }

    private String openid(Req r) {
        String code = r.s("accesscode", "").trim();
        if (code.isEmpty()) {
            throw new Fail(1, "微信授权失败");
        }
        // No call goes to WeChat here: the openid is built from the access code itself, so the
        // same code always gives the same openid and account. In WeChat's OAuth login, a server
        // gets the openid only by trading the code with WeChat, and each code works once.
        return "wx_openid_" + code;
    }

    private JsonElement loginWechat(Req r) {
        String openid = openid(r);
        Long uid = openids.get(openid);
        if (uid == null) {
            uid = isGuest(user(r.uid)) ? r.uid : newUser();
            user(uid).addProperty("openid", openid);
            user(uid).addProperty("nickname", "微信用户" + uid);
            openids.put(openid, uid);
        }
        return signIn(r, uid);
    }

    private JsonElement bindWechat(Req r) {
        String openid = openid(r);
        Long other = openids.get(openid);
        if (other != null && other != r.uid) {
            throw new Fail(10, "该微信已绑定其他账号");
        }
        user(r.uid).addProperty("openid", openid);
        user(r.uid).addProperty("ts", clock());
        openids.put(openid, r.uid);
        touch();
        return userOut(r.uid);
    }

    private JsonElement logout(Req r) {
        tokens.remove(r.token);
        return new JsonPrimitive(newToken(newUser()));
    }

    /** With a body it updates the profile; without one it reads it. */
    private JsonElement userInfo(Req r) {
        JsonObject u = user(r.uid);
        JsonObject in = r.obj();
        String[][] keys = {{"nickname", "nickname"}, {"introduce", "introduce"}, {"gender", "gender"},
                {"age", "age"}, {"tall", "tall"}, {"weight", "weight"}, {"birthday", "birthday"},
                {"country", "uCountry"}, {"province", "uProvince"}, {"city", "uCity"}};
        for (String[] k : keys) {
            if (in.has(k[0])) {
                u.add(k[1], in.get(k[0]).deepCopy());
            }
        }
        if (in.has("head")) {
            long imageId = in.get("head").getAsLong();
            if (!uploads.containsKey(imageId)) {
                throw new Fail(2, "头像不存在");
            }
            u.add("header", uploaded(imageId));
        }
        if (in.size() > 0) {
            u.addProperty("ts", clock());
            touch();
        }
        return userOut(r.uid);
    }

    private JsonElement usersBrief(Req r) {
        JsonArray list = new JsonArray();
        for (long uid : ids(r.body)) {
            if (users.containsKey(uid)) {
                list.add(userOut(uid));
            }
        }
        return list;
    }

    // ===== body test and schemes =====

    JsonObject bodyTest(long uid, double weight, int height, int gender, String exercise, String fat) {
        if (weight <= 0 || height <= 0) {
            throw new Fail(1, "请填写身高和体重");
        }
        double bmi = Math.round(weight / Math.pow(height / 100.0, 2) * 10) / 10.0;
        double score = 100 - Math.abs(bmi - 22) * 4;
        score += "MORE".equals(exercise) ? 3 : "MIDDLE".equals(exercise) ? 0 : "LESS".equals(exercise) ? -5 : -10;
        if (fat != null && fat.matches("[MF]_[1-6]")) {
            score -= (fat.charAt(2) - '1') * 2;
        }
        score = Math.max(30, Math.min(99, Math.round(score)));
        String evaluation = bmi < 18.5 ? "体型偏瘦" : bmi < 24 ? "体型标准" : bmi < 28 ? "体重超重" : "体型肥胖";
        String tip = bmi < 18.5 ? "适当增加优质蛋白摄入，配合力量训练"
                : bmi < 24 ? "保持当前饮食，坚持规律运动" : "控制总热量摄入，每周至少运动4次";
        long id = nextId("bodyTest", 8001);
        JsonObject u = user(uid);
        u.addProperty("weight", weight);
        u.addProperty("tall", height);
        u.addProperty("gender", gender);
        u.addProperty("ts", clock());
        if (!u.has("_startWeight")) {
            u.addProperty("_startWeight", weight);
        }
        JsonObject test = o("id", id, "bmi", bmi, "evaluation", evaluation, "hipWaistRatio", 0, "score", score,
                "tip", tip, "note", "体测结果仅供参考", "_uid", uid, "_exercise", exercise);
        bodyTests.put(id, test);
        touch();
        return test;
    }

    private JsonElement bodyTest(Req r) {
        JsonObject in = r.obj();
        JsonObject test = bodyTest(r.uid, r.d("weight", 0), (int) r.l("height", 0), (int) r.l("gender", 0),
                r.s("exercise", "NONE"), r.s("fat", ""));
        JsonObject u = user(r.uid);
        if (in.has("birthday")) {
            u.addProperty("birthday", r.s("birthday"));
        }
        if (in.has("nickname")) {
            u.addProperty("nickname", r.s("nickname"));
        }
        if (r.l("hip", 0) > 0) {
            test.addProperty("hipWaistRatio", Math.round(r.d("waist", 0) / r.d("hip", 1) * 100) / 100.0);
        }
        test.add("_tags", in.has("tags") ? in.get("tags").deepCopy() : new JsonArray());
        return pub(test);
    }

    /** A week's scheme made from a body test: four meals and one training a day. */
    JsonObject newScheme(long uid, long testId) {
        JsonObject test = bodyTests.get(testId);
        if (test == null || num(test, "_uid") != uid) {
            throw new Fail(2, "体测结果不存在");
        }
        long now = System.currentTimeMillis();
        int week = 1;
        for (JsonObject s : schemes.values()) {
            if (num(s, "_uid") == uid) {
                week++;
                if (num(s, "endTime") > now) {
                    s.addProperty("endTime", now);
                }
            }
        }
        double bmi = test.get("bmi").getAsDouble();
        String exercise = str(test, "_exercise");
        JsonObject template = catalogue.getAsJsonObject("schemeTemplate");
        JsonArray meals = template.getAsJsonArray(bmi >= 24 ? "mealsOverweight" : "meals");
        JsonObject trainings = template.getAsJsonObject("training");
        String training = str(trainings, trainings.has(exercise) ? exercise : "other");
        if (bmi >= 24) {
            training += str(template, "trainingOverweight");
        }
        long begin = dayStart(now);
        JsonArray days = new JsonArray();
        for (int d = 0; d < 7; d++) {
            long dayBegin = begin + d * DAY;
            JsonArray details = new JsonArray();
            JsonArray mealNames = template.getAsJsonArray("mealNames");
            for (int m = 0; m < 4; m++) {
                String mealName = mealNames.get(m).getAsString();
                details.add(o("detailId", nextId("detail", 70001), "beginTime", dayBegin, "endTime", dayBegin + DAY - 1,
                        "category", "meal", "name", mealName, "content", mealName + "：" + meals.get(m).getAsString(), "desc", "",
                        "type", 2 + m, "action", "", "actionType", "", "imagePath", ""));
            }
            details.add(o("detailId", nextId("detail", 70001), "beginTime", dayBegin, "endTime", dayBegin + DAY - 1,
                    "category", "training", "name", "训练", "content", "第" + (d + 1) + "天：" + training, "desc", str(template, "trainingDesc"),
                    "type", 6, "action", base + "/share/video.php?day=" + (d + 1), "actionType", "html",
                    "imagePath", base + "/img/training" + (d % 3) + ".png"));
            days.add(o("day", d + 1, "detailList", details));
        }
        long id = nextId("scheme", 7001);
        JsonObject scheme = o("mySchemeId", id, "week", week, "beginTime", begin, "endTime", begin + 7 * DAY - 1,
                "schemeDayList", days, "ts", clock(), "_uid", uid, "_testId", testId,
                "_weight", user(uid).get("weight").getAsDouble());
        schemes.put(id, scheme);
        user(uid).addProperty("ts", clock());
        touch();
        return scheme;
    }

    JsonObject latestScheme(long uid) {
        JsonObject latest = null;
        for (JsonObject s : schemes.values()) {
            if (num(s, "_uid") == uid) {
                latest = s;
            }
        }
        return latest;
    }

    JsonObject activeScheme(long uid) {
        JsonObject s = latestScheme(uid);
        long now = System.currentTimeMillis();
        return s != null && num(s, "beginTime") <= now && now < num(s, "endTime") ? s : null;
    }

    private JsonElement myScheme(Req r) {
        if (r.obj().has("testId")) {
            return pub(newScheme(r.uid, r.l("testId", 0)));
        }
        JsonObject s = r.query.containsKey("mySchemeId") ? schemes.get(r.l("mySchemeId", 0)) : latestScheme(r.uid);
        if (s != null && num(s, "_uid") != r.uid) {
            throw new Fail(11, "无权查看该课程表");
        }
        return s == null ? new JsonObject() : pub(s);
    }

    private JsonElement mySchemeIds(Req r) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject s : schemes.values()) {
            if (num(s, "_uid") == r.uid) {
                entries.add(entry(num(s, "mySchemeId"), num(s, "ts"), num(s, "mySchemeId")));
            }
        }
        newestFirst(entries);
        return page(entries, r.l("sortId", -1), r.l("ts", -1), r.l("rcount", 10));
    }

    private JsonElement mySchemes(Req r) {
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (long id : ids(r.body)) {
            JsonObject s = schemes.get(id);
            if (s == null || num(s, "_uid") != r.uid) {
                continue;
            }
            Set<Long> days = new LinkedHashSet<>();
            int count = 0;
            for (JsonObject f : checkins(r.uid)) {
                long t = num(f, "createTime");
                if (t >= num(s, "beginTime") && t <= num(s, "endTime")) {
                    days.add(dayStart(t));
                    count++;
                }
            }
            double weight = user(r.uid).get("weight").getAsDouble();
            list.add(o("mySchemeId", id, "week", num(s, "week"), "beginTime", num(s, "beginTime"),
                    "endTime", num(s, "endTime"), "days", 7, "finishDays", days.size(),
                    "status", now < num(s, "endTime") ? 1 : 0, "vary", Math.round(s.get("_weight").getAsDouble() - weight),
                    "count", count, "weight", String.valueOf(weight), "ts", num(s, "ts")));
        }
        return o("schemeList", list);
    }

    private JsonElement checkinOption(long uid) {
        JsonObject scheme = activeScheme(uid);
        JsonArray options = new JsonArray();
        if (scheme == null) {
            return o("status", 1, "optionList", options);
        }
        long today = dayStart(System.currentTimeMillis());
        Map<Integer, Integer> counts = todayCounts(uid);
        for (int i = 0; i < PUNCH_TYPES.length; i++) {
            long detailId = 0;
            for (JsonElement day : scheme.getAsJsonArray("schemeDayList")) {
                for (JsonElement d : day.getAsJsonObject().getAsJsonArray("detailList")) {
                    JsonObject detail = d.getAsJsonObject();
                    if (num(detail, "type") == PUNCH_TYPES[i] && dayStart(num(detail, "beginTime")) == today) {
                        detailId = num(detail, "detailId");
                    }
                }
            }
            options.add(o("type", PUNCH_TYPES[i], "detailId", detailId, "beginTime", "00:00:00", "endTime", "23:59:59",
                    "maxCount", PUNCH_MAX[i], "checkinCount", counts.getOrDefault(PUNCH_TYPES[i], 0)));
        }
        return o("status", 0, "date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "optionList", options);
    }

    // ===== check-ins and contents =====

    List<JsonObject> checkins(long uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : feeds.values()) {
            if (num(f, "belongTo") == 0 && num(f.getAsJsonObject("owner"), "id") == uid) {
                list.add(f);
            }
        }
        return list;
    }

    Map<Integer, Integer> todayCounts(long uid) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        long today = dayStart(System.currentTimeMillis());
        for (JsonObject f : checkins(uid)) {
            if (num(f, "createTime") >= today) {
                int label = (int) num(f.getAsJsonObject("extra"), "label");
                counts.put(label, counts.getOrDefault(label, 0) + 1);
            }
        }
        return counts;
    }

    JsonObject newFeed(long uid, long belongTo, String text, JsonObject extra, JsonArray images, JsonObject parent, long createTime) {
        long id = nextId("feed", 3000);
        JsonObject feed = o("id", id, "ts", clock(), "createTime", createTime, "text", text, "belongTo", belongTo,
                "owner", o("id", uid), "extra", extra, "images", images, "type", belongTo == 0 ? "CHECKIN" : "COMMENT");
        if (parent != null) {
            feed.add("parent", parent);
        }
        feeds.put(id, feed);
        touch();
        return feed;
    }

    JsonObject checkin(long uid, int label, String text, List<Long> imageIds, long detailId, boolean top, long createTime) {
        for (int i = 0; i < PUNCH_TYPES.length; i++) {
            if (PUNCH_TYPES[i] == label && todayCounts(uid).getOrDefault(label, 0) >= PUNCH_MAX[i]
                    && createTime >= dayStart(System.currentTimeMillis())) {
                throw new Fail(12, "今天已完成该项打卡");
            }
        }
        JsonArray images = new JsonArray();
        for (long imageId : imageIds) {
            if (!uploads.containsKey(imageId)) {
                throw new Fail(2, "图片不存在");
            }
            images.add(uploaded(imageId));
        }
        long gid = groupOf(uid);
        JsonObject extra = o("label", label, "groups", gid == 0 ? a() : a(gid), "links", a());
        JsonObject feed = newFeed(uid, 0, text, extra, images, null, createTime);
        feed.addProperty("_detailId", detailId);
        if (top && gid != 0 && isLeader(uid, gid)) {
            groups.get(gid).addProperty("_top", num(feed, "id"));
        }
        record("checkin", feed);
        return feed;
    }

    private JsonElement checkin(Req r) {
        JsonObject in = r.obj();
        checkin(r.uid, (int) r.l("label", 0), r.s("text", ""), ids(in.has("images") ? in.get("images") : new JsonArray()),
                r.l("detailId", -1), Boolean.parseBoolean(r.s("isTop", "false")), clock());
        return JsonNull.INSTANCE;
    }

    JsonObject feed(long id) {
        JsonObject f = feeds.get(id);
        if (f == null) {
            throw new Fail(2, "内容不存在或已删除");
        }
        return f;
    }

    JsonObject feedOut(JsonObject f) {
        JsonObject out = pub(f);
        out.add("owner", idOf(num(f.getAsJsonObject("owner"), "id")));
        if (f.has("parent")) {
            long owner = num(f.getAsJsonObject("parent").getAsJsonObject("owner"), "id");
            out.add("parent", o("id", num(f.getAsJsonObject("parent"), "id"), "owner", idOf(owner)));
        }
        return out;
    }

    private JsonElement contentIds(Req r) {
        boolean personal = "PERSONAL".equals(r.s("category"));
        long uid = r.l("uid", r.uid);
        long gid = groupOf(r.uid);
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject f : feeds.values()) {
            if (num(f, "belongTo") != 0) {
                continue;
            }
            boolean mine = num(f.getAsJsonObject("owner"), "id") == uid;
            boolean inGroup = gid != 0 && f.getAsJsonObject("extra").getAsJsonArray("groups").contains(new JsonPrimitive(gid));
            if (personal ? mine : inGroup) {
                entries.add(entry(num(f, "id"), num(f, "ts"), num(f, "id")));
            }
        }
        newestFirst(entries);
        return page(entries, r.l("sortId", -1), r.l("ts", -1), r.l("limit", 10));
    }

    private JsonElement contentById(Req r) {
        JsonArray list = new JsonArray();
        for (long id : ids(r.body)) {
            if (feeds.containsKey(id)) {
                list.add(feedOut(feeds.get(id)));
            }
        }
        return list;
    }

    private JsonElement contentBatch(Req r) {
        JsonArray lists = new JsonArray();
        for (JsonElement e : r.arr()) {
            JsonObject q = e.getAsJsonObject();
            long belongTo = num(q, "belongTo");
            List<JsonObject> entries = new ArrayList<>();
            for (JsonObject f : feeds.values()) {
                if (num(f, "belongTo") == belongTo && belongTo != 0) {
                    entries.add(entry(num(f, "id"), num(f, "ts"), num(f, "id")));
                }
            }
            newestFirst(entries);
            JsonObject list = page(entries, q.has("sortId") ? num(q, "sortId") : -1, q.has("ts") ? num(q, "ts") : -1,
                    q.has("limit") ? num(q, "limit") : 10);
            list.addProperty("belongTo", belongTo);
            lists.add(list);
        }
        return lists;
    }

    /** Likers of each feed; status 0 when the client's copy is stale, 1 when it is current. */
    private JsonElement likeLists(Req r) {
        JsonObject in = r.obj();
        long limit = r.l("limit", 0);
        JsonArray lists = new JsonArray();
        for (JsonElement e : in.has("ids") ? in.getAsJsonArray("ids") : new JsonArray()) {
            JsonObject q = e.getAsJsonObject();
            long id = num(q, "id");
            Set<Long> likers = likes.getOrDefault(id, Collections.<Long>emptySet());
            Set<Long> opposers = opposes.getOrDefault(id, Collections.<Long>emptySet());
            JsonArray ids = new JsonArray();
            List<Long> newest = new ArrayList<>(likers);
            Collections.reverse(newest);
            for (long uid : newest) {
                if (limit <= 0 || ids.size() < limit) {
                    ids.add(idOf(uid));
                }
            }
            lists.add(o("id", id, "belongTo", id, "ts", version, "status", num(q, "ts") == version ? 1 : 0,
                    "count", likers.size(), "liked", likers.contains(r.uid), "oppose", opposers.contains(r.uid),
                    "opposeCount", opposers.size(), "ids", ids));
        }
        return lists;
    }

    private JsonElement vote(Req r, Map<Long, Set<Long>> votes, boolean on, String messageType) {
        JsonObject f = feed(r.l("id", 0));
        long id = num(f, "id");
        Set<Long> set = votes.get(id);
        if (set == null) {
            set = new LinkedHashSet<>();
            votes.put(id, set);
        }
        if (on && set.add(r.uid)) {
            (votes == likes ? opposes : likes).getOrDefault(id, new LinkedHashSet<Long>()).remove(r.uid);
            message(num(f.getAsJsonObject("owner"), "id"), r.uid, f, messageType, "");
        } else if (!on) {
            set.remove(r.uid);
        }
        touch();
        return JsonNull.INSTANCE;
    }

    private JsonElement comment(Req r) {
        JsonObject in = r.obj();
        String text = r.s("text", "").trim();
        if (text.isEmpty()) {
            throw new Fail(1, "评论内容不能为空");
        }
        JsonObject target = feed(r.l("belongTo", 0));
        JsonObject parent = null;
        if (in.has("parent") && in.get("parent").isJsonObject()) {
            JsonObject p = in.getAsJsonObject("parent");
            JsonObject replied = feed(num(p, "id"));
            parent = o("id", num(replied, "id"), "owner", o("id", num(replied.getAsJsonObject("owner"), "id")));
        }
        JsonObject extra = o("label", 0, "groups", target.getAsJsonObject("extra").getAsJsonArray("groups").deepCopy(), "links", a());
        JsonObject c = newFeed(r.uid, num(target, "id"), text, extra, a(), parent, clock());
        record("comment", c);
        long owner = num(target.getAsJsonObject("owner"), "id");
        message(owner, r.uid, target, "COMMENT", text);
        if (parent != null && num(parent.getAsJsonObject("owner"), "id") != owner) {
            message(num(parent.getAsJsonObject("owner"), "id"), r.uid, target, "COMMENT", text);
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement setTop(Req r) {
        JsonObject g = group(r.l("gid", 0));
        long gid = num(g, "id");
        if (!isLeader(r.uid, gid)) {
            throw new Fail(11, "只有组长可以置顶");
        }
        if ("TOP".equals(r.s("opt"))) {
            g.addProperty("_top", num(feed(r.l("fid", 0)), "id"));
        } else {
            g.remove("_top");
        }
        touch();
        return JsonNull.INSTANCE;
    }

    private JsonElement cancelContent(Req r) {
        JsonObject f = feed(r.l("id", 0));
        if (num(f.getAsJsonObject("owner"), "id") != r.uid) {
            throw new Fail(11, "只能删除自己的内容");
        }
        long id = num(f, "id");
        List<Long> gone = new ArrayList<>();
        gone.add(id);
        for (JsonObject c : feeds.values()) {
            if (num(c, "belongTo") == id) {
                gone.add(num(c, "id"));
            }
        }
        feeds.keySet().removeAll(gone);
        for (JsonObject g : groups.values()) {
            if (g.has("_top") && gone.contains(num(g, "_top"))) {
                g.remove("_top");
            }
        }
        touch();
        return JsonNull.INSTANCE;
    }

    // ===== messages =====

    void message(long to, long from, JsonObject feed, String type, String text) {
        if (to == from || type == null) {
            return;
        }
        long id = nextId("message", 90001);
        JsonArray images = feed.getAsJsonArray("images");
        messages.put(id, o("id", id, "type", type, "text", text, "createTime", clock(), "owner", o("id", from),
                "belongTo", num(feed, "id"), "belongToText", str(feed, "text"),
                "belongToImage", images.size() > 0 ? images.get(0).deepCopy() : new JsonObject(), "_to", to, "_read", false));
    }

    JsonObject unreadInfo(long uid) {
        int count = 0;
        long newest = 0;
        long lastRead = 0;
        for (JsonObject m : messages.values()) {
            if (num(m, "_to") == uid) {
                if (m.get("_read").getAsBoolean()) {
                    lastRead = num(m, "id");
                } else {
                    count++;
                    newest = num(m, "id");
                }
            }
        }
        return o("count", count, "sortId", newest, "end", lastRead);
    }

    /** The caller's messages below sortId (-1: from the newest) and above end (0: all). */
    private JsonElement unreadIds(Req r) {
        long end = r.l("end", 0);
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject m : messages.values()) {
            if (num(m, "_to") == r.uid && num(m, "id") > end) {
                entries.add(entry(num(m, "id"), num(m, "createTime"), num(m, "id")));
            }
        }
        newestFirst(entries);
        return page(entries, r.l("sortId", -1), r.l("ts", -1), r.l("limit", 10));
    }

    /** The messages asked for; they count as read from now on. */
    private JsonElement unread(Req r) {
        JsonArray list = new JsonArray();
        for (long id : ids(r.body)) {
            JsonObject m = messages.get(id);
            if (m != null && num(m, "_to") == r.uid) {
                m.addProperty("_read", true);
                JsonObject out = pub(m);
                out.add("owner", idOf(num(m.getAsJsonObject("owner"), "id")));
                list.add(out);
            }
        }
        touch();
        return list;
    }

    // ===== user dynamic =====

    /** Someone's check-in record; the unread messages only when it is the caller's own. */
    private JsonElement userDynamic(long uid, long caller) {
        user(uid);
        List<JsonObject> mine = checkins(uid);
        Set<Long> days = new LinkedHashSet<>();
        for (JsonObject f : mine) {
            days.add(dayStart(num(f, "createTime")));
        }
        long day = dayStart(System.currentTimeMillis());
        if (!days.contains(day)) {
            day = dayStart(day - DAY / 2);
        }
        int seq = 0;
        while (days.contains(day)) {
            seq++;
            day = dayStart(day - DAY / 2);
        }
        JsonArray detailIds = new JsonArray();
        long today = dayStart(System.currentTimeMillis());
        for (JsonObject f : mine) {
            if (num(f, "createTime") >= today && num(f, "_detailId") > 0) {
                detailIds.add(num(f, "_detailId"));
            }
        }
        JsonArray checkinInfo = new JsonArray();
        for (Map.Entry<Integer, Integer> e : todayCounts(uid).entrySet()) {
            checkinInfo.add(o("label", e.getKey(), "count", e.getValue()));
        }
        JsonArray groupList = new JsonArray();
        long gid = groupOf(uid);
        if (gid != 0) {
            groupList.add(groupOut(groups.get(gid), 10));
        }
        JsonObject u = user(uid);
        double increment = u.has("_startWeight") ? u.get("weight").getAsDouble() - u.get("_startWeight").getAsDouble() : 0;
        String[] words = {"每一次坚持，都在靠近更好的自己", "汗水不会说谎", "今天也要好好吃饭、好好运动", "自律给你自由"};
        return o("aWord", words[(int) ((System.currentTimeMillis() / DAY) % words.length)], "points", mine.size() * 10,
                "grade", 1 + mine.size() / 10, "seqCheckinDays", seq, "totalCheckinDays", days.size(),
                "weightIncrement", Math.round(increment * 10) / 10.0, "groups", groupList, "detailIds", detailIds,
                "unreadInfo", uid == caller ? unreadInfo(uid) : null, "checkinInfo", checkinInfo);
    }

    // ===== groups =====

    JsonObject newGroup(String name, long leader, String city, String des, double lat, double lng) {
        long id = nextId("group", 2001);
        JsonObject g = o("id", id, "name", name, "leader", o("id", leader), "status", "NORMAL", "type", "PUBLIC",
                "businessCircle", city + "市中心", "city", city, "createTime", clock(), "des", des, "icon", img("group" + id),
                "_members", a(), "_lat", lat, "_lng", lng);
        groups.put(id, g);
        joinGroup(leader, id);
        return g;
    }

    JsonObject group(long id) {
        JsonObject g = groups.get(id);
        if (g == null) {
            throw new Fail(2, "小组不存在");
        }
        return g;
    }

    long groupOf(long uid) {
        for (JsonObject g : groups.values()) {
            for (JsonElement m : g.getAsJsonArray("_members")) {
                if (num(m.getAsJsonObject(), "uid") == uid) {
                    return num(g, "id");
                }
            }
        }
        return 0;
    }

    boolean isLeader(long uid, long gid) {
        return num(group(gid).getAsJsonObject("leader"), "id") == uid;
    }

    /** Members newest first as page entries. */
    List<JsonObject> members(JsonObject g) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement m : g.getAsJsonArray("_members")) {
            long uid = num(m.getAsJsonObject(), "uid");
            entries.add(entry(uid, num(user(uid), "ts"), num(m.getAsJsonObject(), "sort")));
        }
        newestFirst(entries);
        return entries;
    }

    JsonObject groupOut(JsonObject g, int limit) {
        JsonObject out = pub(g);
        long gid = num(g, "id");
        List<JsonObject> members = members(g);
        JsonArray shown = new JsonArray();
        for (int i = 0; i < members.size() && i < limit; i++) {
            shown.add(o("id", num(members.get(i), "id"), "ts", num(members.get(i), "ts")));
        }
        int points = 0;
        for (JsonObject f : feeds.values()) {
            if (num(f, "belongTo") == 0 && f.getAsJsonObject("extra").getAsJsonArray("groups").contains(new JsonPrimitive(gid))) {
                points += 10;
            }
        }
        out.add("leader", idOf(num(g.getAsJsonObject("leader"), "id")));
        out.addProperty("members", members.size());
        out.addProperty("points", points);
        out.add("groupMember", shown);
        if (g.has("_top")) {
            out.add("top", o("id", num(g, "_top")));
        }
        return out;
    }

    JsonElement joinGroup(long uid, long gid) {
        JsonObject g = group(gid);
        long old = groupOf(uid);
        if (old == gid) {
            return JsonNull.INSTANCE;
        }
        if (old != 0) {
            quitGroup(uid, old);
        }
        g.getAsJsonArray("_members").add(o("uid", uid, "sort", clock()));
        user(uid).addProperty("ts", clock());
        touch();
        return JsonNull.INSTANCE;
    }

    JsonElement quitGroup(long uid, long gid) {
        JsonObject g = group(gid);
        if (isLeader(uid, gid)) {
            throw new Fail(11, "组长不能退出小组");
        }
        JsonArray members = g.getAsJsonArray("_members");
        for (int i = members.size() - 1; i >= 0; i--) {
            if (num(members.get(i).getAsJsonObject(), "uid") == uid) {
                members.remove(i);
            }
        }
        user(uid).addProperty("ts", clock());
        touch();
        return JsonNull.INSTANCE;
    }

    private JsonElement memberIds(Req r) {
        return page(members(group(r.l("id", 0))), r.l("sortId", -1), r.l("ts", -1), r.l("limit", 10));
    }

    private JsonElement searchGroup(Req r) {
        String name = r.s("name", "").trim();
        for (JsonObject g : groups.values()) {
            if (!name.isEmpty() && (str(g, "name").contains(name) || String.valueOf(num(g, "id")).equals(name))) {
                return groupOut(g, (int) r.l("limit", 10));
            }
        }
        return new JsonObject();
    }

    /** Groups the caller is not in, nearest first. */
    private JsonElement recommendGroups(Req r) {
        long mine = groupOf(r.uid);
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject g : groups.values()) {
            if (num(g, "id") != mine) {
                double dLat = g.get("_lat").getAsDouble() - r.d("latitude", 0);
                double dLng = g.get("_lng").getAsDouble() - r.d("longitude", 0);
                entries.add(entry(num(g, "id"), version, -Math.round((dLat * dLat + dLng * dLng) * 1000)));
            }
        }
        newestFirst(entries);
        JsonArray ids = new JsonArray();
        for (JsonObject e : entries) {
            ids.add(o("id", num(e, "id"), "ts", num(e, "ts")));
        }
        return ids;
    }

    String invite(long gid, long uid) {
        group(gid);
        if (groupOf(uid) != gid) {
            throw new Fail(11, "只有小组成员可以邀请");
        }
        for (JsonObject inv : invites.values()) {
            if (num(inv, "gid") == gid && num(inv, "uid") == uid) {
                return str(inv, "code");
            }
        }
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        while (code.length() < 8) {
            code.append(letters.charAt(random.nextInt(letters.length())));
        }
        invites.put(code.toString(), o("code", code.toString(), "gid", gid, "uid", uid));
        System.out.println("[stub] invite code for group " + gid + ": " + code);
        return code.toString();
    }

    private JsonElement shareInvite(String code) {
        JsonObject inv = invites.get(code.trim().toUpperCase());
        if (inv == null || !groups.containsKey(num(inv, "gid"))) {
            return new JsonObject();
        }
        return o("group", groupOut(groups.get(num(inv, "gid")), 10), "user", userOut(num(inv, "uid")));
    }

    // ===== camps =====

    JsonObject camp(long id) {
        JsonObject c = camps.get(id);
        if (c == null) {
            throw new Fail(2, "训练营不存在");
        }
        return c;
    }

    JsonObject campOfPeriod(long pdId) {
        for (JsonObject c : camps.values()) {
            if (num(c, "pdId") == pdId) {
                return c;
            }
        }
        throw new Fail(2, "该期训练营不存在");
    }

    int signNum(JsonObject c) {
        int n = (int) num(c, "_signBase");
        for (JsonObject order : orders) {
            if (order.get("productId").getAsLong() == num(c, "pdId") && "PAID".equals(str(order, "status"))) {
                n++;
            }
        }
        return n;
    }

    JsonObject campOut(JsonObject c) {
        JsonObject out = pub(c);
        out.addProperty("signNum", signNum(c));
        return out;
    }

    private JsonElement campIds(Req r) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject c : camps.values()) {
            entries.add(entry(num(c, "id"), num(c, "ts"), num(c, "id")));
        }
        newestFirst(entries);
        return page(entries, r.l("sortId", -1), r.l("ts", -1), r.l("rcount", 10));
    }

    private JsonElement campInfo(Req r) {
        JsonArray list = new JsonArray();
        for (long id : ids(r.body)) {
            if (camps.containsKey(id)) {
                list.add(campOut(camps.get(id)));
            }
        }
        return o("campList", list);
    }

    /** Sign-up state of the period (25 open, 26 not yet, 27 closed, 28 full) and the caller's payment (30 paid, 32 paying). */
    private JsonElement campDynamic(Req r) {
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (long pdId : ids(r.body)) {
            JsonObject c = campOfPeriod(pdId);
            int signNum = signNum(c);
            int status = now < num(c, "beginSignTime") ? 26 : now > num(c, "endSignTime") ? 27
                    : signNum >= num(c, "_maxSign") ? 28 : 25;
            String[] msgs = {"报名中", "即将开放报名", "报名已截止", "名额已满"};
            list.add(o("periodId", pdId, "statusCode", status, "payStatusCode", payStatus(r.uid, pdId),
                    "statusMsg", msgs[status - 25], "orcPrice", num(c, "oriPrice"), "dctPrice", num(c, "dctPrice"),
                    "signNum", signNum));
        }
        return o("dynamicList", list);
    }

    int payStatus(long uid, long pdId) {
        int status = 0;
        for (JsonObject order : orders) {
            if (num(order, "_uid") == uid && num(order, "productId") == pdId) {
                if ("PAID".equals(str(order, "status"))) {
                    return 30;
                }
                if ("CLAIMED".equals(str(order, "status"))) {
                    status = 32;
                }
            }
        }
        return status;
    }

    private JsonElement period(long pdId) {
        JsonObject c = campOfPeriod(pdId);
        return o("gift", c.get("_gift"), "contentList", c.get("_contents"));
    }

    private JsonElement location(long pdId) {
        JsonObject c = campOfPeriod(pdId);
        JsonArray list = new JsonArray();
        for (JsonElement id : c.getAsJsonArray("_studios")) {
            JsonObject s = studios.get(id.getAsLong());
            list.add(o("studioId", num(s, "studioId"), "studioName", str(s, "studioName"), "address", str(s, "address"),
                    "type", str(s, "type"), "imageList", s.get("imageList")));
        }
        return o("status", list.size() > 0, "noStudioNotice", "本期暂无线下场馆，请关注线上课程",
                "notice", "请提前10分钟到达场馆签到", "studioList", list);
    }

    private JsonElement studioArticle(long studioId) {
        JsonObject s = studios.get(studioId);
        if (s == null) {
            throw new Fail(2, "场馆不存在");
        }
        return o("ts", num(s, "ts"), "articleId", studioId, "title", str(s, "studioName"), "subTitle", str(s, "address"),
                "content", str(s, "_intro"), "subContent", "", "imagePath", s.getAsJsonArray("imageList").get(0).getAsJsonObject().get("path"),
                "articlePath", base + "/share/studio.php?id=" + studioId, "contentList", s.get("_contents"));
    }

    private JsonElement categories(long campId, long recordId) {
        JsonObject c = camp(campId);
        int articleCount = 0;
        String cover = base + "/img/article.png";
        for (JsonObject art : articles.values()) {
            if (num(art, "_campId") == campId) {
                articleCount++;
                cover = str(art, "imagePath");
            }
        }
        JsonArray graduates = c.getAsJsonArray("_graduates");
        long latest = graduates.size() > 0 ? graduates.get(graduates.size() - 1).getAsLong() : 0;
        int fresh = 0;
        for (JsonElement g : graduates) {
            if (g.getAsLong() > recordId) {
                fresh++;
            }
        }
        return a(o("type", "article", "title", "营地干货", "subTitle", articleCount + "篇文章",
                        "imageList", a(o("id", 1, "path", cover, "title", "营地干货", "titlePos", 0, "actionType", "", "action", ""))),
                o("type", "graduate", "title", "毕业学员", "subTitle", "已有" + graduates.size() + "位学员毕业",
                        "imageList", a(o("id", 2, "path", base + "/img/graduate" + campId + ".png", "title", "毕业学员",
                                "titlePos", 0, "actionType", "", "action", "")),
                        "graduate", o("rcount", fresh, "recordId", latest, "sortId", latest)));
    }

    private JsonElement articleIds(Req r) {
        long campId = r.l("campId", 0);
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject art : articles.values()) {
            if (num(art, "_campId") == campId) {
                entries.add(entry(num(art, "articleId"), num(art, "ts"), num(art, "articleId")));
            }
        }
        newestFirst(entries);
        return page(entries, r.l("sortId", -1), r.l("ts", -1), r.l("rcount", 10));
    }

    private JsonElement articleAbstract(Req r) {
        JsonArray list = new JsonArray();
        for (long id : ids(r.body)) {
            if (articles.containsKey(id)) {
                list.add(pub(articles.get(id)));
            }
        }
        return list;
    }

    void addMyCamp(long uid, long pdId) {
        for (JsonObject m : myCamps.values()) {
            if (num(m, "_uid") == uid && num(m, "pdId") == pdId) {
                return;
            }
        }
        long id = nextId("myCamp", 9001);
        myCamps.put(id, o("myCampId", id, "ts", clock(), "pdId", pdId, "campId", num(campOfPeriod(pdId), "id"), "_uid", uid));
        touch();
    }

    private JsonElement myCampIds(Req r) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject m : myCamps.values()) {
            if (num(m, "_uid") == r.uid) {
                entries.add(entry(num(m, "myCampId"), num(m, "ts"), num(m, "myCampId")));
            }
        }
        newestFirst(entries);
        return page(entries, r.l("sortId", -1), r.l("ts", -1), r.l("rcount", 10));
    }

    private JsonElement myCampDetail(Req r) {
        JsonArray list = new JsonArray();
        for (long id : ids(r.body)) {
            JsonObject m = myCamps.get(id);
            if (m == null || num(m, "_uid") != r.uid) {
                continue;
            }
            JsonObject c = camp(num(m, "campId"));
            list.add(o("ts", num(m, "ts"), "myCampId", id, "campName", str(c, "title"), "pd", str(c, "pd"),
                    "campId", num(c, "id"), "pdId", num(c, "pdId"), "category", num(c, "category"),
                    "graduateUrl", base + "/share/graduate.php?campId=" + num(c, "id"),
                    "graduateNum", c.getAsJsonArray("_graduates").size(), "beginSignTime", num(c, "beginSignTime"),
                    "endSignTime", num(c, "endSignTime"), "beginTime", num(c, "beginTime"), "endTime", num(c, "endTime"),
                    "imageList", c.get("imageList")));
        }
        return list;
    }

    JsonObject campComment(long uid, long campId, int category, String content, JsonArray images, long time) {
        long id = nextId("campComment", 5001);
        JsonObject c = o("id", id, "ts", clock(), "content", content, "like", 0, "unlike", 0, "pubTime", time,
                "images", images, "_uid", uid, "_rid", campId, "_category", category);
        campComments.put(id, c);
        touch();
        return c;
    }

    private JsonElement campCommentIds(Req r) {
        long rid = r.l("rid", 0);
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject c : campComments.values()) {
            if (num(c, "_rid") == rid) {
                entries.add(entry(num(c, "id"), num(c, "ts"), num(c, "id")));
            }
        }
        newestFirst(entries);
        return page(entries, r.l("sortId", -1), r.l("ts", -1), r.l("limit", 10));
    }

    private JsonElement campCommentsById(Req r) {
        JsonArray list = new JsonArray();
        for (long id : ids(r.body)) {
            JsonObject c = campComments.get(id);
            if (c != null) {
                JsonObject out = pub(c);
                out.add("observer", userOut(num(c, "_uid")));
                list.add(out);
            }
        }
        return list;
    }

    /** Only a member who has paid for a period of the camp may write about it. */
    private JsonElement postCampComment(Req r) {
        JsonObject c = camp(r.l("rid", 0));
        boolean paid = false;
        for (JsonObject m : myCamps.values()) {
            paid |= num(m, "_uid") == r.uid && num(m, "campId") == num(c, "id") && payStatus(r.uid, num(m, "pdId")) == 30;
        }
        if (!paid) {
            throw new Fail(14, "报名并付款后才能发表评论");
        }
        String content = r.s("content", "").trim();
        JsonArray images = new JsonArray();
        for (long imageId : ids(r.obj().has("images") ? r.obj().get("images") : new JsonArray())) {
            if (uploads.containsKey(imageId)) {
                images.add(uploaded(imageId));
            }
        }
        if (content.isEmpty() && images.size() == 0) {
            throw new Fail(1, "评论内容不能为空");
        }
        campComment(r.uid, num(c, "id"), (int) r.l("category", num(c, "category")), content, images, clock());
        return JsonNull.INSTANCE;
    }

    // ===== orders, settings, sign-up =====

    private JsonElement prepay(Req r) {
        long pdId = r.l("productId", 0);
        JsonObject c = campOfPeriod(pdId);
        int payMethod = (int) r.l("payMethod", 2);
        if (payStatus(r.uid, pdId) == 30) {
            throw new Fail(12, "您已报名本期训练营");
        }
        JsonObject dyn = ((JsonObject) campDynamic(bodyOf(r, a(pdId)))).getAsJsonArray("dynamicList").get(0).getAsJsonObject();
        if (num(dyn, "statusCode") != 25) {
            throw new Fail(12, str(dyn, "statusMsg"));
        }
        String orderNo = "FT" + clock();
        JsonObject order = o("orderNo", orderNo, "productId", pdId, "productType", r.l("productType", 0),
                "quantity", r.l("quantity", 1), "payMethod", payMethod, "amount", num(c, "dctPrice"), "status", "CREATED",
                "createTime", clock(), "_uid", r.uid);
        orders.add(order);
        record("order", order);
        String nonce = Long.toHexString(random.nextLong());
        // The sign is the hex String.hashCode of orderNo plus nonce, and appid and partnerid are
        // fixed strings. WeChat Pay instead checks an MD5 or HMAC-SHA256 signature made over the
        // sorted parameters with the merchant key.
        String sign = Integer.toHexString((orderNo + nonce).hashCode());
        String url = "partner=\"stub_partner\"&out_trade_no=\"" + orderNo + "\"&subject=\"" + str(c, "title")
                + "\"&total_fee=\"" + num(c, "dctPrice") / 100.0 + "\"&notify_url=\"" + base + "/order/notify\"&sign=\"" + sign + "\"";
        return o("appid", "wx_stub_appid", "partnerid", "stub_partner", "prepayid", orderNo, "noncestr", nonce,
                "package", "Sign=WXPay", "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", sign,
                "url", payMethod == 1 ? "" : url);
    }

    private Req bodyOf(Req r, JsonArray body) {
        Req copy = new Req(r.path);
        copy.uid = r.uid;
        copy.body = body;
        return copy;
    }

    /** The client says it has paid: recorded as a claim (payStatusCode 32) until the gateway confirms. */
    private JsonElement frontPayStatus(Req r) {
        long pdId = r.l("productId", 0);
        for (JsonObject order : orders) {
            if (num(order, "_uid") == r.uid && num(order, "productId") == pdId && "CREATED".equals(str(order, "status"))) {
                order.addProperty("status", "CLAIMED");
            }
        }
        touch();
        return JsonNull.INSTANCE;
    }

    private JsonElement feedback(Req r) {
        if (r.s("content", "").trim().isEmpty()) {
            throw new Fail(1, "反馈内容不能为空");
        }
        return record("feedback", o("content", r.s("content"), "extra", r.s("extra", ""), "_uid", r.uid, "time", clock()));
    }

    /** The sign-up form, stored as sent; the camp shows among the user's camps from now on. */
    private JsonElement signup(Req r) {
        JsonObject form = r.obj();
        if (r.raw == null || r.raw.isEmpty() || !r.body.isJsonObject()) {
            throw new Fail(1, "报名信息有误");
        }
        if (str(form, "username").trim().isEmpty() || str(form, "mobile").trim().isEmpty()) {
            throw new Fail(1, "请填写姓名和手机号");
        }
        long pdId = num(form, "pid");
        campOfPeriod(pdId);
        record("signup", o("raw", r.raw, "_uid", r.uid));
        addMyCamp(r.uid, pdId);
        return JsonNull.INSTANCE;
    }
}
