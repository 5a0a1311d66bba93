// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers the app's API
// (ApiPOSTService) the way its network layer expects, from the in-memory Store.
//
// Wire format (read from the app's converters):
//  - every call is POST <base>/<Resource.method.query|command|do>; the base URL is the root of this
//    server ("http://127.0.0.1:<port>/"), the API host and the heartbeat host alike;
//  - JSON bodies: a model extending ReqDataBaseModel comes as {"data": model}, a ReqPageModel as itself
//    ({page,size,offset,all,sort,params}), any other model as {"params": model}, no body as nothing;
//    user.login.do is a form post;
//  - a success reply is {"data": ...}; an error reply is HTTP 200 with {"exception": ..., "message": ...}
//    (the app treats any body containing the text "exception" as an error and shows the message);
//    the message "用户未登录" ("未登录") sends a logged-in app to the login screen;
//  - the session lives in the cookie SESSION, set by user.login.do and cleared by user.logout.do;
//  - it also stands in for WeChat's OAuth API (sns/oauth2/access_token, sns/userinfo: form posts answered
//    with WeChat's bare JSON, for auth codes that the WeChat app would hand out, issueWechatCode) and for
//    its picture host (GET /wechat/headimg);
//  - it is also the picture host of its seed data: the seed names each picture by its path here ("/img/…"),
//    which becomes a whole address once the port is known (start), and GET /img/… answers a placeholder;
//  - its root is also the storage's upload host: the storage SDK's form upload (multipart POST "/") with a
//    token from QiniuOss.generatePutParams.do keeps the file in `storage` (see upload).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {
    public static final String SESSION_COOKIE = "SESSION";
    public static final String NOT_LOGGED_IN = "用户未登录";

    /** One endpoint: computes the reply's data from the request and the store, or throws ApiError. */
    public interface Route {
        JsonElement handle(Req r);
    }

    /** An error reply: {"exception": name, "message": message}. */
    public static class ApiError extends RuntimeException {
        public final String exception;

        public ApiError(String exception, String message) {
            super(message);
            this.exception = exception;
        }

        public ApiError(String message) {
            this("BizException", message);
        }
    }

    /** Last SMS code per mobile, for every server of this JVM (the "phone inbox" of tests). */
    private static final Map<String, String> SMS_INBOX = new ConcurrentHashMap<>();

    static final SecureRandom RANDOM = new SecureRandom();
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    /** Routes answered with their JSON as it is, without the {"data": ...} envelope (WeChat's API). */
    private final java.util.Set<String> rawRoutes = new java.util.HashSet<>();
    /** session id -> user id */
    public final Map<String, Long> sessions = new HashMap<>();
    /** mobile -> code issued and not used yet */
    final Map<String, String> smsCodes = new HashMap<>();
    /** heartbeat token -> user id */
    final Map<String, Long> heartbeatTokens = new HashMap<>();
    /** H5 login token -> user id */
    final Map<String, Long> h5Tokens = new HashMap<>();
    /** HLS play token -> chapter id */
    final Map<String, Long> playTokens = new HashMap<>();
    /** storage upload token -> the one key it may store (issued by QiniuOss.generatePutParams.do) */
    final Map<String, String> uploadTokens = new HashMap<>();
    /** The storage stand-in: key -> the bytes uploaded under it (see upload). */
    public final Map<String, byte[]> storage = new ConcurrentHashMap<>();
    /** WeChat auth code not used yet -> the WeChat account it was given for (unionid, nickname, sex) */
    final Map<String, JsonObject> wechatCodes = new HashMap<>();
    /** WeChat access token -> WeChat account */
    final Map<String, JsonObject> wechatTokens = new HashMap<>();
    /** user id -> time of the last heartbeat */
    final Map<Long, Long> lastOnline = new HashMap<>();

    private HttpServer server;
    private ExecutorService executor;

    public Backend() throws IOException {
        this(Store.load());
    }

    public Backend(Store store) {
        this.store = store;
        Api.register(this);
    }

    public Store store() {
        return store;
    }

    public void route(String name, Route route) {
        routes.put(name, route);
    }

    /** A route whose reply is its JSON as it is (WeChat's API answers so). */
    public void rawRoute(String name, Route route) {
        routes.put(name, route);
        rawRoutes.add(name);
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. Returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        synchronized (store) {
            // The seed's pictures get this server's address before the accounts are imported into IM.
            store.rebase("/img/", baseUrl() + "img/");
            ImSync.syncAll(store);
        }
        return port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's API host and heartbeat host must be set to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The last SMS code sent to this mobile by any server of this JVM, or null. */
    public static String lastSmsCode(String mobile) {
        return SMS_INBOX.get(mobile);
    }

    /**
     * Marks a recharge paid, as the pay vendor's notice would (diamonds or VIP days are given).
     * Nothing else ever pays: the app's own pay flow leaves recharges unpaid. Same as GET /debug/pay?id=.
     */
    public boolean markRechargePaid(long rechargeId) {
        synchronized (store) {
            return Api.markRechargePaid(this, rechargeId);
        }
    }

    /** Digits of an SMS code: system property backend.smsDigits (4 to 6), 6 by default, as many as the app's code input has. */
    static int smsDigits() {
        int n = Integer.getInteger("backend.smsDigits", 6);
        return Math.max(4, Math.min(6, n));
    }

    public String issueSmsCode(String mobile) {
        int digits = smsDigits();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) sb.append(RANDOM.nextInt(10));
        String code = sb.toString();
        smsCodes.put(mobile, code);
        SMS_INBOX.put(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        return code;
    }

    /**
     * The auth code the WeChat app hands to the app when this WeChat user agrees to log in (what
     * WXEntryActivity receives); sns/oauth2/access_token takes it once. Sex as WeChat gives it: "1", "2" or "0".
     */
    public synchronized String issueWechatCode(String unionId, String nickname, String sex) {
        JsonObject account = new JsonObject();
        account.addProperty("unionid", unionId);
        account.addProperty("nickname", nickname);
        account.addProperty("sex", sex);
        String code = token(12);
        synchronized (store) {
            wechatCodes.put(code, account);
        }
        System.out.println("[backend] WeChat auth code for " + unionId + ": " + code);
        return code;
    }

    /**
     * A placeholder picture (a WeChat user's head image, a picture the seed names): a square PNG in one
     * mid-tone colour of its own for each name, which shows on white and under white text.
     */
    static byte[] picture(String name) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0x404040 + (name.hashCode() & 0x7F7F7F)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static String token(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String newSession(long userId) {
        String id = token(16);
        sessions.put(id, userId);
        return id;
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/debug/")) {
                debug(ex, path.substring("/debug/".length()), query);
                return;
            }
            // WeChat's picture host (a WeChat user's head image, as sns/userinfo names it) and the seed's.
            if (path.equals("/wechat/headimg") || path.startsWith("/img/")) {
                byte[] png = picture(path.startsWith("/img/") ? path : query.getOrDefault("unionid", ""));
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(png);
                }
                return;
            }
            // The storage's up host: its form upload posts to the root.
            if ("/".equals(path) && "POST".equals(ex.getRequestMethod())) {
                upload(ex);
                return;
            }
            // The route is the last path segment, so "/X" and "<base path>/X" reach the same handler.
            String name = path.substring(path.lastIndexOf('/') + 1);
            Route route = routes.get(name);
            if (route == null) {
                send(ex, 404, "application/json", error("NotFoundException", "接口不存在: " + name));
                return;
            }
            byte[] raw = readAll(ex.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Req req = new Req(this, name, query, cookies(ex), body, type != null && type.contains("x-www-form-urlencoded"));
            String reply;
            synchronized (store) {
                try {
                    JsonElement data = route.handle(req);
                    if (rawRoutes.contains(name)) {
                        reply = GSON.toJson(data);
                    } else {
                        JsonObject env = new JsonObject();
                        // A null data would reach the app as a null value, which its RxJava calls reject.
                        env.add("data", data == null || data.isJsonNull() ? new JsonPrimitive("") : data);
                        reply = GSON.toJson(env);
                        // The app takes any body with the text "exception" for an error; inside JSON strings
                        // the same text is written with an escaped "e", which every JSON reader decodes back.
                        reply = reply.replace("exception", "\\u0065xception");
                    }
                } catch (ApiError e) {
                    reply = error(e.exception, e.getMessage());
                }
            }
            for (String c : req.setCookies) ex.getResponseHeaders().add("Set-Cookie", c);
            send(ex, 200, "application/json", reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json", error(e.getClass().getSimpleName(), "服务器内部错误"));
        }
    }

    private void debug(HttpExchange ex, String what, Map<String, String> query) throws IOException {
        switch (what) {
            case "sms": {
                String code = lastSmsCode(query.get("mobile"));
                if (code == null) {
                    send(ex, 404, "text/plain; charset=UTF-8", "no code for " + query.get("mobile"));
                } else {
                    send(ex, 200, "text/plain; charset=UTF-8", code);
                }
                return;
            }
            case "store":
                synchronized (store) {
                    send(ex, 200, "application/json", GSON.toJson(store.summary()));
                }
                return;
            case "pay": {
                // Marks a recharge paid, as the pay vendor's notice would; nothing else ever pays.
                long id = query.containsKey("id") ? Long.parseLong(query.get("id")) : 0;
                boolean ok = markRechargePaid(id);
                send(ex, ok ? 200 : 404, "text/plain; charset=UTF-8", ok ? "paid " + id : "no unpaid recharge " + id);
                return;
            }
            default:
                send(ex, 404, "text/plain; charset=UTF-8", "unknown debug action " + what);
        }
    }

    /**
     * The storage's form upload, as the storage SDK (UploadManager) sends it to its zone's up host: a
     * multipart POST with the fields token, key and file. The token must be one that
     * QiniuOss.generatePutParams.do issued, for this key. Answers {"key", "hash"} with an X-Reqid header
     * (status 200), or {"error"} (401 unknown token, 403 another key, 400 no file).
     */
    private void upload(HttpExchange ex) throws IOException {
        Map<String, byte[]> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
        byte[] file = parts.get("file");
        String allowed;
        synchronized (store) {
            allowed = token == null ? null : uploadTokens.get(token);
        }
        ex.getResponseHeaders().set("X-Reqid", token(8));
        JsonObject o = new JsonObject();
        if (allowed == null) {
            o.addProperty("error", "invalid token");
            send(ex, 401, "application/json", GSON.toJson(o));
        } else if (!allowed.equals(key)) {
            o.addProperty("error", "key doesn't match with scope");
            send(ex, 403, "application/json", GSON.toJson(o));
        } else if (file == null || file.length == 0) {
            o.addProperty("error", "file is empty");
            send(ex, 400, "application/json", GSON.toJson(o));
        } else {
            storage.put(key, file);
            o.addProperty("key", key);
            o.addProperty("hash", etag(file));
            send(ex, 200, "application/json", GSON.toJson(o));
        }
    }

    /** The parts of a multipart/form-data body by field name. */
    static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return parts;
        String boundary = contentType.substring(at + "boundary=".length()).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        java.util.regex.Pattern name = java.util.regex.Pattern.compile("[; ]name=\"([^\"]*)\"");
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int headStart = pos + delimiter.length + 2;
            int headEnd = indexOf(body, blank, headStart);
            if (headEnd < 0) break;
            int next = indexOf(body, delimiter, headEnd + blank.length);
            if (next < 0) break;
            java.util.regex.Matcher m = name.matcher(new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8));
            if (m.find()) parts.put(m.group(1), java.util.Arrays.copyOfRange(body, headEnd + blank.length, next - 2));
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) j++;
            if (j == pattern.length) return i;
        }
        return -1;
    }

    /** The storage's hash of a small file: url-safe base64 of 0x16 and the file's SHA-1. */
    static String etag(byte[] file) {
        try {
            byte[] sha1 = java.security.MessageDigest.getInstance("SHA-1").digest(file);
            byte[] tagged = new byte[sha1.length + 1];
            tagged[0] = 0x16;
            System.arraycopy(sha1, 0, tagged, 1, sha1.length);
            return java.util.Base64.getUrlEncoder().encodeToString(tagged);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String error(String exception, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("exception", exception);
        o.addProperty("message", message);
        return GSON.toJson(o);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type.contains("charset") ? type : type + "; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> cookies(HttpExchange ex) {
        Map<String, String> m = new HashMap<>();
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) return m;
        for (String h : headers) {
            for (String part : h.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) m.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        return m;
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return m;
    }

    // ------------------------------------------------------------------ the request as a handler sees it

    /** One request: its form or JSON body unwrapped, its paging, and its session. */
    public static class Req {
        public final Backend backend;
        public final Store store;
        public final String name;
        public final Map<String, String> query;
        public final Map<String, String> form;
        /** The JSON body with the {"data": ...} envelope taken off. */
        public final JsonObject root;
        /** The model the app sent: root.params when there is one, else root itself. */
        public final JsonObject p;
        public final int page;
        public final int size;
        public final int offset;
        public final boolean all;
        public final String sessionId;
        final List<String> setCookies = new ArrayList<>();

        Req(Backend backend, String name, Map<String, String> query, Map<String, String> cookies, String body, boolean isForm) {
            this.backend = backend;
            this.store = backend.store;
            this.name = name;
            this.query = query;
            this.form = isForm ? parseForm(body) : new HashMap<>();
            JsonObject r = new JsonObject();
            if (!isForm && !body.trim().isEmpty()) {
                JsonElement e = JsonParser.parseString(body);
                if (e.isJsonObject()) r = e.getAsJsonObject();
            }
            if (r.has("data") && r.get("data").isJsonObject()) r = r.getAsJsonObject("data");
            root = r;
            p = r.has("params") && r.get("params").isJsonObject() ? r.getAsJsonObject("params") : r;
            page = (int) Store.L(r, "page");
            size = (int) Store.L(r, "size");
            offset = (int) Store.L(r, "offset");
            all = Store.B(r, "all");
            sessionId = cookies.get(SESSION_COOKIE);
        }

        /** The logged-in user's id, or 0. */
        public long viewer() {
            Long id = sessionId == null ? null : backend.sessions.get(sessionId);
            return id == null || store.user(id) == null ? 0 : id;
        }

        /** The logged-in user's id; the not-logged-in error when there is none. */
        public long uid() {
            long id = viewer();
            if (id == 0) throw new ApiError("NotLoginException", NOT_LOGGED_IN);
            return id;
        }

        public JsonObject me() {
            return store.user(uid());
        }

        public void setCookie(String cookie) {
            setCookies.add(cookie);
        }

        private JsonElement field(String... names) {
            for (String n : names) {
                if (Store.has(p, n)) return p.get(n);
                if (Store.has(root, n)) return root.get(n);
            }
            return null;
        }

        public boolean has(String... names) {
            return field(names) != null;
        }

        /** The first of these fields that is present, as a number; 0 when none is. */
        public long num(String... names) {
            JsonElement e = field(names);
            if (e == null || !e.isJsonPrimitive()) return 0;
            try {
                return e.getAsLong();
            } catch (NumberFormatException ex) {
                return 0;
            }
        }

        public String str(String... names) {
            JsonElement e = field(names);
            if (e == null) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public List<Long> nums(String... names) {
            List<Long> l = new ArrayList<>();
            JsonElement e = field(names);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    if (x.isJsonPrimitive()) l.add(x.getAsLong());
                }
            }
            return l;
        }

        public List<String> strs(String... names) {
            List<String> l = new ArrayList<>();
            JsonElement e = field(names);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    if (x.isJsonPrimitive()) l.add(x.getAsString());
                }
            }
            return l;
        }

        /** The first number among the model's fields (for request models whose field name is not known). */
        public long anyNum() {
            for (Map.Entry<String, JsonElement> en : p.entrySet()) {
                JsonElement e = en.getValue();
                if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return e.getAsLong();
            }
            return 0;
        }

        /** The first text among the model's fields (for request models whose field name is not known). */
        public String anyStr() {
            for (Map.Entry<String, JsonElement> en : p.entrySet()) {
                JsonElement e = en.getValue();
                if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && !en.getKey().equals("reqDataBaseModelTag")) {
                    return e.getAsString();
                }
            }
            return null;
        }

        /** Every text among the model's fields. */
        public List<String> allStrs() {
            List<String> l = new ArrayList<>();
            for (Map.Entry<String, JsonElement> en : p.entrySet()) {
                JsonElement e = en.getValue();
                if (e.isJsonPrimitive() && !en.getKey().equals("reqDataBaseModelTag")) l.add(e.getAsString());
            }
            return l;
        }

        /** One page of the items as the app's PageModel: content, first, last, totalPages, totalElements … */
        public JsonObject page(List<? extends JsonElement> items) {
            int n = items.size();
            int pageSize = all ? Math.max(n, 1) : (size > 0 ? size : 10);
            int from = all ? 0 : offset > 0 ? offset : (Math.max(page, 1) - 1) * pageSize;
            int to = Math.min(n, from + pageSize);
            JsonArray content = new JsonArray();
            for (int i = from; i < to; i++) content.add(items.get(i));
            JsonObject o = new JsonObject();
            o.add("content", content);
            o.addProperty("totalElements", n);
            o.addProperty("totalPages", (n + pageSize - 1) / pageSize);
            o.addProperty("number", all ? 1 : Math.max(page, 1));
            o.addProperty("size", pageSize);
            o.addProperty("numberOfElements", content.size());
            o.addProperty("first", from == 0);
            o.addProperty("last", to >= n);
            o.addProperty("empty", content.size() == 0);
            return o;
        }
    }

    static JsonElement ok() {
        return new JsonPrimitive(1);
    }

    static JsonElement text(String s) {
        return new JsonPrimitive(s == null ? "" : s);
    }

    /** Runs the server alone: java backend.Backend [port]. Prints the port. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Backend backend = new Backend();
        int p = backend.start(port);
        System.out.println("[backend] listening on http://127.0.0.1:" + p + "/");
        System.out.println(p);
    }
}
