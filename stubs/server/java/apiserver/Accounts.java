/*
 * Part of the replacement of the app's API server (stubs/server): accounts and SMS codes, the profile, beans
 * (tasks, sign-in, records, gift codes, shares), messages and announcements, and the app's own settings.
 */
package apiserver;

import apiserver.ApiServer.Req;
import apiserver.State.Card;
import apiserver.State.Msg;
import apiserver.State.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.m;
import static apiserver.ApiServer.need;
import static apiserver.State.s;

/**
 * Handlers read request parameters through Req, change the shared State reached through srv.state,
 * and answer with maps built by m; user errors are raised by throwing what fail returns.
 */
class Accounts {
    private final ApiServer srv;
    private final State st;
    /**
     * The seed's config object holds version data, texts, image names and the sign_credit reward
     * table that several handlers read.
     */
    private final JsonObject config;
    private final Random random = new Random();

    Accounts(ApiServer srv) {
        this.srv = srv;
        this.st = srv.state;
        this.config = st.seed.getAsJsonObject("config");
    }

    /**
     * Must run before requests are served; each route name maps to one handler, and a later put
     * under the same name replaces an earlier one.
     */
    void register() {
        Map<String, ApiServer.Handler> r = srv.routes;
        r.put("getSmsCode", this::smsCode);
        r.put("register", this::registerUser);
        r.put("login", this::login);
        r.put("getSetPwd", this::setPassword);
        r.put("resetPassword", this::resetPassword);
        r.put("modifyPassword", this::modifyPassword);
        r.put("getUserBasicInfo", q -> member(srv.me(q)));
        r.put("editUserInfo", this::editUserInfo);
        r.put("uploadAvatar", this::uploadAvatar);
        r.put("setUserType", this::setUserType);
        r.put("feedback", this::feedback);
        r.put("getDict", this::dict);
        r.put("task", this::task);
        r.put("sign", this::sign);
        r.put("creditRecord", this::creditRecord);
        r.put("creditsExchange", q -> srv.me(q).exchanges);
        r.put("giftCode", this::giftCode);
        r.put("share", this::share);
        r.put("getUnReadMessageCount", this::unread);
        r.put("getMessageList", this::messages);
        r.put("operateMessage", this::operateMessage);
        r.put("getAnnounceMents", this::announcements);
        r.put("getAnnounceMentDetail", this::announcement);
        r.put("checkUpdate", q -> version());
        r.put("getScreenAdInfo", this::screenAd);
        r.put("getAppConfig", q -> {
            Map<String, Object> v = version();
            v.put("list", m("main_title", "关于我们", "content", s(config, "about")));
            return v;
        });
        // Type 5 selects the user agreement, and any other value gives the privacy policy.
        r.put("getPrivacyPolicy", q -> "5".equals(q.get("type"))
                ? m("list", m("main_title", "用户协议", "content", s(config, "agreement")))
                : m("list", m("main_title", "隐私政策", "content", s(config, "privacy"))));
        r.put("customerService", q -> st.seed.get("customer_service"));
        r.put("getAppColumnContent", this::column);
        r.put("notestobuy", q -> new ApiServer.Page(ApiServer.html("购买须知", s(config, "notestobuy"))));
    }

    // ---- accounts ----

    private Object smsCode(Req r) {
        String phone = need(r, "phone", "请输入手机号"), type = r.get("type");
        // The token must equal the MD5 of the phone joined with a fixed salt text, so a caller has
        // to sign each request for a code.
        if (!md5(phone + "YOUR_API_SALT").equals(r.get("token"))) throw fail("签名错误");
        if ("register".equals(type) && st.byPhone(phone) != null) throw fail("该手机号已注册");
        if ("forget".equals(type) && st.byPhone(phone) == null) throw fail("该手机号未注册");
        if (!"register".equals(type) && !"forget".equals(type)) throw fail("验证码类型错误");
        // A random six-digit code, zero-padded (42 becomes 000042), is stored under phone@type
        // with an expiry 600 seconds after now; a second request replaces the pending code.
        String code = String.format("%06d", random.nextInt(1000000));
        st.sms.put(phone + "@" + type, new String[]{code, String.valueOf(State.now() + 600)});
        // No SMS is sent, so the code is printed to standard output.
        System.out.println("[sms] " + phone + " " + type + " " + code);
        return m();
    }

