// Stand-in for the app's backend: the endpoint handlers of the local HTTP server (Backend), one per
// path of the app's ApiPOSTService. Each computes its answer from the request and the Store.
package backend;

import backend.Backend.ApiError;
import backend.Backend.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import static backend.Backend.ok;
import static backend.Backend.text;
import static backend.Store.B;
import static backend.Store.L;
import static backend.Store.S;
import static backend.Store.filter;
import static backend.Store.has;
import static backend.Store.yesNo;

final class Api {
    static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private Api() {
    }

    static void register(Backend b) {
        startAndAccount(b);
        userAndProfile(b);
        courses(b);
        study(b);
        postings(b);
        follows(b);
        wallet(b);
        coupons(b);
        groupsAndMisc(b);
        wechat(b);
        ImSync.register(b);
    }

    static JsonArray list(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    static JsonPrimitive num(long n) {
        return new JsonPrimitive(n);
    }

    static JsonObject record(Store s, String kind, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.newId());
        o.addProperty("kind", kind);
        o.addProperty("userId", r.viewer());
        o.add("request", r.p.deepCopy());
        o.addProperty("time", Store.now());
        s.records.add(o);
        return o;
    }

    // ================================================================== start, login, account

    /**
     * Install-attribution gifts named in the login's externalInfo: the invited activity course, the
     * invite VIP days and the shared coupons. Each is given once a user.
     */
    static void applyInviteGifts(Store s, JsonObject u, String externalInfo) {
        if (externalInfo == null || externalInfo.isEmpty()) return;
        JsonObject info;
        try {
            info = com.google.gson.JsonParser.parseString(externalInfo).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        long uid = L(u, "id");
        JsonObject course = s.course(L(info, "courseId"));
        if (B(info, "activityCourseStatus") && course != null && B(course, "activityCourse") && !s.purchased(uid, L(course, "id"))) {
            JsonObject p = new JsonObject();
            p.addProperty("id", s.newId());
            p.addProperty("userId", uid);
            p.addProperty("courseId", L(course, "id"));
            p.addProperty("amount", 0);
            p.addProperty("gift", true);
            p.addProperty("time", Store.now());
            s.purchases.add(p);
        }
        if (B(info, "activityVipStatus") && B(s.activity, "inviteVipStatus") && !B(u, "inviteVipReceived")) {
            s.addVipDays(u, L(s.activity, "vipRewardDay"));
            u.addProperty("inviteVipReceived", true);
        }
        if (info.has("couponIdList") && info.get("couponIdList").isJsonArray()) {
            for (JsonElement e : info.getAsJsonArray("couponIdList")) {
                JsonObject c = s.coupon(e.getAsLong());
                if (c == null || s.couponExpired(c)) continue;
                long cid = L(c, "id");
                if (s.userCoupons.stream().anyMatch(uc -> L(uc, "userId") == uid && L(uc, "couponId") == cid)) continue;
                long taken = filter(s.userCoupons, uc -> L(uc, "couponId") == cid).size();
                if (L(c, "couponCirculation") > 0 && taken >= L(c, "couponCirculation")) continue;
                JsonObject uc = new JsonObject();
                uc.addProperty("id", s.newId());
                uc.addProperty("userId", uid);
                uc.addProperty("couponId", cid);
                uc.addProperty("status", "Unused");
                uc.addProperty("time", Store.now());
                s.userCoupons.add(uc);
            }
        }
    }

    private static void startAndAccount(Backend b) {
        Store s = b.store();

        b.route("SystemConfigurationView.queryAll.query", r -> s.systemConfig());

        b.route("ActivityView.getActivityStatus.query", r -> text(has(s.activity, "inviteVipStatus") ? S(s.activity, "inviteVipStatus") : "No"));

        b.route("ActivityView.getVipRewardDay.query", r -> num(L(s.activity, "vipRewardDay")));

        b.route("SmsTransactor.userSignupValidationCode.command", r -> {
            String mobile = r.has("mobile") ? r.str("mobile") : r.anyStr();
            if (mobile == null || !MOBILE.matcher(mobile.trim()).matches()) throw new ApiError("请输入正确的手机号");
            b.issueSmsCode(mobile.trim());
            return text("验证码已发送");
        });

        b.route("user.login.do", r -> {
            String action = r.form.getOrDefault("action", "Sms");
            String username = r.form.getOrDefault("username", "").trim();
            JsonObject u;
            if ("WechatOpen".equals(action)) {
                if (username.isEmpty()) throw new ApiError("BadCredentialsException", "微信授权失败");
                u = s.userByField("wechatUnionId", username);
                if (u == null) {
                    String nick = r.form.get("nickname");
                    u = s.newUser(nick == null || nick.isEmpty() ? "微信用户" : nick);
                    u.addProperty("wechatUnionId", username);
                    String gender = r.form.get("gender");
                    if (gender != null && !gender.isEmpty()) u.addProperty("gender", gender);
                }
            } else if ("Sms".equals(action)) {
                String code = r.form.getOrDefault("password", "").trim();
                String issued = b.smsCodes.get(username);
                if (issued == null || !issued.equals(code)) throw new ApiError("BadCredentialsException", "验证码错误");
                b.smsCodes.remove(username);
                u = s.userByMobile(username);
                if (u == null) {
                    u = s.newUser("用户" + username.substring(Math.max(0, username.length() - 4)));
                    u.addProperty("mobile", username);
                }
            } else {
                throw new ApiError("BadCredentialsException", "不支持的登录方式");
            }
            String agent = r.form.get("agentUserId");
            if (agent != null && !agent.isEmpty() && !has(u, "agentUserId")) u.addProperty("agentUserId", Long.parseLong(agent));
            applyInviteGifts(s, u, r.form.get("externalInfo"));
            u.addProperty("loginSum", L(u, "loginSum") + 1);
            u.addProperty("lastLoginTime", Store.now());
            String session = b.newSession(L(u, "id"));
            r.setCookie(Backend.SESSION_COOKIE + "=" + session + "; Path=/; HttpOnly");
            return text("登录成功");
        });

        b.route("user.logout.do", r -> {
            if (r.sessionId != null) b.sessions.remove(r.sessionId);
            r.setCookie(Backend.SESSION_COOKIE + "=; Path=/; Max-Age=0");
            return text("已退出登录");
        });

        b.route("UserView.queryToken.query", r -> {
            long uid = r.uid();
            String t = Backend.token(12);
            b.h5Tokens.put(t, uid);
            return text(t);
        });

        b.route("UserView.refreshHearBeatToken.query", r -> {
            long uid = r.uid();
            b.heartbeatTokens.values().removeIf(v -> v == uid);
            String t = Backend.token(12);
            b.heartbeatTokens.put(t, uid);
            return text(t);
        });

        // Heartbeat host: known token of this user -> "1"; unknown or stale token -> "-1" (the app fetches a new one).
        b.route("UserTransactor.online.command", r -> {
            Long owner = b.heartbeatTokens.get(r.str("token"));
            if (owner == null || (r.num("id") != 0 && r.num("id") != owner)) return text("-1");
            b.lastOnline.put(owner, System.currentTimeMillis());
            return text("1");
        });

        b.route("UserView.queryImUserSig.query", r -> {
            JsonObject me = r.me();
            ImSync.syncAll(s);
            JsonObject o = new JsonObject();
            // Tencent Cloud IM's UserSig is a ticket signed with the app's secret key. This one is
            // plain text built from the IM identifier and a random token, with no signature.
            o.addProperty("userSig", "sig-" + s.imIdentifier(me) + "-" + Backend.token(8));
            return o;
        });

        b.route("UserTransactor.accountBinding.command", r -> {
            // ReqBindAccountParams: username (the mobile or the WeChat unionId), password (the SMS code),
            // action ("Sms" or "WechatOpen"), as in the login form.
            JsonObject me = r.me();
            boolean wechat = "WechatOpen".equals(r.str("action"));
            String unionId = r.str("username");
            String mobile = unionId == null ? null : unionId.trim();
            String code = r.str("password");
            if (wechat) {
                if (unionId == null || unionId.isEmpty()) throw new ApiError("微信授权失败");
                JsonObject other = s.userByField("wechatUnionId", unionId);
                if (other != null && other != me) throw new ApiError("1_该微信已绑定其他账号");
                me.addProperty("wechatUnionId", unionId);
                return text("绑定成功");
            }
            if (mobile == null || !MOBILE.matcher(mobile).matches()) throw new ApiError("请输入正确的手机号");
            String issued = b.smsCodes.get(mobile);
            if (issued == null || !issued.equals(code)) throw new ApiError("验证码错误");
            JsonObject other = s.userByMobile(mobile);
            if (other != null && other != me) throw new ApiError("1_该手机号已绑定其他账号");
            b.smsCodes.remove(mobile);
            me.addProperty("mobile", mobile);
            return text("绑定成功");
        });

        b.route("UserXinGeRelationTransactor.binding.command", r -> {
            JsonObject me = r.me();
            me.addProperty("xgToken", r.str("token"));
            return ok();
        });

        b.route("UserXinGeRelationTransactor.untied.command", r -> {
            JsonObject me = r.me();
            me.remove("xgToken");
            return ok();
        });

        b.route("ChannelTransactor.deviceStartRecord.command", r -> {
            record(s, "deviceStartRecord", r);
            return ok();
        });

        b.route("ChannelTransactor.deviceStatisticalRecord.command", r -> {
            record(s, "deviceStatisticalRecord", r);
            return ok();
        });
    }

    // ================================================================== WeChat's OAuth API

    /** WeChat's error answer: {"errcode": code, "errmsg": message}. */
    static JsonObject wechatError(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", message);
        return o;
    }

    private static void wechat(Backend b) {
        // sns/oauth2/access_token: an auth code issued by Backend.issueWechatCode, good once.
        b.rawRoute("access_token", r -> {
            JsonObject account = b.wechatCodes.remove(r.form.getOrDefault("code", ""));
            if (account == null) return wechatError(40029, "invalid code");
            String token = Backend.token(16);
            b.wechatTokens.put(token, account);
            JsonObject o = new JsonObject();
            o.addProperty("access_token", token);
            o.addProperty("expires_in", 7200);
            o.addProperty("refresh_token", Backend.token(16));
            o.addProperty("openid", S(account, "unionid"));
            o.addProperty("scope", "snsapi_userinfo");
            o.addProperty("unionid", S(account, "unionid"));
            return o;
        });

        // sns/userinfo: the profile of the WeChat user the access token belongs to.
        b.rawRoute("userinfo", r -> {
            // The token is looked up with no check of its age, so it keeps working past the
            // expires_in of 7200 seconds it was issued with; WeChat rejects an expired token. The
            // openid parameter that WeChat requires next to the token is not read.
            JsonObject account = b.wechatTokens.get(r.form.getOrDefault("access_token", ""));
            if (account == null) return wechatError(40014, "invalid access_token");
            JsonObject o = new JsonObject();
            o.addProperty("openid", S(account, "unionid"));
            o.addProperty("nickname", S(account, "nickname"));
            // sex is copied as the stored string, whereas WeChat sends a number here. The
            // province, city and country fields that WeChat's userinfo carries are not sent.
            o.addProperty("sex", S(account, "sex"));
            // The avatar address points to this server's wechat/headimg path rather than to
            // WeChat's image host.
            o.addProperty("headimgurl", b.baseUrl() + "wechat/headimg?unionid=" + S(account, "unionid"));
            o.add("privilege", new JsonArray());
            o.addProperty("unionid", S(account, "unionid"));
            return o;
        });
    }

    // ================================================================== users and profile

    private static void userAndProfile(Backend b) {
        Store s = b.store();

        b.route("UserView.queryMy.query", r -> s.userFull(r.me(), r.uid()));

        b.route("UserView.queryOne.query", r -> {
            long id = r.has("userId") ? r.num("userId") : r.has("id") ? r.num("id") : r.anyNum();
            JsonObject u = s.user(id);
            if (u == null) throw new ApiError("用户不存在");
            return s.userFull(u, r.viewer());
        });

        b.route("UserView.queryOneByImIdentifier.query", r -> {
            String im = r.has("imIdentifier") ? r.str("imIdentifier") : r.anyStr();
            for (JsonObject u : s.users) {
                if (s.imIdentifier(u).equals(im)) return s.userFull(u, r.viewer());
            }
            throw new ApiError("用户不存在");
        });

        b.route("UserLabelView.queryAll.query", r -> list(copies(s.labels)));

        b.route("UserLabelView.queryInterestLabelAll.query", r -> list(copies(s.interestLabels)));

        b.route("UserTransactor.updateStyleConfig.command", r -> {
            JsonObject me = r.me();
            JsonObject style = r.p.has("styleConfig") && r.p.get("styleConfig").isJsonObject() ? r.p.getAsJsonObject("styleConfig") : r.p;
            if (has(style, "labels")) me.add("labels", Store.longArr(known(s.labels, Store.longs(style, "labels"))));
            if (has(style, "interestLabels")) me.add("interestLabels", Store.longArr(known(s.interestLabels, Store.longs(style, "interestLabels"))));
            return ok();
        });

        b.route("UserTransactor.editBaseInfo.command", r -> {
            JsonObject me = r.me();
            String nickname = r.str("nickname");
            if (nickname != null) {
                checkNickname(nickname);
                me.addProperty("nickname", nickname.trim());
            }
            if (r.has("avatarUrl")) me.addProperty("avatarUrl", r.str("avatarUrl"));
            if (r.has("gender")) setGender(me, r.str("gender"));
            if (r.has("birthday")) me.addProperty("birthday", r.str("birthday"));
            if (r.p.has("characteristics") && r.p.get("characteristics").isJsonObject()) {
                me.addProperty("personalSign", S(r.p.getAsJsonObject("characteristics"), "personalSign"));
            }
            return text("修改成功");
        });

        b.route("UserTransactor.updateNickname.command", r -> {
            JsonObject me = r.me();
            String nickname = r.has("nickname") ? r.str("nickname") : r.anyStr();
            checkNickname(nickname);
            me.addProperty("nickname", nickname.trim());
            return text("修改成功");
        });

        b.route("UserTransactor.updateGender.command", r -> {
            JsonObject me = r.me();
            setGender(me, r.has("gender") ? r.str("gender") : r.anyStr());
            return text("修改成功");
        });

        b.route("UserTransactor.updateAvatarUrl.command", r -> {
            JsonObject me = r.me();
            String url = r.has("avatarUrl") ? r.str("avatarUrl") : r.anyStr();
            if (url == null || url.isEmpty()) throw new ApiError("头像地址为空");
            me.addProperty("avatarUrl", url);
            return text("修改成功");
        });

        b.route("UserTransactor.updateCharacteristics.command", r -> {
            JsonObject me = r.me();
            JsonObject ch = r.p.has("characteristics") && r.p.get("characteristics").isJsonObject() ? r.p.getAsJsonObject("characteristics") : r.p;
            String sign = S(ch, "personalSign");
            if (sign != null && sign.length() > 40) throw new ApiError("个性签名不能超过40个字");
            me.addProperty("personalSign", sign);
            return text("修改成功");
        });

        b.route("UserTransactor.updateBirthday.command", r -> {
            JsonObject me = r.me();
            me.addProperty("birthday", r.has("birthday") ? r.str("birthday") : r.anyStr());
            return text("修改成功");
        });

        Backend.Route location = r -> {
            JsonObject me = r.me();
            for (String k : new String[]{"lastLocationCountry", "lastLocationProvince", "lastLocationRegion", "lastLocationCounty", "lastLocationGeometryPoint"}) {
                if (r.has(k)) me.addProperty(k, r.str(k));
            }
            return ok();
        };
        b.route("UserTransactor.updateLastLocationInfo.command", location);

        b.route("treeAddress.query", r -> text("[]"));

        // An upload token in the storage's form (access key : signature : url-safe base64 of the put
        // policy, whose scope is bucket:key), good for one key for an hour at the upload host (Backend.upload).
        b.route("QiniuOss.generatePutParams.do", r -> {
            r.uid();
            String type = r.query.getOrDefault("fileType", "jpg");
            String key = "upload/" + Backend.token(8) + "." + type;
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "app-upload:" + key);
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            // The middle part is random text and the first part is fixed text. Qiniu's tokens
            // instead carry the access key and the url-safe base64 of an HMAC-SHA1 over the
            // encoded policy with the secret key, so Qiniu's own upload host would not accept this
            // token.
            String token = "stand-in:" + Backend.token(10) + ":" + java.util.Base64.getUrlEncoder()
                    .encodeToString(policy.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            b.uploadTokens.put(token, key);
            JsonObject o = new JsonObject();
            o.addProperty("bucket", "app-upload");
            o.addProperty("filepath", key);
            o.addProperty("token", token);
            return o;
        });

        b.route("UserView.queryImageCensorResult.query", r -> {
            String url = r.has("url") ? r.str("url") : r.anyStr();
            boolean block = url != null && url.toLowerCase(Locale.ROOT).contains("block");
            JsonObject inner = new JsonObject();
            inner.addProperty("suggestion", block ? "block" : "pass");
            JsonObject x = new JsonObject();
            x.addProperty("code", 200);
            x.addProperty("message", "OK");
            x.add("result", inner);
            JsonObject o = new JsonObject();
            o.add("result", x);
            return o;
        });
    }

    static void checkNickname(String nickname) {
        if (nickname == null || nickname.trim().isEmpty()) throw new ApiError("昵称不能为空");
        if (nickname.trim().length() > 20) throw new ApiError("昵称不能超过20个字");
    }

    static void setGender(JsonObject me, String gender) {
        if (!"Male".equals(gender) && !"Female".equals(gender) && !"Secrecy".equals(gender)) throw new ApiError("性别不正确");
        if (has(me, "gender") && !"Secrecy".equals(S(me, "gender")) && !S(me, "gender").equals(gender)) {
            throw new ApiError("性别设置后不可修改");
        }
        me.addProperty("gender", gender);
    }

    static List<JsonObject> copies(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) out.add(o.deepCopy());
        return out;
    }

