// Stand-in for the app's backend: the in-memory store behind the local HTTP server (Backend).
// It is loaded from seed.json and changed by the requests; every reply model is built here from it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {
    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public final JsonObject config;
    public final JsonObject activity;
    public final JsonObject talentConfig;
    public final List<JsonObject> users = new ArrayList<>();
    public final List<JsonObject> labels = new ArrayList<>();
    public final List<JsonObject> interestLabels = new ArrayList<>();
    public final List<JsonObject> columns = new ArrayList<>();
    public final List<JsonObject> slides = new ArrayList<>();
    public final List<JsonObject> courses = new ArrayList<>();
    public final List<JsonObject> chapters = new ArrayList<>();
    public final List<JsonObject> preludes = new ArrayList<>();
    public final List<JsonObject> posts = new ArrayList<>();
    public final List<JsonObject> comments = new ArrayList<>();
    public final List<JsonObject> coupons = new ArrayList<>();
    public final List<JsonObject> goods = new ArrayList<>();
    public final List<JsonObject> hotSearches = new ArrayList<>();
    public final List<JsonObject> groups = new ArrayList<>();

    /** {id, from, to, time}: user "from" follows user "to". */
    public final List<JsonObject> follows = new ArrayList<>();
    /** {id, userId, subject (Postings|Comment), subjectId, time}. */
    public final List<JsonObject> likes = new ArrayList<>();
    /** {id, userId, courseId, associatedBizType, associatedBizId, time}. */
    public final List<JsonObject> collections = new ArrayList<>();
    /** {id, userId, courseId, orderId, amount, time}. */
    public final List<JsonObject> purchases = new ArrayList<>();
    /** {id, userId, subject, associatedBizType, associatedBizId, changeAmount, description, time}. */
    public final List<JsonObject> bills = new ArrayList<>();
    /** {id, userId, couponId, status (Unused|Used), time}. */
    public final List<JsonObject> userCoupons = new ArrayList<>();
    /** {id, userId, courseId, hidden, record}: the app's RecordCourseModel as it was saved. */
    public final List<JsonObject> studyRecords = new ArrayList<>();
    /** {id, userId, mesChannel, triggerType, readStatus, title, content, url, imageUrl, fromUserId, subjectId, time}. */
    public final List<JsonObject> notices = new ArrayList<>();
    /** Virtual-goods orders {id, no, userId, goodsId, amount, status, time}. */
    public final List<JsonObject> goodsOrders = new ArrayList<>();
    /** Recharges {id, no, userId, goodsOrderId, vendor, amount, status, time}. */
    public final List<JsonObject> recharges = new ArrayList<>();
    /** Withdrawals {id, no, userId, amount, status, account, name, time}. */
    public final List<JsonObject> withdrawals = new ArrayList<>();
    /** Anything only recorded: launches, device statistics, plays, reads, reports, feedback, talent applies. */
    public final List<JsonObject> records = new ArrayList<>();

    private long nextId = 100000;

    /** The seed: every row of the store that it holds is the same object as here. */
    private final JsonObject seed;

    public Store(JsonObject seed) {
        this.seed = seed;
        config = obj(seed, "config");
        activity = obj(seed, "activity");
        talentConfig = obj(seed, "talentConfig");
        fill(users, seed, "users");
        fill(labels, seed, "labels");
        fill(interestLabels, seed, "interestLabels");
        fill(columns, seed, "columns");
        fill(slides, seed, "slides");
        fill(courses, seed, "courses");
        fill(chapters, seed, "chapters");
        fill(preludes, seed, "preludes");
        fill(posts, seed, "posts");
        fill(comments, seed, "comments");
        fill(coupons, seed, "coupons");
        fill(goods, seed, "goods");
        fill(hotSearches, seed, "hotSearches");
        fill(groups, seed, "groups");
        fill(follows, seed, "follows");
        fill(likes, seed, "likes");
        fill(collections, seed, "collections");
        fill(purchases, seed, "purchases");
        fill(userCoupons, seed, "userCoupons");
        fill(notices, seed, "notices");
        // Seed rows without an id or time get one, so every row can be paged and sorted alike.
        for (List<JsonObject> list : relationLists()) {
            for (JsonObject o : list) {
                if (!o.has("id")) o.addProperty("id", newId());
                if (!o.has("time")) o.addProperty("time", now());
            }
        }
    }

    /** Every text of the seed's rows that starts with this prefix gets the other one instead. */
    public void rebase(String prefix, String replacement) {
        rebase(seed, prefix, replacement);
    }

    private static JsonElement rebase(JsonElement e, String prefix, String replacement) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(rebase(en.getValue(), prefix, replacement));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, rebase(a.get(i), prefix, replacement));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith(prefix)) {
            return new JsonPrimitive(replacement + e.getAsString().substring(prefix.length()));
        }
        return e;
    }

    private List<List<JsonObject>> relationLists() {
        List<List<JsonObject>> l = new ArrayList<>();
        l.add(follows);
        l.add(likes);
        l.add(collections);
        l.add(purchases);
        l.add(userCoupons);
        l.add(notices);
        return l;
    }

    /** Loads the seed file: the system property backend.seed, else stubs/java/backend/seed.json. */
    public static Store load() throws IOException {
        String file = System.getProperty("backend.seed", "stubs/java/backend/seed.json");
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    public synchronized long newId() {
        return ++nextId;
    }

    // ------------------------------------------------------------------ small JSON helpers

    static void fill(List<JsonObject> into, JsonObject seed, String key) {
        if (seed.has(key) && seed.get(key).isJsonArray()) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                into.add(e.getAsJsonObject());
            }
        }
    }

    static JsonObject obj(JsonObject o, String key) {
        if (o != null && o.has(key) && o.get(key).isJsonObject()) return o.getAsJsonObject(key);
        return new JsonObject();
    }

    static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    public static long L(JsonObject o, String key) {
        if (!has(o, key)) return 0;
        JsonElement e = o.get(key);
        if (!e.isJsonPrimitive()) return 0;
        try {
            return e.getAsLong();
        } catch (NumberFormatException ex) {
            try {
                return (long) Double.parseDouble(e.getAsString());
            } catch (NumberFormatException ex2) {
                return 0;
            }
        }
    }

    public static String S(JsonObject o, String key) {
        if (!has(o, key)) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static boolean B(JsonObject o, String key) {
        if (!has(o, key)) return false;
        JsonElement e = o.get(key);
        if (!e.isJsonPrimitive()) return false;
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        String s = p.getAsString();
        return "Yes".equalsIgnoreCase(s) || "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    static List<Long> longs(JsonObject o, String key) {
        List<Long> l = new ArrayList<>();
        if (has(o, key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                if (e.isJsonPrimitive()) l.add(e.getAsLong());
            }
        }
        return l;
    }

    static JsonArray arr(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        for (JsonElement e : l) a.add(e);
        return a;
    }

    static JsonArray longArr(List<Long> l) {
        JsonArray a = new JsonArray();
        for (Long v : l) a.add(v);
        return a;
    }

    static JsonElement copy(JsonObject o, String key) {
        return has(o, key) ? o.get(key).deepCopy() : JsonNull.INSTANCE;
    }

    static String yesNo(boolean b) {
        return b ? "Yes" : "No";
    }

    public static String now() {
        return new SimpleDateFormat(TIME_PATTERN).format(new Date());
    }

    public static String format(long millis) {
        return new SimpleDateFormat(TIME_PATTERN).format(new Date(millis));
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" text (or a plain number); 0 when it is neither. */
    public static long millis(String time) {
        if (time == null || time.isEmpty()) return 0;
        try {
            return Long.parseLong(time);
        } catch (NumberFormatException ignored) {
            // not a number: a formatted time
        }
        try {
            return new SimpleDateFormat(TIME_PATTERN).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static <T> List<T> filter(List<T> list, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : list) {
            if (p.test(t)) out.add(t);
        }
        return out;
    }

    static JsonObject find(List<JsonObject> list, long id) {
        for (JsonObject o : list) {
            if (L(o, "id") == id) return o;
        }
        return null;
    }

    static Comparator<JsonObject> byTimeDesc() {
        return (a, b) -> {
            int c = Long.compare(millis(S(b, "time")), millis(S(a, "time")));
            return c != 0 ? c : Long.compare(L(b, "id"), L(a, "id"));
        };
    }

    // ------------------------------------------------------------------ users

    public JsonObject user(long id) {
        return find(users, id);
    }

    public JsonObject userByMobile(String mobile) {
        for (JsonObject u : users) {
            if (mobile != null && mobile.equals(S(u, "mobile"))) return u;
        }
        return null;
    }

    public JsonObject userByField(String field, String value) {
        for (JsonObject u : users) {
            if (value != null && value.equals(S(u, field))) return u;
        }
        return null;
    }

    public JsonObject newUser(String nickname) {
        JsonObject u = new JsonObject();
        long id = newId();
        u.addProperty("id", id);
        u.addProperty("nickname", nickname);
        u.addProperty("avatarUrl", "");
        u.addProperty("diamondBalance", 0);
        u.addProperty("loginSum", 0);
        u.addProperty("realNameCertificationStatus", "No");
        u.addProperty("imIdentifier", "user_" + id);
        u.addProperty("creationTime", now());
        users.add(u);
        return u;
    }

    public String imIdentifier(JsonObject u) {
        String s = S(u, "imIdentifier");
        return s != null ? s : "user_" + L(u, "id");
    }

    public boolean isVip(JsonObject u) {
        String end = S(u, "vipEndTime");
        return end != null && millis(end) > System.currentTimeMillis();
    }

    /** Adds days of VIP: from the current end when still running, else from now. */
    public void addVipDays(JsonObject u, long days) {
        long from = isVip(u) ? millis(S(u, "vipEndTime")) : System.currentTimeMillis();
        if (!isVip(u)) u.addProperty("vipBeginTime", now());
        u.addProperty("vipEndTime", format(from + days * 24L * 3600L * 1000L));
    }

    public boolean isFollowing(long from, long to) {
        for (JsonObject f : follows) {
            if (L(f, "from") == from && L(f, "to") == to) return true;
        }
        return false;
    }

    /** Follow state of "from" towards "to": Follow, Mutual, or null when "from" doesn't follow "to". */
    public String followStatus(long from, long to) {
        if (from == 0 || from == to || !isFollowing(from, to)) return null;
        return isFollowing(to, from) ? "Mutual" : "Follow";
    }

    public JsonObject follow(long from, long to) {
        if (isFollowing(from, to)) return null;
        JsonObject f = new JsonObject();
        f.addProperty("id", newId());
        f.addProperty("from", from);
        f.addProperty("to", to);
        f.addProperty("time", now());
        follows.add(f);
        return f;
    }

    public boolean unfollow(long from, long to) {
        return follows.removeIf(f -> L(f, "from") == from && L(f, "to") == to);
    }

    public long fansCount(long userId) {
        return filter(follows, f -> L(f, "to") == userId).size();
    }

    public long followCount(long userId) {
        return filter(follows, f -> L(f, "from") == userId).size();
    }

    JsonArray labelObjects(List<JsonObject> pool, List<Long> ids) {
        JsonArray a = new JsonArray();
        for (Long id : ids) {
            JsonObject l = find(pool, id);
            if (l != null) a.add(l.deepCopy());
        }
        return a;
    }

    /** The short user snapshot that lists, posts and courses carry. viewer 0 means nobody is logged in. */
    public JsonObject userBrief(JsonObject u, long viewer) {
        JsonObject o = new JsonObject();
        if (u == null) return o;
        long id = L(u, "id");
        boolean vip = isVip(u);
        boolean daren = B(u, "daren");
        o.addProperty("id", id);
        o.addProperty("nickname", S(u, "nickname"));
        o.addProperty("avatarUrl", S(u, "avatarUrl"));
        o.addProperty("gender", S(u, "gender"));
        o.addProperty("vip", vip);
        o.addProperty("vIsVip", yesNo(vip));
        o.addProperty("daren", daren);
        o.addProperty("vIsDaren", yesNo(daren));
        o.addProperty("darenGoodAtField", S(u, "darenGoodAtField"));
        o.addProperty("darenBindTime", S(u, "darenBindTime"));
        o.addProperty("isSysUser", B(u, "sysUser"));
        o.addProperty("behavior", B(u, "sysUser") ? "System" : "Normal");
        o.addProperty("followStatus", followStatus(viewer, id));
        JsonObject im = new JsonObject();
        im.addProperty("identifier", imIdentifier(u));
        o.add("imInfo", im);
        o.addProperty("accid", imIdentifier(u));
        JsonObject ch = new JsonObject();
        ch.addProperty("personalSign", S(u, "personalSign"));
        o.add("characteristics", ch);
        return o;
    }

    /** The whole UserModel; the mobile, balances and accounts only for the user himself. */
    public JsonObject userFull(JsonObject u, long viewer) {
        JsonObject o = userBrief(u, viewer);
        long id = L(u, "id");
        boolean self = id == viewer;
        o.addProperty("birthday", S(u, "birthday"));
        o.addProperty("fansSum", fansCount(id));
        o.addProperty("followSum", followCount(id));
        o.addProperty("courseSum", filter(purchases, p -> L(p, "userId") == id).size());
        o.addProperty("realNameCertificationStatus", has(u, "realNameCertificationStatus") ? S(u, "realNameCertificationStatus") : "No");
        o.addProperty("darenStatus", S(u, "darenStatus"));
        o.addProperty("lastLocationProvince", S(u, "lastLocationProvince"));
        o.addProperty("lastLocationRegion", S(u, "lastLocationRegion"));
        o.addProperty("lastLocationCounty", S(u, "lastLocationCounty"));
        o.addProperty("lastLocationCountry", S(u, "lastLocationCountry"));
        o.addProperty("relationship", followStatus(viewer, id) == null ? null : "Like");
        o.addProperty("isInUserBlackList", false);
        o.addProperty("isInTargetUserBlackList", false);
        JsonArray personal = labelObjects(labels, longs(u, "labels"));
        JsonArray interest = labelObjects(interestLabels, longs(u, "interestLabels"));
        o.add("labels", personal.deepCopy());
        JsonObject style = new JsonObject();
        style.add("labels", personal);
        style.add("interestLabels", interest);
        o.add("styleConfig", style);
        boolean vip = isVip(u);
        if (vip) {
            JsonObject vi = new JsonObject();
            vi.addProperty("beginTime", S(u, "vipBeginTime"));
            vi.addProperty("endTime", S(u, "vipEndTime"));
            vi.addProperty("status", "Enable");
            o.add("vipInfo", vi);
            o.addProperty("vipExpiryTime", S(u, "vipEndTime"));
        }
        JsonObject vc = new JsonObject();
        vc.addProperty("attentionNum", followCount(id));
        vc.addProperty("fansNum", fansCount(id));
        long praise = filter(likes, l -> "Postings".equals(S(l, "subject"))
                && posts.stream().anyMatch(p -> L(p, "id") == L(l, "subjectId") && L(p, "userId") == id)).size();
        vc.addProperty("praiseNum", praise);
        vc.addProperty("virtualPraiseNum", praise + L(u, "virtualPraiseNum"));
        o.add("vcUserSnapshot", vc);
        if (self) {
            o.addProperty("mobile", S(u, "mobile"));
            o.addProperty("diamondBalance", L(u, "diamondBalance"));
            o.addProperty("userProfitBalance", L(u, "userProfitBalance"));
            o.addProperty("loginSum", L(u, "loginSum"));
            o.addProperty("realName", S(u, "realName"));
            o.addProperty("wechatOpenId", S(u, "wechatUnionId"));
            o.addProperty("enableApplyAgent", has(u, "enableApplyAgent") ? S(u, "enableApplyAgent") : "No");
            if (has(u, "alipayAccount")) {
                JsonObject ali = new JsonObject();
                ali.addProperty("account", S(u, "alipayAccount"));
                ali.addProperty("name", S(u, "alipayName"));
                JsonObject fund = new JsonObject();
                fund.add("alipay", ali);
                o.add("fundAccounts", fund);
            }
        }
        return o;
    }

    // ------------------------------------------------------------------ courses

    public JsonObject course(long id) {
        return find(courses, id);
    }

    public JsonObject chapter(long id) {
        return find(chapters, id);
    }

    public List<JsonObject> chaptersOf(long courseId) {
        List<JsonObject> l = filter(chapters, c -> L(c, "courseId") == courseId);
        l.sort(Comparator.comparingLong((JsonObject c) -> L(c, "seq")).thenComparingLong(c -> L(c, "id")));
        return l;
    }

    public boolean purchased(long userId, long courseId) {
        for (JsonObject p : purchases) {
            if (L(p, "userId") == userId && L(p, "courseId") == courseId) return true;
        }
        return false;
    }

    /** The price this user pays: the VIP price for a VIP, else the current price. */
    public long priceFor(JsonObject course, JsonObject user) {
        if (user != null && isVip(user)) return L(course, "vipPrice");
        return L(course, "currentPrice");
    }

    /** May the user play every chapter: bought it, wrote it, or it costs him nothing. */
    public boolean entitled(long userId, JsonObject course) {
        if (course == null) return false;
        JsonObject u = user(userId);
        if (userId != 0 && (purchased(userId, L(course, "id")) || L(course, "userId") == userId)) return true;
        return priceFor(course, u) == 0;
    }

    public boolean collected(long userId, long courseId) {
        for (JsonObject c : collections) {
            if (L(c, "userId") == userId && L(c, "courseId") == courseId) return true;
        }
        return false;
    }

    public JsonObject courseView(JsonObject c, long viewer) {
        JsonObject o = new JsonObject();
        if (c == null) return o;
        long id = L(c, "id");
        List<JsonObject> items = chaptersOf(id);
        long duration = 0;
        long plays = 0;
        for (JsonObject ch : items) {
            duration += L(ch, "mediaDurationTime");
            plays += L(ch, "playCount");
        }
        long bought = filter(purchases, p -> L(p, "courseId") == id).size();
        o.addProperty("id", id);
        o.addProperty("courseId", id);
        o.addProperty("title", S(c, "title"));
        o.addProperty("courseTitle", S(c, "title"));
        o.addProperty("content", S(c, "content"));
        o.add("tags", copy(c, "tags"));
        o.addProperty("themeLabel", S(c, "themeLabel"));
        o.addProperty("operationalLabel", S(c, "operationalLabel"));
        o.addProperty("listCoverUrl", S(c, "listCoverUrl"));
        o.addProperty("infoCoverUrl", S(c, "infoCoverUrl"));
        o.add("album", has(c, "album") ? c.get("album").deepCopy() : new JsonArray());
        o.addProperty("userId", L(c, "userId"));
        o.add("userSnapshot", userBrief(user(L(c, "userId")), viewer));
        o.addProperty("originalPrice", L(c, "originalPrice"));
        o.addProperty("currentPrice", L(c, "currentPrice"));
        o.addProperty("vipPrice", L(c, "vipPrice"));
        o.addProperty("rebateAmount", L(c, "rebateAmount"));
        o.addProperty("serialState", S(c, "serialState"));
        o.addProperty("itemCount", items.size());
        o.addProperty("resourceCount", items.size());
        o.addProperty("totalPlaybackTime", duration);
        o.addProperty("playCountPv", plays);
        o.addProperty("playCountUv", plays);
        o.addProperty("virtualBuyCount", L(c, "virtualBuyCount") + bought);
        o.addProperty("virtualPlayCount", L(c, "virtualPlayCount") + plays);
        o.addProperty("virtualHeatValue", L(c, "virtualHeatValue") + plays + L(c, "clickCount"));
        o.addProperty("vIsActivityCourse", yesNo(B(c, "activityCourse")));
        o.addProperty("vIsCollection", yesNo(viewer != 0 && collected(viewer, id)));
        o.addProperty("vPurchasedStatus", viewer != 0 && purchased(viewer, id));
        o.addProperty("creationTime", S(c, "creationTime"));
        return o;
    }

    public JsonObject chapterView(JsonObject ch, long viewer) {
        JsonObject o = new JsonObject();
        if (ch == null) return o;
        o.addProperty("id", L(ch, "id"));
        o.addProperty("courseId", L(ch, "courseId"));
        o.addProperty("title", S(ch, "title"));
        o.addProperty("drainageStatus", has(ch, "drainageStatus") ? S(ch, "drainageStatus") : "No");
        o.addProperty("mediaDurationTime", L(ch, "mediaDurationTime"));
        o.addProperty("playCount", L(ch, "playCount"));
        o.addProperty("virtualPlayCount", L(ch, "virtualPlayCount") + L(ch, "playCount"));
        o.add("resourcePlayUrl", copy(ch, "resourcePlayUrl"));
        o.addProperty("isHasHostory", false);
        o.addProperty("isLastPlay", false);
        return o;
    }

    /** A chapter seen as a CourseModel (a post's linked chapter): its own id and title, the course's id and title. */
    public JsonObject chapterAsCourse(JsonObject ch, long viewer) {
        if (ch == null) return null;
        JsonObject c = course(L(ch, "courseId"));
        JsonObject o = courseView(c, viewer);
        o.addProperty("id", L(ch, "id"));
        o.addProperty("title", S(ch, "title"));
        o.addProperty("courseId", L(ch, "courseId"));
        o.addProperty("courseTitle", S(c, "title"));
        o.addProperty("virtualPlayCount", L(ch, "virtualPlayCount") + L(ch, "playCount"));
        return o;
    }

    // ------------------------------------------------------------------ preludes (teaser videos)

    public JsonObject prelude(long id) {
        return find(preludes, id);
    }

    public JsonObject preludeOfCourse(long courseId) {
        for (JsonObject p : preludes) {
            if (L(p, "courseId") == courseId) return p;
        }
        return null;
    }

    /** VideoShowModel: one tile of the home feed. */
    public JsonObject preludeTile(JsonObject p, long viewer) {
        JsonObject c = course(L(p, "courseId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", L(p, "id"));
        o.addProperty("courseId", L(p, "courseId"));
        o.addProperty("courseItemId", L(p, "courseItemId"));
        o.addProperty("title", S(p, "title"));
        JsonObject ch = chapter(L(p, "courseItemId"));
        o.addProperty("courseItemTitle", ch == null ? null : S(ch, "title"));
        o.addProperty("themeLabel", has(p, "themeLabel") ? S(p, "themeLabel") : S(c, "themeLabel"));
        o.addProperty("operationalLabel", has(p, "operationalLabel") ? S(p, "operationalLabel") : S(c, "operationalLabel"));
        o.add("coverUrl", copy(p, "coverUrl"));
        o.addProperty("thurmUrl", S(obj(p, "coverUrl"), "url"));
        o.addProperty("url", S(p, "resourceUrl"));
        o.addProperty("duration", S(p, "duration"));
        o.addProperty("heatValue", L(p, "playCount"));
        o.addProperty("virtualHeatValue", L(p, "virtualHeatValue") + L(p, "playCount"));
        o.addProperty("showCount", L(p, "playCount"));
        o.addProperty("sourceType", "Prelude");
        o.addProperty("vIsActivityCourse", yesNo(B(c, "activityCourse")));
        o.addProperty("isPreview", false);
        o.add("userSnapshot", userBrief(user(L(c, "userId")), viewer));
        return o;
    }

    /** ShotVideoModel: the prelude player's model. */
    public JsonObject preludeVideo(JsonObject p, long viewer) {
        JsonObject c = course(L(p, "courseId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", L(p, "id"));
        o.addProperty("courseId", L(p, "courseId"));
        o.addProperty("courseItemId", L(p, "courseItemId"));
        o.addProperty("title", S(p, "title"));
        o.addProperty("sourceType", "Prelude");
        o.add("coverUrl", copy(p, "coverUrl"));
        o.addProperty("resourceUrl", S(p, "resourceUrl"));
        o.add("userSnapshot", userBrief(user(L(c, "userId")), viewer));
        o.addProperty("vIsCollection", yesNo(viewer != 0 && collected(viewer, L(p, "courseId"))));
        o.addProperty("vIsActivityCourse", yesNo(B(c, "activityCourse")));
        JsonObject ch = chapter(L(p, "courseItemId"));
        if (ch != null) o.add("courseItemSnapshot", chapterView(ch, viewer));
        return o;
    }

    // ------------------------------------------------------------------ posts and comments

    public JsonObject post(long id) {
        JsonObject p = find(posts, id);
        return p != null && !B(p, "deleted") ? p : null;
    }

    public JsonObject comment(long id) {
        JsonObject c = find(comments, id);
        return c != null && !B(c, "deleted") ? c : null;
    }

    public List<JsonObject> livePosts() {
        return filter(posts, p -> !B(p, "deleted"));
    }

    public List<JsonObject> liveComments() {
        return filter(comments, c -> !B(c, "deleted"));
    }

    public boolean liked(long userId, String subject, long subjectId) {
        for (JsonObject l : likes) {
            if (L(l, "userId") == userId && L(l, "subjectId") == subjectId && subject.equals(S(l, "subject"))) return true;
        }
        return false;
    }

    public long likeCount(String subject, long subjectId) {
        return filter(likes, l -> L(l, "subjectId") == subjectId && subject.equals(S(l, "subject"))).size();
    }

    /** The root comment of a thread: the comment itself when it answers the post directly. */
    public long rootOf(JsonObject comment) {
        JsonObject c = comment;
        while (c != null && L(c, "parentId") != 0) {
            JsonObject parent = find(comments, L(c, "parentId"));
            if (parent == null) break;
            c = parent;
        }
        return c == null ? 0 : L(c, "id");
    }

    public List<JsonObject> repliesOf(long rootId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : liveComments()) {
            if (L(c, "parentId") != 0 && rootOf(c) == rootId) l.add(c);
        }
        return l;
    }

    JsonArray images(JsonObject o) {
        JsonArray a = new JsonArray();
        if (has(o, "imgs") && o.get("imgs").isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray("imgs")) {
                JsonObject img;
                if (e.isJsonObject()) {
                    img = e.getAsJsonObject().deepCopy();
                } else {
                    img = new JsonObject();
                    img.addProperty("url", e.getAsString());
                }
                if (!img.has("status")) img.addProperty("status", "Enable");
                a.add(img);
            }
        }
        return a;
    }

    public JsonObject postView(JsonObject p, long viewer) {
        JsonObject o = new JsonObject();
        long id = L(p, "id");
        long author = L(p, "userId");
        long commentCount = filter(liveComments(), c -> L(c, "postId") == id).size();
        long thumbs = likeCount("Postings", id);
        o.addProperty("id", id);
        o.addProperty("userId", author);
        o.addProperty("content", S(p, "content"));
        o.addProperty("creationTime", S(p, "time"));
        o.addProperty("vCreationTimeStamp", millis(S(p, "time")));
        o.addProperty("status", "Enable");
        o.addProperty("checkStatus", "Pass");
        o.addProperty("commentCount", commentCount);
        o.addProperty("thumbUpCount", thumbs);
        o.addProperty("shareCount", L(p, "shareCount"));
        o.addProperty("virtualCommentCount", L(p, "virtualCommentCount"));
        o.addProperty("virtualThumbUpCount", L(p, "virtualThumbUpCount"));
        o.add("imgs", images(p));
        JsonObject ch = chapter(L(p, "courseItemId"));
        if (ch != null) o.add("courseItemSnapshot", chapterAsCourse(ch, viewer));
        o.add("userSnapshot", userBrief(user(author), viewer));
        o.addProperty("thumbUp", viewer != 0 && liked(viewer, "Postings", id));
        o.addProperty("followStatus", followStatus(viewer, author));
        return o;
    }

    /** ClassBCommentModel: a reply shown under a root comment. */
    public JsonObject replyView(JsonObject c, long viewer) {
        JsonObject o = new JsonObject();
        long id = L(c, "id");
        o.addProperty("id", id);
        o.addProperty("content", S(c, "content"));
        o.addProperty("commentType", "Reply");
        o.addProperty("creationTime", millis(S(c, "time")));
        o.addProperty("postingId", L(c, "postId"));
        o.addProperty("postingsCommentId", rootOf(c));
        o.addProperty("parentId", L(c, "parentId"));
        o.addProperty("status", "Enable");
        o.addProperty("userId", L(c, "userId"));
        JsonObject parent = find(comments, L(c, "parentId"));
        o.addProperty("otherPartyUserId", parent == null ? 0 : L(parent, "userId"));
        o.add("userSnapshot", userBrief(user(L(c, "userId")), viewer));
        o.addProperty("thumbUpCount", likeCount("Comment", id));
        return o;
    }

    /** PostingsCommentModel: a root comment with its replies (the app shows the first two), or a reply in a thread. */
    public JsonObject commentView(JsonObject c, long viewer) {
        JsonObject o = new JsonObject();
        long id = L(c, "id");
        o.addProperty("id", id);
        o.addProperty("postingId", L(c, "postId"));
        o.addProperty("postingsCommentId", String.valueOf(rootOf(c)));
        o.addProperty("rootContentType", "Postings");
        o.addProperty("commentType", L(c, "parentId") == 0 ? "Root" : "Reply");
        o.addProperty("userId", L(c, "userId"));
        o.add("userSnapshot", userBrief(user(L(c, "userId")), viewer));
        o.addProperty("content", S(c, "content"));
        o.addProperty("status", "Enable");
        o.addProperty("thumbUp", viewer != 0 && liked(viewer, "Comment", id));
        o.addProperty("thumbUpCount", likeCount("Comment", id));
        o.addProperty("virtualThumbUpCount", L(c, "virtualThumbUpCount"));
        o.addProperty("creationTime", S(c, "time"));
        o.addProperty("vCreationTimeStamp", millis(S(c, "time")));
        o.addProperty("parentId", String.valueOf(L(c, "parentId")));
        JsonObject parent = find(comments, L(c, "parentId"));
        if (parent != null) o.add("parentContentSnapshot", contentSnapshot(parent, viewer));
        JsonObject post = find(posts, L(c, "postId"));
        if (post != null) o.add("rootContentSnapshot", contentSnapshot(post, viewer));
        if (L(c, "parentId") == 0) {
            List<JsonObject> replies = repliesOf(id);
            replies.sort(byTimeDesc());
            JsonArray a = new JsonArray();
            for (JsonObject reply : replies) a.add(replyView(reply, viewer));
            o.add("postingsComments", a);
            o.addProperty("postingsCommentTotal", replies.size());
        }
        return o;
    }

    /** ResContentSnapshot of a post or a comment. */
    public JsonObject contentSnapshot(JsonObject postOrComment, long viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", L(postOrComment, "id"));
        o.addProperty("content", S(postOrComment, "content"));
        o.add("imgs", images(postOrComment));
        o.addProperty("userId", L(postOrComment, "userId"));
        o.add("userSnapshot", userBrief(user(L(postOrComment, "userId")), viewer));
        return o;
    }

    // ------------------------------------------------------------------ notices

    public JsonObject notify(long toUser, String triggerType, long fromUser, long subjectId, String content) {
        if (toUser == 0 || toUser == fromUser) return null;
        JsonObject n = new JsonObject();
        n.addProperty("id", newId());
        n.addProperty("userId", toUser);
        n.addProperty("mesChannel", "SystemMessage");
        n.addProperty("triggerType", triggerType);
        n.addProperty("readStatus", "No");
        n.addProperty("fromUserId", fromUser);
        n.addProperty("subjectId", subjectId);
        n.addProperty("title", "UserThumbUpNotify".equals(triggerType) ? "收到新的点赞" : "收到新的评论");
        n.addProperty("content", content);
        n.addProperty("time", now());
        notices.add(n);
        return n;
    }

    public JsonObject noticeView(JsonObject n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", L(n, "id"));
        o.addProperty("readStatus", S(n, "readStatus"));
        o.addProperty("title", S(n, "title"));
        o.addProperty("content", S(n, "content"));
        o.addProperty("imageUrl", S(n, "imageUrl"));
        o.addProperty("url", S(n, "url"));
        o.addProperty("urlDescription", S(n, "urlDescription"));
        o.addProperty("mesChannel", S(n, "mesChannel"));
        o.addProperty("triggerType", S(n, "triggerType"));
        o.addProperty("creationTime", S(n, "time"));
        return o;
    }

    // ------------------------------------------------------------------ coupons, goods, bills

    public JsonObject coupon(long id) {
        return find(coupons, id);
    }

    public JsonObject unusedCoupon(long userId, long couponId) {
        for (JsonObject uc : userCoupons) {
            if (L(uc, "userId") == userId && L(uc, "couponId") == couponId && "Unused".equals(S(uc, "status"))) return uc;
        }
        return null;
    }

    public boolean couponExpired(JsonObject c) {
        String t = S(c, "effectiveTime");
        return t != null && millis(t) <= System.currentTimeMillis();
    }

    public boolean couponFits(JsonObject c, long courseId) {
        return L(c, "courseId") == 0 || L(c, "courseId") == courseId;
    }

    public JsonObject couponView(JsonObject c, long viewer, String status) {
        JsonObject o = new JsonObject();
        long id = L(c, "id");
        o.addProperty("id", id);
        o.addProperty("type", S(c, "type"));
        o.addProperty("sourceType", S(c, "sourceType"));
        o.addProperty("discountedPrice", L(c, "discountedPrice"));
        o.addProperty("threshold", L(c, "threshold"));
        o.addProperty("couponCirculation", L(c, "couponCirculation"));
        o.addProperty("receivingCount", filter(userCoupons, uc -> L(uc, "couponId") == id).size());
        o.addProperty("creationTime", S(c, "creationTime"));
        o.addProperty("effectiveTime", S(c, "effectiveTime"));
        o.addProperty("vCreationTimeStamp", millis(S(c, "creationTime")));
        o.addProperty("vEffectiveTimeStamp", millis(S(c, "effectiveTime")));
        o.addProperty("status", status != null ? status : couponExpired(c) ? "Expired" : "Enable");
        boolean received = viewer != 0 && userCoupons.stream().anyMatch(uc -> L(uc, "userId") == viewer && L(uc, "couponId") == id);
        o.addProperty("vIsReceive", yesNo(received));
        JsonObject course = course(L(c, "courseId"));
        if (course != null) o.add("courseSnapshot", courseView(course, viewer));
        return o;
    }

    public JsonObject goodsView(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", L(g, "id"));
        o.addProperty("name", S(g, "name"));
        o.addProperty("description", S(g, "description"));
        o.addProperty("price", L(g, "price"));
        o.addProperty("marketPrice", L(g, "marketPrice"));
        o.add("tags", has(g, "tags") ? g.get("tags").deepCopy() : new JsonArray());
        o.addProperty("isDefaultX", B(g, "isDefault"));
        if ("Vip".equals(S(g, "category"))) {
            JsonObject ext = new JsonObject();
            ext.addProperty("type", S(g, "vipType"));
            ext.addProperty("firstPrice", String.valueOf(has(g, "firstPrice") ? L(g, "firstPrice") : L(g, "price")));
            ext.addProperty("continuationFeePrice", String.valueOf(L(g, "price")));
            o.add("ext", ext);
        }
        return o;
    }

    /** Books a change of a balance. subject: DiamondBalance or UserProfitBalance; description: the name of what it
     *  was for (course, chapter, goods), which the app shows after the kind's text. */
    public JsonObject bill(long userId, String subject, String bizType, long bizId, long change, String description) {
        JsonObject b = new JsonObject();
        b.addProperty("id", newId());
        b.addProperty("userId", userId);
        b.addProperty("subject", subject);
        b.addProperty("associatedBizType", bizType);
        b.addProperty("associatedBizId", bizId);
        b.addProperty("changeAmount", change);
        b.addProperty("description", description);
        b.addProperty("time", now());
        bills.add(b);
        return b;
    }

    static final Map<String, String> BIZ_TYPE_TEXT = new HashMap<>();

    static {
        BIZ_TYPE_TEXT.put("BuyCourse", "购买课程");
        BIZ_TYPE_TEXT.put("Reward", "打赏");
        BIZ_TYPE_TEXT.put("BuyDiamond", "充值");
        BIZ_TYPE_TEXT.put("BuyVip", "开通会员");
        BIZ_TYPE_TEXT.put("ReceiveReward", "收到打赏");
        BIZ_TYPE_TEXT.put("SaleCourse", "售出课程");
        BIZ_TYPE_TEXT.put("Rebate", "推广返利");
        BIZ_TYPE_TEXT.put("Withdraw", "提现");
    }

    public JsonObject billView(JsonObject b, long viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", L(b, "id"));
        o.addProperty("associatedBizId", L(b, "associatedBizId"));
        o.addProperty("associatedBizType", S(b, "associatedBizType"));
        // The app shows the amount with the sign of the bill's kind ("-" spent, "+" recharged), so the
        // change goes out as its size; the store keeps it signed for the direction filter.
        o.addProperty("changeAmount", Math.abs(L(b, "changeAmount")));
        o.addProperty("creationTime", S(b, "time"));
        o.addProperty("description", S(b, "description"));
        o.addProperty("vAssociatedBizTypeText", BIZ_TYPE_TEXT.getOrDefault(S(b, "associatedBizType"), S(b, "associatedBizType")));
        o.add("userSnapshot", userBrief(user(L(b, "userId")), viewer));
        return o;
    }

    // ------------------------------------------------------------------ study history

    public JsonObject studyRecord(long userId, long courseId) {
        for (JsonObject r : studyRecords) {
            if (L(r, "userId") == userId && L(r, "courseId") == courseId) return r;
        }
        return null;
    }

    /** The RecordCourseModel as saved, with the course's current snapshot. */
    public JsonObject studyRecordView(JsonObject r, long viewer) {
        JsonObject o = obj(r, "record").deepCopy();
        o.addProperty("id", String.valueOf(L(r, "id")));
        o.addProperty("userId", L(r, "userId"));
        o.addProperty("courseId", L(r, "courseId"));
        o.addProperty("needSync", false);
        JsonObject c = course(L(r, "courseId"));
        if (c != null) o.add("courseSnapshot", courseView(c, viewer));
        return o;
    }

    public long lastRecordTime(JsonObject r) {
        return L(obj(obj(r, "record"), "detail"), "lastRecordTime");
    }

    // ------------------------------------------------------------------ groups

    public JsonObject group(String groupId) {
        for (JsonObject g : groups) {
            if (groupId != null && groupId.equals(S(g, "groupId"))) return g;
        }
        return null;
    }

    public JsonObject groupView(JsonObject g, long viewer) {
        JsonObject o = new JsonObject();
        List<Long> members = longs(g, "members");
        JsonObject owner = user(L(g, "ownerUserId"));
        o.addProperty("id", L(g, "id"));
        o.addProperty("groupId", S(g, "groupId"));
        o.addProperty("ownerUserId", L(g, "ownerUserId"));
        o.addProperty("ownerAccount", owner == null ? null : imIdentifier(owner));
        o.add("ownerUserSnapshot", userBrief(owner, viewer));
        o.addProperty("name", S(g, "name"));
        o.addProperty("faceUrl", S(g, "faceUrl"));
        o.addProperty("introduction", S(g, "introduction"));
        o.addProperty("notification", S(g, "notification"));
        o.addProperty("applyJoinOption", has(g, "applyJoinOption") ? S(g, "applyJoinOption") : "NeedPermission");
        o.addProperty("type", "Public");
        o.addProperty("status", "Enable");
        o.addProperty("memberNum", members.size());
        o.addProperty("maxMemberNum", has(g, "maxMemberNum") ? L(g, "maxMemberNum") : 500);
        o.addProperty("createTime", S(g, "createTime"));
        return o;
    }

    /** Ordered map of the seed's system configuration, as the app reads it. */
    public JsonObject systemConfig() {
        return config.deepCopy();
    }

    /** Counts for a quick look at the store (GET /debug/store). */
    public JsonObject summary() {
        Map<String, Integer> m = new LinkedHashMap<>();
        m.put("users", users.size());
        m.put("courses", courses.size());
        m.put("chapters", chapters.size());
        m.put("preludes", preludes.size());
        m.put("posts", livePosts().size());
        m.put("comments", liveComments().size());
        m.put("follows", follows.size());
        m.put("likes", likes.size());
        m.put("collections", collections.size());
        m.put("purchases", purchases.size());
        m.put("bills", bills.size());
        m.put("userCoupons", userCoupons.size());
        m.put("studyRecords", studyRecords.size());
        m.put("notices", notices.size());
        m.put("goodsOrders", goodsOrders.size());
        m.put("recharges", recharges.size());
        m.put("records", records.size());
        JsonObject o = new JsonObject();
        for (Map.Entry<String, Integer> e : m.entrySet()) o.addProperty(e.getKey(), e.getValue());
        return o;
    }
}