    /**
     * Passes only with the stored code for this phone and type before its expiry. On success the
     * entry is removed, so each code works once, while a wrong code leaves it in place.
     */
    private void checkCode(Req r, String type) {
        String[] c = st.sms.get(r.get("phone") + "@" + type);
        if (c == null || !c[0].equals(need(r, "code", "验证码不得为空")) || Long.parseLong(c[1]) < State.now())
            throw fail("验证码错误或已过期");
        st.sms.remove(r.get("phone") + "@" + type);
    }

    /**
     * Checks only the length, 6 to 16 characters inclusive, so a 5- or 17-character password
     * fails.
     */
    private static String password(Req r, String key) {
        String p = r.get(key);
        if (p.length() < 6 || p.length() > 16) throw fail("密码为6~16位");
        return p;
    }

    /**
     * The checks run in order, duplicate phone, password length, then the code, so a bad password
     * does not use up the code.
     */
    private Object registerUser(Req r) {
        String phone = need(r, "phone", "请输入手机号");
        if (st.byPhone(phone) != null) throw fail("该手机号已注册");
        String pwd = password(r, "password");
        checkCode(r, "register");
        return loginInfo(st.newUser(phone, pwd));
    }

    private Object login(Req r) {
        User u = st.byPhone(need(r, "phone", "请输入手机号"));
        if (u == null) throw fail("该手机号未注册");
        if (!u.pwd.equals(r.get("password"))) throw fail("手机号或密码错误");
        return loginInfo(u);
    }

    /**
     * Allowed only while the account still has its initial password, and needs no SMS code;
     * clearing initPwd makes it work once per account.
     */
    private Object setPassword(Req r) {
        User u = st.byPhone(need(r, "phone", "请输入手机号"));
        if (u == null) throw fail("该手机号未注册");
        if (!u.initPwd) throw fail("该账号已设置密码");
        u.pwd = password(r, "password");
        u.initPwd = false;
        return loginInfo(u);
    }

    /**
     * The new password is validated before the forget code is consumed; then, as in
     * modifyPassword, the user is passed to st.logoutAll.
     */
    private Object resetPassword(Req r) {
        User u = st.byPhone(need(r, "phone", "请输入手机号"));
        if (u == null) throw fail("该手机号未注册");
        String pwd = password(r, "password");
        checkCode(r, "forget");
        u.pwd = pwd;
        st.logoutAll(u);
        return m();
    }

    private Object modifyPassword(Req r) {
        User u = srv.me(r);
        if (!u.pwd.equals(r.get("old_password"))) throw fail("旧密码错误");
        u.pwd = password(r, "new_password");
        st.logoutAll(u);
        return m();
    }

    /**
     * The token returned is the one st.login issues for this call; is_init_password is sent as the
     * string 1 or 0.
     */
    private Map<String, Object> loginInfo(User u) {
        return m("token", st.login(u), "userid", u.id, "phone", u.phone, "is_init_password", u.initPwd ? "1" : "0");
    }

    // ---- profile ----

    Map<String, Object> member(User u) {
        // Appointments of this user whose status is not 0 are counted in total, in the calendar
        // month and in the week from Monday. On a Wednesday, for example, getDayOfWeek is 3, so
        // weekStart is two days back and the window runs 7 * 86400 seconds from there.
        int total = 0, month = 0, week = 0;
        LocalDate today = LocalDate.now(State.ZONE);
        long monthStart = State.dayStart(today.withDayOfMonth(1)), weekStart = State.dayStart(today.minusDays(today.getDayOfWeek().getValue() - 1));
        for (State.Appt a : st.appts.values()) {
            if (!a.userId.equals(u.id) || "0".equals(a.status)) continue;
            total++;
            // The month ends at the start of the first day of the next month.
            if (a.start >= monthStart && a.start < State.dayStart(today.withDayOfMonth(1).plusMonths(1))) month++;
            if (a.start >= weekStart && a.start < weekStart + 7 * 86400) week++;
        }
        boolean buy = false;
        // is_buy is 1 when any of the user's cards passes Lessons.usable.
        for (Card c : u.cards) buy |= Lessons.usable(c);
        // level is null when selfLevel matches no value in the selfLevel dict.
        JsonObject level = item("selfLevel", u.selfLevel);
        return m("userid", u.id, "phone", u.phone, "nick_name", u.nick_name, "avatar", u.avatar, "sex", u.sex, "birthday", u.birthday,
                "qq", u.qq, "level", s(level, "text"), "material_level_id", s(level, "material_level_id"),
                "user_type", u.user_type, "grade", u.grade, "purpose", u.purpose,
                "is_buy", buy ? "1" : "0", "is_audition", u.is_audition, "is_set_user_type", u.userTypeSet ? "1" : "0",
                "total_appoint_num", String.valueOf(total), "month_appoint_num", String.valueOf(month),
                "week_appoint_num", String.valueOf(week), "week_target_appoint_num", u.target,
                "recommen_courtesy", srv.url(s(config, "recommen_courtesy")), "recommen_courtesy_isOpen", s(config, "recommen_courtesy_isOpen"),
                "sureOrder", srv.getBaseUrl() + "getSureOrder", "notestobuy", srv.getBaseUrl() + "notestobuy");
    }