    /** The ids that name a label of the pool, in order, without repeats. */
    static List<Long> known(List<JsonObject> pool, List<Long> ids) {
        List<Long> out = new ArrayList<>();
        for (Long id : ids) {
            if (Store.find(pool, id) != null && !out.contains(id)) out.add(id);
        }
        return out;
    }

    // ================================================================== catalogue, preludes, course detail, buying

    private static void courses(Backend b) {
        Store s = b.store();

        b.route("PreludeView.queryAll.query", r -> {
            long viewer = r.viewer();
            List<JsonObject> l = new ArrayList<>(s.preludes);
            l.sort(Comparator.comparingLong((JsonObject p) -> L(p, "seq")).thenComparing((x, y) -> Long.compare(L(y, "id"), L(x, "id"))));
            List<JsonObject> tiles = new ArrayList<>();
            for (JsonObject p : l) tiles.add(s.preludeTile(p, viewer));
            return r.page(tiles);
        });

        b.route("PreludeView.queryOne.query", r -> {
            long id = r.has("preludeId") ? r.num("preludeId") : r.anyNum();
            JsonObject p = s.prelude(id);
            if (p == null) p = s.preludeOfCourse(id);
            if (p == null) throw new ApiError("视频不存在");
            return s.preludeVideo(p, r.viewer());
        });

        b.route("PreludeTransactor.playCount.command", r -> {
            JsonObject p = s.prelude(r.num("associatedBizId"));
            if (p == null) throw new ApiError("视频不存在");
            p.addProperty("playCount", L(p, "playCount") + 1);
            return num(L(p, "playCount"));
        });

        b.route("CourseColumnView.queryAll.query", r -> {
            List<JsonObject> l = copies(s.columns);
            l.sort(Comparator.comparingLong(c -> L(c, "seq")));
            return list(l);
        });

        b.route("CourseView.queryCourseListForColumn.query", r -> {
            String column = r.has("columnName") ? r.str("columnName") : r.anyStr();
            long viewer = r.viewer();
            List<JsonObject> l = filter(s.courses, c -> column == null || inColumn(c, column));
            l.sort(Comparator.comparingLong((JsonObject c) -> L(c, "seq"))
                    .thenComparing((x, y) -> Long.compare(Store.millis(S(y, "creationTime")), Store.millis(S(x, "creationTime")))));
            return r.page(views(s, l, viewer));
        });

        b.route("ContentSlideView.queryAll.query", r -> {
            String position = r.has("position") ? r.str("position") : r.anyStr();
            List<JsonObject> l = filter(s.slides, x -> position == null || position.equals(S(x, "position")));
            l.sort(Comparator.comparingLong(x -> L(x, "seq")));
            return r.page(copies(l)).getAsJsonArray("content");
        });

        b.route("HostSearchView.queryAll.query", r -> {
            List<JsonObject> l = copies(s.hotSearches);
            l.sort(Comparator.comparingLong(x -> L(x, "seq")));
            return r.page(l);
        });

        b.route("CourseView.searchCourse.query", r -> {
            String kw = r.has("keyword") ? r.str("keyword") : r.anyStr();
            String k = kw == null ? "" : kw.trim().toLowerCase(Locale.ROOT);
            List<JsonObject> l = filter(s.courses, c -> k.isEmpty() || matches(s, c, k));
            return r.page(views(s, l, r.viewer()));
        });

        b.route("CourseView.queryOne.query", r -> {
            long id = r.has("courseId") ? r.num("courseId") : r.has("id") ? r.num("id") : r.anyNum();
            JsonObject c = s.course(id);
            if (c == null) throw new ApiError("课程不存在");
            return s.courseView(c, r.viewer());
        });

        b.route("CourseItemView.queryListForCourseId.query", r -> {
            long courseId = r.has("courseId") ? r.num("courseId") : r.anyNum();
            if (s.course(courseId) == null) throw new ApiError("课程不存在");
            long viewer = r.viewer();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject ch : s.chaptersOf(courseId)) l.add(s.chapterView(ch, viewer));
            return r.page(l);
        });