    /**
     * Only fields present in the request are changed, and each is checked just before it is set,
     * so a failure on a later field leaves earlier ones already changed.
     */
    private Object editUserInfo(Req r) {
        User u = srv.me(r);
        if (r.p.containsKey("nick_name")) {
            String nick = need(r, "nick_name", "昵称不能为空");
            if (nick.length() > 9) throw fail("昵称内容长度不能超过9位哦");
            u.nick_name = nick;
            // The 5-bean reward is credited only the first time, since nickTask stays true
            // afterwards.
            if (!u.nickTask) st.credit(u, "设置昵称", 5);
            u.nickTask = true;
        }
        if (r.p.containsKey("birthday")) {
            String[] d = need(r, "birthday", "请选择生日").split("-");
            // Expects year-month-day such as 1990-05-20 and stores the start of that day in
            // State.ZONE as a string; fewer than three parts or non-numeric parts make parsing
            // throw rather than fail.
            u.birthday = String.valueOf(State.dayStart(LocalDate.of(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]))));
        }
        if (r.p.containsKey("sex")) {
            if (!"0".equals(r.get("sex")) && !"1".equals(r.get("sex"))) throw fail("性别错误");
            u.sex = r.get("sex");
        }
        if (r.p.containsKey("user_target_num")) {
            // Only positive integers without a leading zero pass, so 0 and 03 are refused.
            if (!r.get("user_target_num").matches("[1-9][0-9]*")) throw fail("设置周目标不得为0");
            u.target = r.get("user_target_num");
        }
        if (r.p.containsKey("qq")) u.qq = need(r, "qq", "请输入QQ");
        return m();
    }

    private Object uploadAvatar(Req r) {
        User u = srv.me(r);
        if (r.file == null || r.file.length == 0) throw fail("请选择图片");
        // The extension is taken from the last dot and lower-cased (photo.PNG gives .png); a name
        // without a dot gets .jpg. The stored name includes the user id and st.nextId().
        String ext = r.fileName.contains(".") ? r.fileName.substring(r.fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
        String name = "avatar_" + u.id + "_" + st.nextId() + ext;
        srv.files.put(name, r.file);
        u.avatar = srv.url(name);
        // Like the nickname, the avatar reward is paid only once, guarded by avatarTask.
        if (!u.avatarTask) st.credit(u, "设置头像", 5);
        u.avatarTask = true;
        return m("avatar", u.avatar);
    }

    private Object setUserType(Req r) {
        User u = srv.me(r);
        u.user_type = need(r, "userType", "请选择身份");
        u.grade = r.get("grade");
        u.purpose = need(r, "purpose", "请选择您的学习目的");
        u.selfLevel = need(r, "selfLevel", "请选择您的英语水平");
        u.userTypeSet = true;
        return m();
    }

    private Object feedback(Req r) {
        User u = srv.me(r);
        String content = need(r, "content", "反馈内容至少5个字");
        // Missing and too-short content both give the same message.
        if (content.length() < 5) throw fail("反馈内容至少5个字");
        u.feedback.add(m("type", need(r, "type", "请选择反馈类型"), "content", content, "time", State.now()));
        return m();
    }

    private JsonObject item(String type, String value) {
        JsonArray list = st.seed.getAsJsonObject("dict").getAsJsonArray(type);
        // Returns the first entry of that type whose value matches, or null when none does.
        for (JsonElement e : list) if (s(e.getAsJsonObject(), "value").equals(value)) return e.getAsJsonObject();
        return null;
    }

    private Object dict(Req r) {
        JsonArray all = st.seed.getAsJsonObject("dict").getAsJsonArray(r.get("type"));
        List<Object> list = new ArrayList<>();
        if (all != null) for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            // A non-empty label drops entries whose label differs, while entries without a label
            // always pass.
            if (!r.get("label").isEmpty() && o.has("label") && !s(o, "label").equals(r.get("label"))) continue;
            list.add(m("id", s(o, "value"), "value", s(o, "value"), "text", s(o, "text"), "value_label", s(o, "text"),
                    "desc", s(o, "desc"), "dict_pic", srv.url(s(o, "dict_pic"))));
        }
        return m("list", list);
    }

    // ---- beans ----

    /** Consecutive sign-in days ending today, or ending yesterday when today is not signed yet. */
    private int streak(User u) {
        // Signed on days 1 to 3 and unsigned on day 4, today: counting starts from day 3 and gives
        // 3; after signing on day 4 it gives 4.
        LocalDate d = LocalDate.now(State.ZONE);
        if (!u.signDays.contains(d.toString())) d = d.minusDays(1);
        int n = 0;
        while (u.signDays.contains(d.toString())) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    private int signCredit(int day) {
        JsonArray c = config.getAsJsonArray("sign_credit");
        // day is 1-based and callers always pass at least 1; days past the end of sign_credit
        // reuse the last entry, so with 7 entries day 10 pays entry 7.
        return c.get(Math.min(day, c.size()) - 1).getAsInt();
    }

    private Object task(Req r) {
        User u = srv.me(r);
        boolean signed = u.signDays.contains(LocalDate.now(State.ZONE).toString());
        int days = streak(u);
        List<Object> out = new ArrayList<>();
        // days_credit is today's reward once signed, otherwise the reward the next sign-in would
        // earn, which is the streak plus one.
        out.add(m("credits", st.credits(u), "days", days, "is_sign", signed, "days_credit", signCredit(signed ? days : days + 1),
                "signList", u.signDays, "shar_img", srv.url(s(config, "share_image")), "setAvatar", u.avatarTask, "setNickname", u.nickTask,
                "setWeixin", u.weixinTask, "weixinShare", u.weixinShare, "qqShare", u.qqShare, "comment", u.commentTask));
        return out;
    }

    private Object sign(Req r) {
        User u = srv.me(r);
        String today = LocalDate.now(State.ZONE).toString();
        if (u.signDays.contains(today)) throw fail("今天已经签到过了");
        // The streak is counted before today is added, so it ends yesterday and adding one gives
        // today's position; a missed day restarts it at 1.
        int days = streak(u) + 1;
        u.signDays.add(today);
        st.credit(u, "签到", signCredit(days));
        return m("credits", signCredit(days), "days", days);
    }

    private Object creditRecord(Req r) {
        User u = srv.me(r);
        Map<String, Object> page = ApiServer.pagination(r, u.credits.size());
        return new ApiServer.Paged(m("list", ApiServer.slice(r, u.credits), "pagination", page), page);
    }

    private Object giftCode(Req r) {
        User u = srv.me(r);
        String code = need(r, "code", "请输入兑换码");
        JsonObject g = st.giftCodes.get(code);
        if (g == null) throw fail("兑换码无效");
        // Use is recorded per user and code, so each user can redeem the same code once.
        if (st.usedCodes.contains(u.id + "@" + code)) throw fail("兑换码已被使用");
        st.usedCodes.add(u.id + "@" + code);
        // A code without beans or hours counts that part as 0.
        int beans = g.has("beans") ? g.get("beans").getAsInt() : 0, hours = g.has("hours") ? g.get("hours").getAsInt() : 0;
        if (beans > 0) st.credit(u, "兑换码兑换", beans);
        if (hours > 0) {
            // The hours card expires valid_month months from now in State.ZONE, so valid_month
            // must be present whenever hours is above 0.
            long end = LocalDateTime.now(State.ZONE).plusMonths(g.get("valid_month").getAsInt()).atZone(State.ZONE).toEpochSecond();
            Card c = st.addCard(u, "兑换课时", "gift", 6, hours, State.now(), end);
            c.exchange = m("number", hours, "create_time", State.now(), "status", 0);
            // Inserted at the front, so the newest exchange is listed first.
            u.exchanges.add(0, c.exchange);
        }
        // Any successful redemption sets weixinTask, even when the code yields nothing.
        u.weixinTask = true;
        return m("beans", beans, "hours", hours);
    }

    private Object share(Req r) {
        User u = srv.me(r);
        int reward = 0;
        // Each share pays once, 10 for weixinShare and 5 for qqShare; repeats and other names
        // return 0 credits and credit nothing.
        if ("weixinShare".equals(r.get("name")) && !u.weixinShare) {
            u.weixinShare = true;
            reward = 10;
        } else if ("qqShare".equals(r.get("name")) && !u.qqShare) {
            u.qqShare = true;
            reward = 5;
        }
        if (reward > 0) st.credit(u, "分享", reward);
        return m("credits", reward);
    }

    // ---- messages ----

    private Object unread(Req r) {
        int n = 0;
        // Messages with status 0 count as unread.
        for (Msg m : srv.me(r).msgs) if ("0".equals(m.status)) n++;
        return m("count", String.valueOf(n));
    }

    private Object messages(Req r) {
        List<Object> all = new ArrayList<>();
        for (Msg x : srv.me(r).msgs)
            all.add(m("msg_id", x.id, "msg_type", x.type, "opera_id", x.operaId, "title", x.title, "msg", x.msg,
                    "insert_time", String.valueOf(x.insert), "status", x.status));
        return ApiServer.listPage(r, all);
    }

    private Object operateMessage(Req r) {
        User u = srv.me(r);
        String id = r.get("msg_id");
        boolean found = false;
        // An empty msg_id applies to every message. Type 1 marks a message as read, and type 2
        // deletes one but only with a specific id; removal goes through the iterator so the list
        // can shrink while it is walked. Any other type fails on the first message reached, and
        // with no matching message the type is never checked.
        for (Iterator<Msg> it = u.msgs.iterator(); it.hasNext(); ) {
            Msg x = it.next();
            if (!id.isEmpty() && !x.id.equals(id)) continue;
            found = true;
            if ("1".equals(r.get("type"))) x.status = "1";
            else if ("2".equals(r.get("type")) && !id.isEmpty()) it.remove();
            else throw fail("操作类型错误");
        }
        // A specific id that matched nothing fails, while an empty id never does.
        if (!found && !id.isEmpty()) throw fail("消息不存在");
        return m();
    }

    private Object announcements(Req r) {
        List<Object> all = new ArrayList<>();
        for (JsonObject n : st.notices.values()) all.add(notice(n));
        return ApiServer.listPage(r, all);
    }

    private Map<String, Object> notice(JsonObject n) {
        // The insert time is derived from the server's start time minus days_ago days, so days_ago
        // 2 gives started minus 172800.
        return m("notic_id", s(n, "notic_id"), "main_title", s(n, "main_title"), "content", s(n, "content"),
                "inser_time", String.valueOf(st.started - n.get("days_ago").getAsLong() * 86400), "is_due", "0");
    }

    private Object announcement(Req r) {
        JsonObject n = st.notices.get(need(r, "notic_id", "公告不存在"));
        if (n == null) throw fail("公告不存在");
        return m("list", notice(n));
    }

    // ---- app ----

    private Map<String, Object> version() {
        // Shared by checkUpdate and getAppConfig; the apk name is turned into a full URL by
        // srv.url.
        return m("versionCode", config.get("versionCode").getAsInt(), "versionName", s(config, "versionName"),
                "forces", config.get("forces").getAsInt(), "url", srv.url(s(config, "apk")), "description", s(config, "description"));
    }

    private Object screenAd(Req r) {
        JsonObject ad = st.seed.getAsJsonObject("splash");
        return m("adImageUrl", srv.url(s(ad, "image")), "link_route", s(ad, "link_route"), "link_value", s(ad, "link_value"));
    }

    private Object column(Req r) {
        JsonObject c = st.seed.getAsJsonObject("columns");
        if (!c.has(r.get("type"))) throw fail("栏目不存在");
        return m("content", s(c, r.get("type")));
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x pads with leading zeros to 32 hex digits, which BigInteger drops, and signum 1
            // keeps the digest positive.
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