        b.route("UserPurchasedCoursesView.isBuyCourse.query", r -> {
            long courseId = r.has("courseId") ? r.num("courseId") : r.anyNum();
            long viewer = r.viewer();
            JsonObject c = s.course(courseId);
            if (c == null) throw new ApiError("课程不存在");
            return text(yesNo(viewer != 0 && (s.purchased(viewer, courseId) || L(c, "userId") == viewer)));
        });

        b.route("CourseItemView.getTokenKey.query", r -> {
            JsonObject ch = s.chapter(r.num("courseItemId"));
            if (ch == null) throw new ApiError("课程章节不存在");
            JsonObject c = s.course(L(ch, "courseId"));
            long viewer = r.viewer();
            boolean trial = "Yes".equals(S(ch, "drainageStatus"));
            if (!trial) {
                if (viewer == 0) throw new ApiError("NotLoginException", Backend.NOT_LOGGED_IN);
                if (!s.entitled(viewer, c)) throw new ApiError("请先购买课程");
            }
            String t = Backend.token(16);
            b.playTokens.put(t, L(ch, "id"));
            return text(t);
        });

        b.route("CourseItemTransactor.playRecord.command", r -> {
            JsonObject ch = s.chapter(r.num("courseItemId"));
            if (ch == null) throw new ApiError("课程章节不存在");
            ch.addProperty("playCount", L(ch, "playCount") + 1);
            return num(L(ch, "playCount"));
        });

        b.route("CourseTransactor.shareCount.command", r -> {
            JsonObject c = s.course(r.num("courseId"));
            if (c == null) throw new ApiError("课程不存在");
            c.addProperty("shareCount", L(c, "shareCount") + 1);
            return text(String.valueOf(L(c, "shareCount")));
        });

        b.route("CourseTransactor.clickRecord.command", r -> {
            JsonObject c = s.course(r.num("courseId"));
            if (c == null) throw new ApiError("课程不存在");
            c.addProperty("clickCount", L(c, "clickCount") + 1);
            return text(String.valueOf(L(c, "clickCount")));
        });

        b.route("CourseOrderTransactor.placeAndPaidForDiamondBalance.command", r -> {
            JsonObject me = r.me();
            long uid = L(me, "id");
            long courseId = r.num("courseId");
            JsonObject c = s.course(courseId);
            if (c == null) throw new ApiError("课程不存在");
            if (s.purchased(uid, courseId)) throw new ApiError("您已购买过该课程");
            if (L(c, "userId") == uid) throw new ApiError("不能购买自己的课程");
            long price = s.priceFor(c, me);
            JsonObject userCoupon = null;
            long couponId = r.num("couponId");
            long distributor = r.num("distributionUserId");
            if (couponId > 0) {
                JsonObject coupon = s.coupon(couponId);
                userCoupon = s.unusedCoupon(uid, couponId);
                if (coupon == null || userCoupon == null || s.couponExpired(coupon)) throw new ApiError("优惠券不可用");
                if (!s.couponFits(coupon, courseId)) throw new ApiError("该优惠券不适用于此课程");
                if (price < L(coupon, "threshold")) throw new ApiError("未达到优惠券使用门槛");
                price = Math.max(0, price - L(coupon, "discountedPrice"));
            }
            if (L(me, "diamondBalance") < price) throw new ApiError("莲子余额不足，请先充值");
            long orderId = s.newId();
            me.addProperty("diamondBalance", L(me, "diamondBalance") - price);
            if (userCoupon != null) {
                userCoupon.addProperty("status", "Used");
                userCoupon.addProperty("usedTime", Store.now());
                userCoupon.addProperty("orderId", orderId);
            }
            JsonObject p = new JsonObject();
            p.addProperty("id", s.newId());
            p.addProperty("userId", uid);
            p.addProperty("courseId", courseId);
            p.addProperty("orderId", orderId);
            p.addProperty("orderNo", "CO" + orderId);
            p.addProperty("amount", price);
            p.addProperty("time", Store.now());
            s.purchases.add(p);
            s.bill(uid, "DiamondBalance", "BuyCourse", orderId, -price, S(c, "title"));
            JsonObject author = s.user(L(c, "userId"));
            if (author != null && price > 0) {
                author.addProperty("userProfitBalance", L(author, "userProfitBalance") + price);
                s.bill(L(author, "id"), "UserProfitBalance", "SaleCourse", orderId, price, S(c, "title"));
            }
            JsonObject agent = s.user(distributor);
            if (agent != null && distributor != uid && L(c, "rebateAmount") > 0) {
                agent.addProperty("userProfitBalance", L(agent, "userProfitBalance") + L(c, "rebateAmount"));
                s.bill(distributor, "UserProfitBalance", "Rebate", orderId, L(c, "rebateAmount"), S(c, "title"));
            }
            return text(S(p, "orderNo"));
        });

        b.route("UserTransactor.rewardCourseItem.command", r -> {
            JsonObject me = r.me();
            long amount = r.num("amount");
            JsonObject ch = s.chapter(r.num("courseItemId"));
            if (ch == null) throw new ApiError("课程章节不存在");
            if (amount <= 0) throw new ApiError("打赏金额不正确");
            if (L(me, "diamondBalance") < amount) throw new ApiError("莲子余额不足，请先充值");
            JsonObject c = s.course(L(ch, "courseId"));
            JsonObject author = s.user(L(c, "userId"));
            long id = s.newId();
            me.addProperty("diamondBalance", L(me, "diamondBalance") - amount);
            s.bill(L(me, "id"), "DiamondBalance", "Reward", id, -amount, S(ch, "title"));
            if (author != null) {
                author.addProperty("userProfitBalance", L(author, "userProfitBalance") + amount);
                s.bill(L(author, "id"), "UserProfitBalance", "ReceiveReward", id, amount, S(ch, "title"));
            }
            return text("打赏成功");
        });

        b.route("UserCollectionTransactor.addOrDelete.command", r -> {
            long uid = r.uid();
            long courseId = r.num("courseId") != 0 ? r.num("courseId") : r.num("associatedBizId");
            if (s.course(courseId) == null) throw new ApiError("课程不存在");
            if (s.collected(uid, courseId)) {
                s.collections.removeIf(x -> L(x, "userId") == uid && L(x, "courseId") == courseId);
                return text("No");
            }
            JsonObject x = new JsonObject();
            x.addProperty("id", s.newId());
            x.addProperty("userId", uid);
            x.addProperty("courseId", courseId);
            x.addProperty("associatedBizType", r.str("associatedBizType") == null ? "Course" : r.str("associatedBizType"));
            x.addProperty("associatedBizId", r.num("associatedBizId"));
            x.addProperty("time", Store.now());
            s.collections.add(x);
            return text("Yes");
        });

        b.route("CourseVideoRecommendView.queryAll.query", r -> {
            long viewer = r.viewer();
            List<JsonObject> l = filter(s.courses, c -> B(c, "recommended"));
            l.sort(Comparator.comparingLong(c -> L(c, "seq")));
            return r.page(views(s, l, viewer));
        });

        b.route("CourseView.queryDiscountCourse.query", r -> r.page(views(s, filter(s.courses, Api::vipDiscount), r.viewer())));

        b.route("CourseView.queryVipIsFreeCourse.query", r -> r.page(views(s, filter(s.courses, Api::vipFree), r.viewer())));

        b.route("CourseView.queryVipCourseNumber.query", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("vipIsFreeNumber", filter(s.courses, Api::vipFree).size());
            o.addProperty("discountNumber", filter(s.courses, Api::vipDiscount).size());
            return o;
        });

        b.route("CourseView.queryByUserId.query", r -> {
            long userId = r.num("userId");
            List<JsonObject> l = filter(s.courses, c -> L(c, "userId") == userId);
            l.sort((x, y) -> Long.compare(Store.millis(S(y, "creationTime")), Store.millis(S(x, "creationTime"))));
            return r.page(views(s, l, r.viewer()));
        });

        // Courses the user may send into a chat: the ones he wrote and the ones he bought.
        b.route("CourseView.queryByUser.query", r -> {
            long uid = r.uid();
            List<JsonObject> l = filter(s.courses, c -> L(c, "userId") == uid || s.purchased(uid, L(c, "id")));
            return r.page(views(s, l, uid));
        });
    }

    static boolean inColumn(JsonObject c, String column) {
        if (has(c, "columns") && c.get("columns").isJsonArray()) {
            for (JsonElement e : c.getAsJsonArray("columns")) {
                if (column.equals(e.getAsString())) return true;
            }
        }
        return false;
    }

    static boolean matches(Store s, JsonObject c, String k) {
        StringBuilder sb = new StringBuilder();
        sb.append(S(c, "title")).append(' ').append(S(c, "content")).append(' ').append(S(c, "themeLabel")).append(' ');
        if (has(c, "tags")) sb.append(c.get("tags").toString());
        JsonObject author = s.user(L(c, "userId"));
        if (author != null) sb.append(' ').append(S(author, "nickname"));
        return sb.toString().toLowerCase(Locale.ROOT).contains(k);
    }

    static boolean vipFree(JsonObject c) {
        return L(c, "currentPrice") > 0 && L(c, "vipPrice") == 0;
    }

    static boolean vipDiscount(JsonObject c) {
        return L(c, "vipPrice") > 0 && L(c, "vipPrice") < L(c, "currentPrice");
    }

    static List<JsonObject> views(Store s, List<JsonObject> courses, long viewer) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : courses) l.add(s.courseView(c, viewer));
        return l;
    }

    // ================================================================== study: history, owned, collected

    private static void study(Backend b) {
        Store s = b.store();

        b.route("UserStudyHistoryTransactor.save.command", r -> {
            long uid = r.uid();
            long courseId = r.num("courseId");
            if (s.course(courseId) == null) throw new ApiError("课程不存在");
            JsonObject rec = r.root.deepCopy();
            rec.remove("courseSnapshot");
            rec.remove("reqDataBaseModelTag");
            JsonObject row = s.studyRecord(uid, courseId);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("id", s.newId());
                row.addProperty("userId", uid);
                row.addProperty("courseId", courseId);
                s.studyRecords.add(row);
            }
            row.add("record", rec);
            row.addProperty("hidden", false);
            row.addProperty("time", Store.now());
            return text(String.valueOf(L(row, "id")));
        });

        b.route("UserStudyHistoryView.queryMyAll.query", r -> {
            long uid = r.uid();
            List<Long> ids = r.nums("courseIds");
            List<JsonObject> rows = filter(s.studyRecords, x -> L(x, "userId") == uid && !B(x, "hidden")
                    && (ids.isEmpty() || ids.contains(L(x, "courseId"))));
            rows.sort((x, y) -> Long.compare(s.lastRecordTime(y), s.lastRecordTime(x)));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : rows) l.add(s.studyRecordView(x, uid));
            return r.page(l);
        });

        b.route("UserStudyHistoryTransactor.batchHidden.command", r -> {
            long uid = r.uid();
            int n = 0;
            for (JsonObject x : s.studyRecords) {
                if (L(x, "userId") == uid && !B(x, "hidden")) {
                    x.addProperty("hidden", true);
                    n++;
                }
            }
            return num(n);
        });

        // One chapter's play state: kept in the course's study record, like the app's own record.
        b.route("UserStudyHistoryCourseItemTransactor.save.command", r -> {
            long uid = r.uid();
            long courseId = r.num("courseId");
            long itemId = r.num("courseItemId");
            JsonObject ch = s.chapter(itemId);
            if (s.course(courseId) == null || ch == null) throw new ApiError("课程不存在");
            JsonObject row = s.studyRecord(uid, courseId);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("id", s.newId());
                row.addProperty("userId", uid);
                row.addProperty("courseId", courseId);
                row.add("record", new JsonObject());
                s.studyRecords.add(row);
            }
            JsonObject rec = row.getAsJsonObject("record");
            JsonObject detail = Store.obj(rec, "detail");
            rec.add("detail", detail);
            JsonArray items = has(detail, "courseItemList") ? detail.getAsJsonArray("courseItemList") : new JsonArray();
            detail.add("courseItemList", items);
            JsonObject sent = Store.obj(r.p, "detail");
            JsonObject item = null;
            for (JsonElement e : items) {
                if (L(e.getAsJsonObject(), "id") == itemId) item = e.getAsJsonObject();
            }
            if (item == null) {
                item = new JsonObject();
                item.addProperty("id", itemId);
                item.addProperty("title", S(ch, "title"));
                items.add(item);
            }
            item.addProperty("lastPlaySeconds", L(sent, "lastPlaySeconds"));
            item.addProperty("complete", "Complete".equalsIgnoreCase(S(sent, "status")) || B(sent, "complete"));
            detail.addProperty("lastPlayCourseItemId", itemId);
            detail.addProperty("lastRecordTime", System.currentTimeMillis());
            row.addProperty("hidden", false);
            return text(String.valueOf(L(row, "id")));
        });

        b.route("UserStudyHistoryView.queryStudyHistoryByUserId.query", r -> {
            long userId = r.num("userId");
            long viewer = r.viewer();
            List<JsonObject> rows = filter(s.studyRecords, x -> L(x, "userId") == userId && !B(x, "hidden"));
            rows.sort((x, y) -> Long.compare(s.lastRecordTime(y), s.lastRecordTime(x)));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : rows) l.add(s.studyRecordView(x, viewer));
            return r.page(l);
        });

        b.route("UserPurchasedCoursesView.queryAll.query", r -> {
            long uid = r.uid();
            List<JsonObject> rows = filter(s.purchases, p -> L(p, "userId") == uid);
            rows.sort(Store.byTimeDesc());
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : rows) l.add(ownedView(s, p, uid));
            return r.page(l);
        });

        b.route("UserPurchasedCoursesView.queryAllByUserId.query", r -> {
            long userId = r.num("userId");
            long viewer = r.viewer();
            List<JsonObject> rows = filter(s.purchases, p -> L(p, "userId") == userId);
            rows.sort(Store.byTimeDesc());
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : rows) {
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(L(p, "id")));
                o.addProperty("userId", userId);
                o.addProperty("courseId", L(p, "courseId"));
                o.add("courseSnapshot", s.courseView(s.course(L(p, "courseId")), viewer));
                JsonObject rec = s.studyRecord(userId, L(p, "courseId"));
                if (rec != null && has(rec.getAsJsonObject("record"), "detail")) {
                    o.add("detail", rec.getAsJsonObject("record").get("detail").deepCopy());
                }
                o.addProperty("needSync", false);
                l.add(o);
            }
            return r.page(l);
        });

        b.route("UserCollectionView.queryMyAllForPage.query", r -> {
            long uid = r.uid();
            List<JsonObject> rows = filter(s.collections, x -> L(x, "userId") == uid);
            rows.sort(Store.byTimeDesc());
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : rows) {
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(L(x, "id")));
                o.addProperty("userId", uid);
                o.addProperty("courseId", L(x, "courseId"));
                o.addProperty("associatedBizId", L(x, "associatedBizId"));
                o.addProperty("associatedBizType", S(x, "associatedBizType"));
                o.addProperty("vAssociatedBizTypeText", "课程");
                o.addProperty("creationTime", S(x, "time"));
                o.add("courseSnapshot", s.courseView(s.course(L(x, "courseId")), uid));
                l.add(o);
            }
            return r.page(l);
        });
    }

    /** StudyOwnerModel: a bought course with its order, its first chapter and the buyer's study record. */
    static JsonObject ownedView(Store s, JsonObject p, long viewer) {
        long courseId = L(p, "courseId");
        JsonObject c = s.course(courseId);
        List<JsonObject> items = s.chaptersOf(courseId);
        JsonObject o = new JsonObject();
        o.addProperty("id", L(p, "id"));
        o.addProperty("userId", L(p, "userId"));
        o.addProperty("courseId", courseId);
        o.addProperty("courseOrderId", L(p, "orderId"));
        o.addProperty("courseItemNum", String.valueOf(items.size()));
        o.addProperty("creationTime", S(p, "time"));
        JsonObject order = new JsonObject();
        order.addProperty("id", L(p, "orderId"));
        order.addProperty("no", S(p, "orderNo"));
        order.addProperty("amount", L(p, "amount"));
        o.add("courseOrderSnapshot", order);
        o.add("courseSnapshot", s.courseView(c, viewer));
        if (!items.isEmpty()) o.add("firstCourseItemSnapshot", s.chapterView(items.get(0), viewer));
        o.add("userSnapshot", s.userBrief(s.user(L(p, "userId")), viewer));
        JsonObject rec = s.studyRecord(L(p, "userId"), courseId);
        if (rec != null && !B(rec, "hidden")) o.add("recordCourseSnapshot", s.studyRecordView(rec, viewer));
        return o;
    }

    // ================================================================== postings, comments, likes, notices

    private static void postings(Backend b) {
        Store s = b.store();

        b.route("UserPostingsView.queryOne.query", r -> {
            long id = r.has("id") ? r.num("id") : r.anyNum();
            JsonObject p = s.post(id);
            if (p == null) throw new ApiError("帖子不存在或已删除");
            return s.postView(p, r.viewer());
        });

        b.route("UserRecommendQueueView.querySystemRecommended.query", r -> {
            long viewer = r.viewer();
            List<JsonObject> l = filter(s.livePosts(), p -> B(p, "recommended"));
            l.sort((x, y) -> Long.compare(L(y, "id"), L(x, "id")));
            return r.page(postViews(s, l, viewer));
        });

        b.route("UserRecommendQueueTransactor.alreadyRead.command", r -> {
            long uid = r.uid();
            List<Long> ids = r.nums("subjectIds");
            int n = 0;
            for (Long id : ids) {
                boolean seen = false;
                for (JsonObject x : s.records) {
                    if ("alreadyRead".equals(S(x, "kind")) && L(x, "userId") == uid && L(x, "subjectId") == id) seen = true;
                }
                if (!seen) {
                    JsonObject x = new JsonObject();
                    x.addProperty("id", s.newId());
                    x.addProperty("kind", "alreadyRead");
                    x.addProperty("userId", uid);
                    x.addProperty("subjectId", id);
                    x.addProperty("time", Store.now());
                    s.records.add(x);
                    n++;
                }
            }
            return num(n);
        });

        b.route("UserPostingsView.queryFollowUser.query", r -> {
            long uid = r.uid();
            long before = Store.millis(r.str("lastTime"));
            List<JsonObject> l = filter(s.livePosts(), p -> s.isFollowing(uid, L(p, "userId"))
                    && (before == 0 || Store.millis(S(p, "time")) < before));
            l.sort(Store.byTimeDesc());
            return r.page(postViews(s, l, uid));
        });

        b.route("UserPostingsView.queryByUserId.query", r -> {
            long userId = r.num("userId");
            List<JsonObject> l = filter(s.livePosts(), p -> L(p, "userId") == userId);
            l.sort(Store.byTimeDesc());
            return r.page(postViews(s, l, r.viewer()));
        });

        b.route("UserPostingsTransactor.post.command", r -> {
            long uid = r.uid();
            String content = r.str("content");
            List<String> imgs = r.strs("imgs");
            if ((content == null || content.trim().isEmpty()) && imgs.isEmpty()) throw new ApiError("请输入内容");
            long itemId = r.num("courseItemId");
            if (itemId != 0 && s.chapter(itemId) == null) throw new ApiError("课程章节不存在");
            JsonObject p = new JsonObject();
            long id = s.newId();
            p.addProperty("id", id);
            p.addProperty("userId", uid);
            p.addProperty("content", content == null ? "" : content);
            JsonArray a = new JsonArray();
            for (String url : imgs) {
                JsonObject img = new JsonObject();
                img.addProperty("url", url);
                img.addProperty("status", "Enable");
                a.add(img);
            }
            p.add("imgs", a);
            if (itemId != 0) p.addProperty("courseItemId", itemId);
            p.addProperty("recommended", true);
            p.addProperty("time", Store.now());
            s.posts.add(p);
            return text(String.valueOf(id));
        });

        b.route("UserPostingsTransactor.delete.command", r -> {
            long uid = r.uid();
            JsonObject p = s.post(r.num("postingsId"));
            if (p == null) throw new ApiError("帖子不存在或已删除");
            if (L(p, "userId") != uid) throw new ApiError("只能删除自己的帖子");
            p.addProperty("deleted", true);
            return ok();
        });

        b.route("UserQueryDetailsTransactor.apply.command", r -> {
            JsonObject p = s.post(r.num("subjectId"));
            if (p == null) throw new ApiError("帖子不存在或已删除");
            p.addProperty("viewCount", L(p, "viewCount") + 1);
            return num(L(p, "viewCount"));
        });

        b.route("UserCommentView.queryPageByPostingsId.query", r -> {
            long postId = r.num("userPostingsId");
            long before = Store.millis(r.str("lastTime"));
            Set<Long> notIn = new HashSet<>(r.nums("notIn"));
            long viewer = r.viewer();
            List<JsonObject> l = filter(s.liveComments(), c -> L(c, "postId") == postId && L(c, "parentId") == 0
                    && !notIn.contains(L(c, "id")) && (before == 0 || Store.millis(S(c, "time")) <= before));
            l.sort(Store.byTimeDesc());
            List<JsonObject> v = new ArrayList<>();
            for (JsonObject c : l) v.add(s.commentView(c, viewer));
            return r.page(v);
        });

        b.route("UserCommentView.queryPageByCommentId.query", r -> {
            long rootId = r.num("commentId");
            if (s.comment(rootId) == null) throw new ApiError("评论不存在或已删除");
            long viewer = r.viewer();
            List<JsonObject> l = s.repliesOf(rootId);
            l.sort((x, y) -> Long.compare(L(y, "id"), L(x, "id")));
            List<JsonObject> v = new ArrayList<>();
            for (JsonObject c : l) v.add(s.commentView(c, viewer));
            return r.page(v);
        });

        b.route("UserCommentTransactor.commentPostings.command", r -> {
            long uid = r.uid();
            JsonObject p = s.post(r.num("userPostingsId"));
            if (p == null) throw new ApiError("帖子不存在或已删除");
            JsonObject c = newComment(s, uid, L(p, "id"), 0, r.str("content"));
            s.notify(L(p, "userId"), "UserCommentNotify", uid, L(c, "id"), S(c, "content"));
            return num(L(c, "id"));
        });

        b.route("UserCommentTransactor.reply.command", r -> {
            long uid = r.uid();
            JsonObject parent = s.comment(r.num("parentContentId"));
            if (parent == null) throw new ApiError("评论不存在或已删除");
            if (s.post(L(parent, "postId")) == null) throw new ApiError("帖子不存在或已删除");
            JsonObject c = newComment(s, uid, L(parent, "postId"), L(parent, "id"), r.str("content"));
            s.notify(L(parent, "userId"), "UserCommentNotify", uid, L(c, "id"), S(c, "content"));
            return num(L(c, "id"));
        });

        b.route("UserCommentTransactor.delete.command", r -> {
            long uid = r.uid();
            JsonObject c = s.comment(r.has("id") ? r.num("id") : r.anyNum());
            if (c == null) throw new ApiError("评论不存在或已删除");
            JsonObject p = Store.find(s.posts, L(c, "postId"));
            if (L(c, "userId") != uid && (p == null || L(p, "userId") != uid)) throw new ApiError("只能删除自己的评论");
            long id = L(c, "id");
            List<JsonObject> gone = L(c, "parentId") == 0 ? s.repliesOf(id) : new ArrayList<>();
            gone.add(c);
            for (JsonObject x : gone) x.addProperty("deleted", true);
            return num(gone.size());
        });

        b.route("UserThumbUpRecordTransactor.thumbUp.command", r -> {
            long uid = r.uid();
            String subject = r.str("subject");
            long id = r.num("subjectId");
            JsonObject target;
            if ("Postings".equals(subject)) target = s.post(id);
            else if ("Comment".equals(subject)) target = s.comment(id);
            else throw new ApiError("不支持的点赞对象");
            if (target == null) throw new ApiError("内容不存在或已删除");
            if (s.liked(uid, subject, id)) {
                s.likes.removeIf(l -> L(l, "userId") == uid && L(l, "subjectId") == id && subject.equals(S(l, "subject")));
                return num(0);
            }
            JsonObject l = new JsonObject();
            l.addProperty("id", s.newId());
            l.addProperty("userId", uid);
            l.addProperty("subject", subject);
            l.addProperty("subjectId", id);
            l.addProperty("time", Store.now());
            s.likes.add(l);
            s.notify(L(target, "userId"), "UserThumbUpNotify", uid, id, S(target, "content"));
            return num(1);
        });

        // Likes others gave to my posts and comments.
        b.route("UserThumbUpRecordView.queryPageCoverThumbUp.query", r -> {
            long uid = r.uid();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : s.likes) {
                if (L(l, "userId") == uid) continue;
                JsonObject target = "Postings".equals(S(l, "subject")) ? s.post(L(l, "subjectId")) : s.comment(L(l, "subjectId"));
                if (target != null && L(target, "userId") == uid) rows.add(l);
            }
            rows.sort(Store.byTimeDesc());
            List<JsonObject> v = new ArrayList<>();
            for (JsonObject l : rows) v.add(likeNotice(s, l, uid));
            return r.page(v);
        });

        // Comments others wrote on my posts and replies to my comments.
        b.route("UserCommentView.queryPageUserInteractionComment.query", r -> {
            long uid = r.uid();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : s.liveComments()) {
                if (L(c, "userId") == uid) continue;
                JsonObject parent = s.comment(L(c, "parentId"));
                JsonObject p = s.post(L(c, "postId"));
                boolean mine = parent != null ? L(parent, "userId") == uid : p != null && L(p, "userId") == uid;
                if (mine && p != null) rows.add(c);
            }
            rows.sort(Store.byTimeDesc());
            List<JsonObject> v = new ArrayList<>();
            for (JsonObject c : rows) v.add(commentNotice(s, c, uid));
            return r.page(v);
        });

        b.route("UserRecommendationView.queryRecommendedFollow.query", r -> {
            long viewer = r.viewer();
            List<JsonObject> l = filter(s.users, u -> L(u, "id") != viewer && !s.isFollowing(viewer, L(u, "id")) && !B(u, "sysUser"));
            l.sort((x, y) -> Long.compare(s.fansCount(L(y, "id")), s.fansCount(L(x, "id"))));
            JsonArray a = new JsonArray();
            for (int i = 0; i < l.size() && i < 10; i++) {
                JsonObject u = l.get(i);
                long id = L(u, "id");
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("nickname", S(u, "nickname"));
                o.addProperty("avatarurl", S(u, "avatarUrl"));
                o.addProperty("fansSum", s.fansCount(id));
                o.addProperty("followStatus", s.followStatus(viewer, id));
                o.addProperty("vip", yesNo(s.isVip(u)));
                o.addProperty("darengoodatfield", S(u, "darenGoodAtField"));
                o.addProperty("darenbindtime", S(u, "darenBindTime"));
                JsonObject latest = null;
                for (JsonObject c : s.courses) {
                    if (L(c, "userId") == id && (latest == null || Store.millis(S(c, "creationTime")) > Store.millis(S(latest, "creationTime")))) latest = c;
                }
                o.addProperty("courseTitle", latest == null ? null : S(latest, "title"));
                a.add(o);
            }
            return a;
        });

        // Notices: a page of my messages; the count page (size 1) gives the unread number as totalPages.
        Backend.Route notices = r -> {
            long uid = r.uid();
            List<String> channels = r.strs("mesChannelList");
            List<String> triggers = r.strs("triggerTypeList");
            String trigger = r.str("triggerType");
            String read = r.str("readStatus");
            List<JsonObject> rows = filter(s.notices, n -> L(n, "userId") == uid
                    && (channels.isEmpty() || channels.contains(S(n, "mesChannel")))
                    && (triggers.isEmpty() || triggers.contains(S(n, "triggerType")))
                    && (trigger == null || trigger.equals(S(n, "triggerType")))
                    && (read == null || read.equals(S(n, "readStatus"))));
            rows.sort(Store.byTimeDesc());
            List<JsonObject> v = new ArrayList<>();
            for (JsonObject n : rows) v.add(s.noticeView(n));
            return r.page(v);
        };
        b.route("NotifyMessageSchedulerView.queryAll.query", notices);

        b.route("NotifyMessageSchedulerView.queryIndex.query", r -> {
            long uid = r.uid();
            List<String> channels = new ArrayList<>();
            for (JsonObject n : s.notices) {
                if (L(n, "userId") == uid && !channels.contains(S(n, "mesChannel"))) channels.add(S(n, "mesChannel"));
            }
            if (!channels.contains("SystemMessage")) channels.add(0, "SystemMessage");
            JsonArray a = new JsonArray();
            for (String ch : channels) {
                List<JsonObject> mine = filter(s.notices, n -> L(n, "userId") == uid && ch.equals(S(n, "mesChannel")));
                mine.sort(Store.byTimeDesc());
                JsonObject o = new JsonObject();
                o.addProperty("mesChannel", ch);
                o.addProperty("noReading", filter(mine, n -> "No".equals(S(n, "readStatus"))).size());
                if (!mine.isEmpty()) {
                    o.addProperty("title", S(mine.get(0), "title"));
                    o.addProperty("content", S(mine.get(0), "content"));
                    o.addProperty("creationTime", S(mine.get(0), "time"));
                }
                a.add(o);
            }
            return a;
        });

        b.route("NotifyMessageSchedulerTransactor.haveRead.command", r -> {
            long uid = r.uid();
            List<String> channels = r.strs("mesChannelList");
            List<String> triggers = r.strs("triggerTypeList");
            JsonArray ids = new JsonArray();
            for (JsonObject n : s.notices) {
                if (L(n, "userId") == uid && "No".equals(S(n, "readStatus"))
                        && (channels.isEmpty() || channels.contains(S(n, "mesChannel")))
                        && (triggers.isEmpty() || triggers.contains(S(n, "triggerType")))) {
                    n.addProperty("readStatus", "Yes");
                    ids.add(L(n, "id"));
                }
            }
            return ids;
        });
    }

    static JsonObject newComment(Store s, long uid, long postId, long parentId, String content) {
        if (content == null || content.trim().isEmpty()) throw new ApiError("请输入评论内容");
        JsonObject c = new JsonObject();
        c.addProperty("id", s.newId());
        c.addProperty("postId", postId);
        c.addProperty("parentId", parentId);
        c.addProperty("userId", uid);
        c.addProperty("content", content.trim());
        c.addProperty("time", Store.now());
        s.comments.add(c);
        return c;
    }

    static List<JsonObject> postViews(Store s, List<JsonObject> posts, long viewer) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : posts) l.add(s.postView(p, viewer));
        return l;
    }

    /** CommentModel for a like: who liked, and the liked post or comment. */
    static JsonObject likeNotice(Store s, JsonObject like, long viewer) {
        boolean onPost = "Postings".equals(S(like, "subject"));
        JsonObject target = onPost ? s.post(L(like, "subjectId")) : s.comment(L(like, "subjectId"));
        JsonObject post = onPost ? target : s.post(L(target, "postId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", L(like, "id"));
        o.addProperty("userId", L(like, "userId"));
        o.add("userSnapshot", s.userBrief(s.user(L(like, "userId")), viewer));
        o.addProperty("content", S(target, "content"));
        o.addProperty("sourceType", S(like, "subject"));
        o.addProperty("rootContentType", "Postings");
        if (post != null) {
            o.addProperty("rootContentId", L(post, "id"));
            o.add("rootContentSnapshot", s.contentSnapshot(post, viewer));
        }
        if (!onPost) o.add("parentContentSnapshot", s.contentSnapshot(target, viewer));
        o.addProperty("creationTime", S(like, "time"));
        o.addProperty("status", "Enable");
        return o;
    }

    /** CommentModel for a comment I received. */
    static JsonObject commentNotice(Store s, JsonObject c, long viewer) {
        JsonObject post = s.post(L(c, "postId"));
        JsonObject parent = s.comment(L(c, "parentId"));
        JsonObject o = new JsonObject();
        long id = L(c, "id");
        o.addProperty("id", id);
        o.addProperty("userId", L(c, "userId"));
        o.add("userSnapshot", s.userBrief(s.user(L(c, "userId")), viewer));
        o.addProperty("content", S(c, "content"));
        o.addProperty("sourceType", parent == null ? "Postings" : "Comment");
        o.addProperty("rootContentType", "Postings");
        o.addProperty("rootContentId", L(post, "id"));
        o.addProperty("parentContentId", String.valueOf(L(c, "parentId")));
        o.add("userCommentSnapshot", s.contentSnapshot(c, viewer));
        o.add("rootContentSnapshot", s.contentSnapshot(post, viewer));
        if (parent != null) o.add("parentContentSnapshot", s.contentSnapshot(parent, viewer));
        o.addProperty("thumbUp", s.liked(viewer, "Comment", id));
        o.addProperty("thumbUpCount", s.likeCount("Comment", id));
        o.addProperty("creationTime", S(c, "time"));
        o.addProperty("status", "Enable");
        return o;
    }

    // ================================================================== follows

    private static void follows(Backend b) {
        Store s = b.store();

        b.route("UserFollowRecordTransactor.follow.command", r -> {
            long uid = r.uid();
            long to = r.has("beFocusOnUserId") ? r.num("beFocusOnUserId") : r.anyNum();
            if (to == uid) throw new ApiError("不能关注自己");
            if (s.user(to) == null) throw new ApiError("用户不存在");
            s.follow(uid, to);
            return text(s.followStatus(uid, to));
        });

        b.route("UserFollowRecordTransactor.unfollow.command", r -> {
            long uid = r.uid();
            long to = r.has("beFocusOnUserId") ? r.num("beFocusOnUserId") : r.anyNum();
            s.unfollow(uid, to);
            return text("");
        });

        b.route("UserFollowRecordView.isFollow.query", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("followStatus", s.followStatus(r.num("focusOnUserId"), r.num("beFocusOnUserId")));
            return o;
        });

        b.route("UserFollowRecordView.queryFollow.query", r -> {
            long uid = r.uid();
            return r.page(followViews(s, filter(s.follows, f -> L(f, "from") == uid), uid));
        });

        b.route("UserFollowRecordView.queryFans.query", r -> {
            long uid = r.uid();
            return r.page(followViews(s, filter(s.follows, f -> L(f, "to") == uid), uid));
        });

        b.route("UserFollowRecordView.queryFollowByUserId.query", r -> {
            long userId = r.num("userId");
            return r.page(followViews(s, filter(s.follows, f -> L(f, "from") == userId), r.viewer()));
        });

        b.route("UserFollowRecordView.queryFansByUserId.query", r -> {
            long userId = r.num("userId");
            return r.page(followViews(s, filter(s.follows, f -> L(f, "to") == userId), r.viewer()));
        });

        b.route("UserFollowRecordView.queryMutual.query", r -> {
            long uid = r.uid();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject f : s.follows) {
                long other = L(f, "to");
                if (L(f, "from") == uid && s.isFollowing(other, uid)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", other);
                    o.add("userSnapshot", s.userFull(s.user(other), uid));
                    o.addProperty("isBuyLoginUserCourse", s.purchases.stream().anyMatch(p -> L(p, "userId") == other
                            && L(s.course(L(p, "courseId")), "userId") == uid));
                    o.addProperty("isCollectionLoginUserCourse", s.collections.stream().anyMatch(x -> L(x, "userId") == other
                            && L(s.course(L(x, "courseId")), "userId") == uid));
                    l.add(o);
                }
            }
            return r.page(l);
        });
    }

    /** FocusUserModel rows; the snapshots carry the viewer's follow state towards each user. */
    static List<JsonObject> followViews(Store s, List<JsonObject> rows, long viewer) {
        rows.sort(Store.byTimeDesc());
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : rows) {
            long from = L(f, "from");
            long to = L(f, "to");
            JsonObject o = new JsonObject();
            o.addProperty("id", L(f, "id"));
            o.addProperty("creationTime", S(f, "time"));
            o.addProperty("followDate", S(f, "time"));
            o.addProperty("focusOnUserId", from);
            o.addProperty("beFocusOnUserId", to);
            o.add("focusOnUserSnapshot", followSnapshot(s, s.user(from), viewer));
            o.add("beFocusOnUserSnapshot", followSnapshot(s, s.user(to), viewer));
            o.addProperty("followStatus", s.isFollowing(to, from) ? "Mutual" : "Follow");
            o.addProperty("status", "Enable");
            l.add(o);
        }
        return l;
    }

    static JsonObject followSnapshot(Store s, JsonObject u, long viewer) {
        JsonObject o = new JsonObject();
        if (u == null) return o;
        long id = L(u, "id");
        o.addProperty("id", id);
        o.addProperty("nickname", S(u, "nickname"));
        o.addProperty("avatarUrl", S(u, "avatarUrl"));
        o.addProperty("vip", s.isVip(u));
        o.addProperty("daren", B(u, "daren") ? "Yes" : null);
        o.addProperty("isSysUser", B(u, "sysUser"));
        o.addProperty("loginUserFollow", s.followStatus(viewer, id));
        o.addProperty("userFollowLogin", s.followStatus(id, viewer));
        JsonObject im = new JsonObject();
        im.addProperty("identifier", s.imIdentifier(u));
        o.add("imInfo", im);
        return o;
    }

    // ================================================================== wallet, VIP, pay, profit

    private static void wallet(Backend b) {
        Store s = b.store();

        b.route("VirtualGoodsView.queryAll.query", r -> {
            String category = r.str("category");
            String platform = r.str("platform");
            List<JsonObject> l = filter(s.goods, g -> (category == null || category.equals(S(g, "category")))
                    && (platform == null || onPlatform(g, platform)));
            l.sort(Comparator.comparingLong((JsonObject g) -> L(g, "seq")).thenComparing((x, y) -> Long.compare(L(y, "id"), L(x, "id"))));
            List<JsonObject> v = new ArrayList<>();
            for (JsonObject g : l) v.add(s.goodsView(g));
            return r.page(v);
        });

        b.route("VirtualGoodsOrderTransactor.place.command", r -> {
            long uid = r.uid();
            JsonObject g = Store.find(s.goods, r.num("virtualGoodsId"));
            if (g == null) throw new ApiError("商品不存在");
            JsonObject o = new JsonObject();
            long id = s.newId();
            o.addProperty("id", id);
            o.addProperty("no", "VG" + id);
            o.addProperty("userId", uid);
            o.addProperty("goodsId", L(g, "id"));
            o.addProperty("category", S(g, "category"));
            // A first VIP order pays the first-time price when the goods have one.
            boolean first = "Vip".equals(S(g, "category")) && has(g, "firstPrice") && !has(s.user(uid), "vipEndTime");
            o.addProperty("amount", first ? L(g, "firstPrice") : L(g, "price"));
            o.addProperty("status", "Unpaid");
            o.addProperty("time", Store.now());
            s.goodsOrders.add(o);
            return num(id);
        });

        b.route("UserRechargeTransactor.applyWechatAppForVirtualGoodsOrder.command", r -> applyRecharge(s, r, "WechatApp"));
        b.route("UserRechargeTransactor.applyAlipayAppForVirtualGoodsOrder.command", r -> applyRecharge(s, r, "AlipayApp"));

        // One endpoint, read by two models: the vendor launch parameters and the recharge status.
        b.route("UserRechargeView.queryMyOne.query", r -> {
            long uid = r.uid();
            JsonObject rc = Store.find(s.recharges, r.has("orderId") ? r.num("orderId") : r.anyNum());
            if (rc == null || L(rc, "userId") != uid) throw new ApiError("订单不存在");
            JsonObject launch = new JsonObject();
            launch.addProperty("appId", "wx-stand-in");
            launch.addProperty("partnerId", "stand-in-partner");
            launch.addProperty("prepayId", "prepay-" + L(rc, "id"));
            launch.addProperty("packageValue", "Sign=WXPay");
            launch.addProperty("nonceStr", S(rc, "nonce"));
            launch.addProperty("timeStamp", String.valueOf(Store.millis(S(rc, "time")) / 1000));
            launch.addProperty("sign", S(rc, "nonce"));
            launch.addProperty("body", "out_trade_no=" + S(rc, "no") + "&total_amount=" + L(rc, "amount"));
            JsonObject o = new JsonObject();
            o.addProperty("id", L(rc, "id"));
            o.addProperty("no", S(rc, "no"));
            o.addProperty("amount", L(rc, "amount"));
            o.addProperty("vendorType", S(rc, "vendor"));
            o.addProperty("rechargeStatus", S(rc, "status"));
            o.add("launchVendorPaymentParams", launch);
            return o;
        });

        // The caller's paid VIP orders: the app shows first-time prices while this is 0 (its renewal flag),
        // the same rule as place (a membership held before, with no order here, counts as one).
        b.route("VirtualGoodsOrderView.queryCountForPaidVipOrder.query", r -> {
            long uid = r.uid();
            long n = filter(s.goodsOrders, o -> L(o, "userId") == uid && "Vip".equals(S(o, "category")) && !"Unpaid".equals(S(o, "status"))).size();
            return num(n == 0 && has(r.me(), "vipEndTime") ? 1 : n);
        });

        b.route("UserBillView.queryMyAll.query", r -> {
            long uid = r.uid();
            List<String> types = r.strs("associatedBizTypes");
            List<String> subjects = r.strs("subjects");
            long since = Store.millis(r.str("creationTimeBegin"));
            String direction = r.str("direction");
            List<JsonObject> rows = filter(s.bills, x -> L(x, "userId") == uid
                    && (types.isEmpty() || types.contains(S(x, "associatedBizType")))
                    && (subjects.isEmpty() || subjects.contains(S(x, "subject")))
                    && (since == 0 || Store.millis(S(x, "time")) >= since)
                    && (direction == null || ("In".equalsIgnoreCase(direction) ? L(x, "changeAmount") >= 0 : L(x, "changeAmount") < 0)));
            rows.sort(Store.byTimeDesc());
            List<JsonObject> v = new ArrayList<>();
            for (JsonObject x : rows) v.add(s.billView(x, uid));
            return r.page(v);
        });

        b.route("UserView.queryMyProfitStatistics.query", r -> {
            long uid = r.uid();
            JsonObject o = new JsonObject();
            o.addProperty("saleCourseProfit", sum(s, uid, "SaleCourse", 0));
            o.addProperty("rewardProfit", sum(s, uid, "ReceiveReward", 0));
            o.addProperty("recommendCourseAndRebateProfit", sum(s, uid, "Rebate", 0));
            o.addProperty("taskRewardProfit", sum(s, uid, "TaskReward", 0));
            return o;
        });

        b.route("VcUserView.queryMyResume.query", r -> {
            long uid = r.uid();
            long monthStart = monthStart();
            long dayStart = dayStart();
            JsonObject o = new JsonObject();
            o.addProperty("allAgentProfitAmount", sum(s, uid, "Rebate", 0));
            o.addProperty("monthAgentProfitAmount", sum(s, uid, "Rebate", monthStart));
            o.addProperty("todayAgentProfitAmount", sum(s, uid, "Rebate", dayStart));
            o.addProperty("monthUserProfitAmount", sum(s, uid, "SaleCourse", monthStart) + sum(s, uid, "ReceiveReward", monthStart));
            long withdrawn = 0;
            for (JsonObject w : s.withdrawals) {
                if (L(w, "userId") == uid) withdrawn += L(w, "amount");
            }
            o.addProperty("totalUserProfitWithdrewAmount", withdrawn);
            return o;
        });

        b.route("UserTransactor.updateAlipayFundAccount.command", r -> {
            JsonObject me = r.me();
            String account = r.str("account");
            if (account == null || account.trim().isEmpty()) throw new ApiError("请输入支付宝账号");
            me.addProperty("alipayAccount", account.trim());
            me.addProperty("alipayName", r.str("name"));
            return ok();
        });

        b.route("UserWithdrawTransactor.applyAlipayForProfitBalance.command", r -> {
            JsonObject me = r.me();
            long amount = r.num("amount");
            if (!"Yes".equals(S(me, "realNameCertificationStatus"))) throw new ApiError("请先完成实名认证");
            if (!has(me, "alipayAccount")) throw new ApiError("请先绑定支付宝账号");
            if (amount <= 0) throw new ApiError("提现金额不正确");
            if (L(me, "userProfitBalance") < amount) throw new ApiError("可提现余额不足");
            long id = s.newId();
            me.addProperty("userProfitBalance", L(me, "userProfitBalance") - amount);
            JsonObject w = new JsonObject();
            w.addProperty("id", id);
            w.addProperty("no", "WD" + id);
            w.addProperty("userId", L(me, "id"));
            w.addProperty("amount", amount);
            w.addProperty("status", "Pending");
            w.addProperty("account", S(me, "alipayAccount"));
            w.addProperty("name", S(me, "alipayName"));
            w.addProperty("time", Store.now());
            s.withdrawals.add(w);
            s.bill(L(me, "id"), "UserProfitBalance", "Withdraw", id, -amount, "提现到支付宝");
            return num(id);
        });

        b.route("UserWithdrawView.queryMyAll.query", r -> {
            long uid = r.uid();
            List<JsonObject> rows = filter(s.withdrawals, w -> L(w, "userId") == uid);
            rows.sort(Store.byTimeDesc());
            List<JsonObject> v = new ArrayList<>();
            for (JsonObject w : rows) {
                JsonObject o = new JsonObject();
                o.addProperty("id", L(w, "id"));
                o.addProperty("no", S(w, "no"));
                o.addProperty("userId", uid);
                o.addProperty("amount", L(w, "amount"));
                o.addProperty("checkout", L(w, "amount"));
                o.addProperty("fee", 0);
                o.addProperty("feeRate", 0);
                o.addProperty("balanceType", "UserProfitBalance");
                o.addProperty("vendorType", "Alipay");
                o.addProperty("vVendorTypeText", "支付宝");
                o.addProperty("status", S(w, "status"));
                o.addProperty("vStatusText", "Pending".equals(S(w, "status")) ? "审核中" : S(w, "status"));
                o.addProperty("creationTime", S(w, "time"));
                JsonObject fund = new JsonObject();
                fund.addProperty("account", S(w, "account"));
                fund.addProperty("name", S(w, "name"));
                o.add("fundAccount", fund);
                v.add(o);
            }
            return r.page(v);
        });
    }

    static boolean onPlatform(JsonObject g, String platform) {
        if (!has(g, "platforms")) return true;
        for (JsonElement e : g.getAsJsonArray("platforms")) {
            if (platform.equals(e.getAsString())) return true;
        }
        return false;
    }

    static JsonElement applyRecharge(Store s, Req r, String vendor) {
        long uid = r.uid();
        JsonObject order = Store.find(s.goodsOrders, r.num("virtualGoodsOrderId"));
        if (order == null || L(order, "userId") != uid) throw new ApiError("订单不存在");
        if (!"Unpaid".equals(S(order, "status"))) throw new ApiError("订单已支付");
        JsonObject rc = new JsonObject();
        long id = s.newId();
        rc.addProperty("id", id);
        rc.addProperty("no", "RC" + id);
        rc.addProperty("userId", uid);
        rc.addProperty("goodsOrderId", L(order, "id"));
        rc.addProperty("vendor", vendor);
        rc.addProperty("amount", L(order, "amount"));
        rc.addProperty("status", "Unpaid");
        rc.addProperty("nonce", Backend.token(8));
        rc.addProperty("time", Store.now());
        s.recharges.add(rc);
        return num(id);
    }

    /** The pay vendor's notice: the recharge is paid and its goods are given (diamonds or VIP days). */
    static boolean markRechargePaid(Backend b, long rechargeId) {
        Store s = b.store();
        JsonObject rc = Store.find(s.recharges, rechargeId);
        if (rc == null || !"Unpaid".equals(S(rc, "status"))) return false;
        JsonObject order = Store.find(s.goodsOrders, L(rc, "goodsOrderId"));
        JsonObject g = order == null ? null : Store.find(s.goods, L(order, "goodsId"));
        JsonObject u = s.user(L(rc, "userId"));
        if (g == null || u == null) return false;
        rc.addProperty("status", "Paid");
        order.addProperty("status", "Paid");
        if ("Vip".equals(S(g, "category"))) {
            s.addVipDays(u, L(g, "vipDays"));
            s.bill(L(u, "id"), "Vip", "BuyVip", L(order, "id"), L(g, "vipDays"), S(g, "name"));
        } else {
            long diamonds = L(g, "diamonds");
            u.addProperty("diamondBalance", L(u, "diamondBalance") + diamonds);
            s.bill(L(u, "id"), "DiamondBalance", "BuyDiamond", L(order, "id"), diamonds, S(g, "name"));
        }
        rc.addProperty("status", "AssociatedBizProcessed");
        order.addProperty("status", "AssociatedBizProcessed");
        return true;
    }

    static long sum(Store s, long uid, String type, long since) {
        long n = 0;
        for (JsonObject x : s.bills) {
            if (L(x, "userId") == uid && type.equals(S(x, "associatedBizType")) && Store.millis(S(x, "time")) >= since) {
                n += L(x, "changeAmount");
            }
        }
        return n;
    }

    static long dayStart() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static long monthStart() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(dayStart());
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    // ================================================================== coupons

    private static void coupons(Backend b) {
        Store s = b.store();

        // The coupons the user holds unused and unexpired that he can use on this course at his price.
        b.route("CourseView.getCoupons.query", r -> {
            long viewer = r.viewer();
            long courseId = r.has("courseId") ? r.num("courseId") : r.anyNum();
            JsonObject course = s.course(courseId);
            JsonArray a = new JsonArray();
            if (viewer == 0 || course == null) return a;
            long price = s.priceFor(course, s.user(viewer));
            for (JsonObject uc : s.userCoupons) {
                JsonObject c = s.coupon(L(uc, "couponId"));
                if (L(uc, "userId") == viewer && "Unused".equals(S(uc, "status")) && c != null
                        && !s.couponExpired(c) && s.couponFits(c, courseId) && price >= L(c, "threshold")) {
                    a.add(s.couponView(c, viewer, "Unused"));
                }
            }
            return a;
        });

        b.route("CourseCouponTransactor.receive.command", r -> {
            long uid = r.uid();
            JsonObject c = s.coupon(r.has("couponId") ? r.num("couponId") : r.anyNum());
            if (c == null) throw new ApiError("优惠券不存在");
            if (s.couponExpired(c)) throw new ApiError("优惠券已过期");
            long cid = L(c, "id");
            if (s.userCoupons.stream().anyMatch(uc -> L(uc, "userId") == uid && L(uc, "couponId") == cid)) throw new ApiError("您已领取过该优惠券");
            long taken = filter(s.userCoupons, uc -> L(uc, "couponId") == cid).size();
            if (L(c, "couponCirculation") > 0 && taken >= L(c, "couponCirculation")) throw new ApiError("优惠券已领完");
            JsonObject uc = new JsonObject();
            uc.addProperty("id", s.newId());
            uc.addProperty("userId", uid);
            uc.addProperty("couponId", cid);
            uc.addProperty("status", "Unused");
            uc.addProperty("time", Store.now());
            s.userCoupons.add(uc);
            return text("领取成功");
        });

        b.route("CourseCouponView.getCouponById.query", r -> {
            long viewer = r.viewer();
            JsonArray a = new JsonArray();
            for (Long id : r.nums("ids")) {
                JsonObject c = s.coupon(id);
                if (c != null) a.add(s.couponView(c, viewer, null));
            }
            return a;
        });

        b.route("CourseCouponView.getGroupImCouponList.query", r -> {
            long viewer = r.viewer();
            String groupId = r.str("groupId");
            List<String> statuses = r.strs("statuses");
            JsonArray a = new JsonArray();
            for (JsonObject c : s.coupons) {
                if (groupId == null || !groupId.equals(S(c, "groupId"))) continue;
                // A group coupon is "Receiving" while copies are left and "Over" once all are taken.
                long cid = L(c, "id");
                long taken = filter(s.userCoupons, uc -> L(uc, "couponId") == cid).size();
                String status = s.couponExpired(c) ? "Expired"
                        : L(c, "couponCirculation") > 0 && taken >= L(c, "couponCirculation") ? "Over" : "Receiving";
                if (statuses.isEmpty() || statuses.contains(status)) a.add(s.couponView(c, viewer, status));
            }
            return a;
        });

        b.route("UserCouponBackpackView.getAvailableList.query", r -> {
            long uid = r.uid();
            List<JsonObject> v = new ArrayList<>();
            for (JsonObject uc : byTime(filter(s.userCoupons, uc -> L(uc, "userId") == uid && "Unused".equals(S(uc, "status"))))) {
                JsonObject c = s.coupon(L(uc, "couponId"));
                if (c != null && !s.couponExpired(c)) v.add(s.couponView(c, uid, "Unused"));
            }
            return r.page(v);
        });

        b.route("UserCouponBackpackView.getExpiredList.query", r -> {
            long uid = r.uid();
            List<JsonObject> v = new ArrayList<>();
            for (JsonObject uc : byTime(filter(s.userCoupons, uc -> L(uc, "userId") == uid))) {
                JsonObject c = s.coupon(L(uc, "couponId"));
                if (c == null) continue;
                if ("Used".equals(S(uc, "status"))) v.add(s.couponView(c, uid, "Used"));
                else if (s.couponExpired(c)) v.add(s.couponView(c, uid, "Expired"));
            }
            return r.page(v);
        });
    }

    static List<JsonObject> byTime(List<JsonObject> l) {
        l.sort(Store.byTimeDesc());
        return l;
    }

    // ================================================================== IM groups, daren, feedback, report

    private static void groupsAndMisc(Backend b) {
        Store s = b.store();

        b.route("TencentImGroupView.queryAll.query", r -> {
            ImSync.syncGroups(s);
            long owner = r.has("ownerUserId") ? r.num("ownerUserId") : r.anyNum();
            return r.page(groupViews(s, filter(s.groups, g -> L(g, "ownerUserId") == owner), r.viewer()));
        });

        b.route("TencentImGroupView.queryMyCreatedAll.query", r -> {
            long uid = r.uid();
            ImSync.syncGroups(s);
            return r.page(groupViews(s, filter(s.groups, g -> L(g, "ownerUserId") == uid), uid));
        });

        b.route("TencentImGroupView.queryJoinedAll.query", r -> {
            ImSync.syncGroups(s);
            long userId = r.num("userId") != 0 ? r.num("userId") : r.uid();
            return r.page(groupViews(s, filter(s.groups, g -> Store.longs(g, "members").contains(userId)), r.viewer()));
        });

        b.route("TencentImGroupMemberView.queryAllByGroupId.query", r -> {
            String groupId = r.has("groupId") ? r.str("groupId") : r.anyStr();
            ImSync.syncGroups(s);
            JsonObject g = s.group(groupId);
            if (g == null) throw new ApiError("群组不存在");
            long viewer = r.viewer();
            List<JsonObject> l = new ArrayList<>();
            for (Long id : Store.longs(g, "members")) {
                JsonObject m = new JsonObject();
                m.addProperty("groupId", groupId);
                m.add("userSnapshot", s.userBrief(s.user(id), viewer));
                l.add(m);
            }
            return r.page(l);
        });

        b.route("TencentImGroupTransactor.join.command", r -> {
            long uid = r.uid();
            ImSync.syncGroups(s);
            JsonObject g = s.group(r.str("groupId"));
            if (g == null) throw new ApiError("群组不存在");
            // The app signs the request: md5(groupId + userId + the owner's IM identifier).
            String sign = ImSync.md5(r.str("groupId") + uid + s.imIdentifier(s.user(L(g, "ownerUserId"))));
            if (!sign.equals(r.str("token"))) throw new ApiError("加群校验失败");
            List<Long> members = Store.longs(g, "members");
            if (!members.contains(uid)) {
                long max = has(g, "maxMemberNum") ? L(g, "maxMemberNum") : 500;
                if (members.size() >= max) throw new ApiError("群成员已满");
                members.add(uid);
                g.add("members", Store.longArr(members));
                ImSync.addMember(s, r.str("groupId"), uid);
            }
            return text("加入成功");
        });

        b.route("DarenApplyRecordView.queryConfig.query", r -> s.talentConfig.deepCopy());

        b.route("DarenApplyRecordTransactor.apply.command", r -> {
            JsonObject me = r.me();
            if ("PendingReview".equals(S(me, "darenStatus"))) throw new ApiError("您的申请正在审核中");
            if ("Enable".equals(S(me, "darenStatus"))) throw new ApiError("您已经是达人");
            if (r.str("realName") == null || r.str("wechatNo") == null) throw new ApiError("请填写完整信息");
            JsonObject x = record(s, "darenApply", r);
            me.addProperty("darenStatus", "PendingReview");
            return num(L(x, "id"));
        });

        b.route("UserFeedbackInformationTransactor.opine.command", r -> {
            r.uid();
            String content = r.str("content");
            if (content == null || content.trim().isEmpty()) throw new ApiError("请输入反馈内容");
            return num(L(record(s, "feedback", r), "id"));
        });

        b.route("UserIllegalReportTransactor.report.command", r -> {
            r.uid();
            if (r.str("category") == null) throw new ApiError("请选择举报原因");
            return num(L(record(s, "report", r), "id"));
        });
    }

    static List<JsonObject> groupViews(Store s, List<JsonObject> groups, long viewer) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : groups) l.add(s.groupView(g, viewer));
        return l;
    }
}
