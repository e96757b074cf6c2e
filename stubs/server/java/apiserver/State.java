/*
 * Part of the replacement of the app's API server (stubs/server): the server's state, kept in memory and
 * seeded from stubs/server/data.json. Times are epoch seconds in the JVM's time zone.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class State {
    static final ZoneId ZONE = ZoneId.systemDefault();

    static class User {
        String id, phone, pwd, nick_name = "", avatar = "", sex = "", birthday = "", qq = "", user_type = "", grade = "",
                purpose = "", selfLevel = "", target, is_audition = "0";
        boolean initPwd, userTypeSet, avatarTask, nickTask, weixinTask, weixinShare, qqShare, commentTask;
        final Set<String> favorites = new LinkedHashSet<>();
        final List<String> signDays = new ArrayList<>();
        final List<Map<String, Object>> credits = new ArrayList<>(), exchanges = new ArrayList<>(), feedback = new ArrayList<>();
        final List<Msg> msgs = new ArrayList<>();
        final List<Card> cards = new ArrayList<>();
        final List<Coupon> coupons = new ArrayList<>();
    }

    static class Teacher {
        JsonObject seed;
        String id;
        double starSum;
        int starCount;
        final List<int[]> ranges = new ArrayList<>();
        final Map<String, Integer> tags = new LinkedHashMap<>();

        String star() {
            return String.format("%.1f", starCount == 0 ? 5.0 : starSum / starCount);
        }

        boolean works(long slot) {
            LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochSecond(slot), ZONE);
            int m = t.getHour() * 60 + t.getMinute();
            for (int[] r : ranges) if (m >= r[0] && m < r[1]) return true;
            return false;
        }
    }

    static class Appt {
        String id, userId, teacherId, materialId, cardId, status = "1", teacherEval = "", userEval = "";
        long start, insert, teacherEvalTime;
        int userStar;
    }

    static class Card {
        String id, prodId, prodName, cardType;
        int typeSerial, num;
        long insert, end;
        final List<Map<String, Object>> ledger = new ArrayList<>();
        Map<String, Object> exchange;
    }

    static class Order {
        String id, userId, prodId, fee, status = "0", couponId = "";
        long insert;
    }

    static class Coupon {
        String id, name, type, value, condition;
        long from, to;
        boolean used;
    }

    static class Msg {
        String id, type, operaId, title, msg, status = "0";
        long insert;
    }

    final JsonObject seed;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Teacher> teachers = new LinkedHashMap<>();
    final Map<String, Appt> appts = new LinkedHashMap<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, JsonObject> products = new LinkedHashMap<>(), levels = new LinkedHashMap<>(), books = new LinkedHashMap<>(),
            notices = new LinkedHashMap<>(), giftCodes = new LinkedHashMap<>();
    final Map<String, String> bookLevel = new HashMap<>(), levelParent = new HashMap<>();
    final Set<String> usedCodes = new LinkedHashSet<>();  // userId@code: each gift code once per account
    final Map<String, String[]> locks = new HashMap<>();   // teacher@slot -> {userId, expiry}
    final Map<String, String[]> sms = new HashMap<>();     // phone@type -> {code, expiry}
    private int seq = 1000;
    final long started = now();

    State(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("teachers")) {
            JsonObject o = e.getAsJsonObject();
            Teacher t = new Teacher();
            t.seed = o;
            t.id = s(o, "teacher_id");
            t.starCount = o.get("ratings").getAsInt();
            t.starSum = o.get("star_level").getAsDouble() * t.starCount;
            for (JsonElement r : o.getAsJsonArray("free_time")) {
                String[] p = r.getAsString().split("-");
                t.ranges.add(new int[]{minutes(p[0]), minutes(p[1])});
            }
            for (Map.Entry<String, JsonElement> tag : o.getAsJsonObject("evaluate").entrySet())
                t.tags.put(tag.getKey(), tag.getValue().getAsInt());
            teachers.put(t.id, t);
        }
        addLevels(seed.getAsJsonArray("levels"), "");
        for (JsonElement e : seed.getAsJsonArray("products")) products.put(s(e.getAsJsonObject(), "prod_id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("announcements")) notices.put(s(e.getAsJsonObject(), "notic_id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("gift_codes")) giftCodes.put(s(e.getAsJsonObject(), "code"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("accounts")) seedAccount(e.getAsJsonObject());
    }

    private void addLevels(JsonArray list, String parent) {
        for (JsonElement e : list) {
            JsonObject l = e.getAsJsonObject();
            String id = s(l, "material_level_id");
            levels.put(id, l);
            levelParent.put(id, parent);
            if (l.has("children")) addLevels(l.getAsJsonArray("children"), id);
            if (l.has("textbooks")) for (JsonElement b : l.getAsJsonArray("textbooks")) {
                books.put(s(b.getAsJsonObject(), "material_id"), b.getAsJsonObject());
                bookLevel.put(s(b.getAsJsonObject(), "material_id"), id);
            }
        }
    }

    private void seedAccount(JsonObject a) {
        User u = newUser(s(a, "phone"), s(a, "password"));
        for (String k : new String[]{"nick_name", "sex", "qq", "user_type", "grade", "purpose", "selfLevel", "avatar"})
            if (a.has(k)) setField(u, k, s(a, k));
        u.userTypeSet = !u.user_type.isEmpty();
        u.initPwd = a.has("initial_password");
        u.nickTask = !u.nick_name.isEmpty();
        long day = 86400;
        for (JsonElement e : a.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            long at = now() - c.get("days_ago").getAsLong() * day;
            if (c.has("prod_id")) addCard(u, products.get(s(c, "prod_id")), at);
            else addCard(u, s(c, "prod_name"), "gift", c.get("type").getAsInt(), c.get("num").getAsInt(), at,
                    at + c.get("valid_days").getAsLong() * day);
        }
        for (JsonElement e : a.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            Order ord = newOrder(u, s(o, "prod_id"), s(products.get(s(o, "prod_id")), "pre_price"));
            ord.status = s(o, "paid_status");
            ord.insert = now() - o.get("days_ago").getAsLong() * day;
        }
        for (JsonElement e : a.getAsJsonArray("appointments")) {
            JsonObject o = e.getAsJsonObject();
            long start = dayStart(LocalDate.now(ZONE).plusDays(o.get("days").getAsLong())) + minutes(s(o, "at")) * 60L;
            Appt ap = book(u, u.cards.get(o.get("card").getAsInt()), s(o, "teacher_id"), start, s(o, "material_id"));
            ap.insert = Math.min(ap.insert, start - day);
            u.cards.get(o.get("card").getAsInt()).ledger.get(0).put("app_time", String.valueOf(ap.insert));
            u.msgs.get(0).insert = ap.insert;
            if (o.has("teacher_evaluate")) {
                ap.teacherEval = s(o, "teacher_evaluate");
                ap.teacherEvalTime = start + 3600;
            }
            if (o.has("user_star")) {
                ap.userStar = o.get("user_star").getAsInt();
                ap.userEval = s(o, "user_evaluate");
            }
            if ("9".equals(status(ap))) {
                classOver(u, ap);
                u.msgs.get(0).insert = ap.start + 3600;
            }
        }
        for (JsonElement e : a.getAsJsonArray("favorites")) u.favorites.add(e.getAsString());
        for (JsonElement e : a.getAsJsonArray("signs_days_ago"))
            u.signDays.add(0, LocalDate.now(ZONE).minusDays(e.getAsLong()).toString());
    }

    User newUser(String phone, String password) {
        User u = new User();
        u.id = String.valueOf(nextId());
        u.phone = phone;
        u.pwd = password;
        u.target = s(seed.getAsJsonObject("config"), "week_target");
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            JsonObject o = e.getAsJsonObject();
            Coupon c = new Coupon();
            c.id = "c" + nextId();
            c.name = s(o, "name");
            c.type = s(o, "coupon_type");
            c.value = s(o, "coupon_value");
            c.condition = s(o, "use_condition_fee");
            c.from = now() + o.get("from_days").getAsLong() * 86400;
            c.to = now() + o.get("to_days").getAsLong() * 86400;
            u.coupons.add(c);
        }
        for (JsonObject n : notices.values())
            message(u, "M06", s(n, "notic_id"), s(n, "main_title"), "平台公告：" + s(n, "main_title"));
        users.put(u.id, u);
        return u;
    }

    static void setField(User u, String k, String v) {
        switch (k) {
            case "nick_name": u.nick_name = v; break;
            case "sex": u.sex = v; break;
            case "qq": u.qq = v; break;
            case "birthday": u.birthday = v; break;
            case "user_type": u.user_type = v; break;
            case "grade": u.grade = v; break;
            case "purpose": u.purpose = v; break;
            case "selfLevel": u.selfLevel = v; break;
            case "avatar": u.avatar = v; break;
            case "user_target_num": u.target = v; break;
            default: break;
        }
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    String login(User u) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    void logoutAll(User u) {
        tokens.values().removeIf(id -> id.equals(u.id));
    }

    Card addCard(User u, JsonObject p, long at) {
        String type = s(p, "prod_type");
        int serial = "intro".equals(type) ? 1 : "mons".equals(type) ? 3 : 2;
        Card c = addCard(u, s(p, "prod_name"), type, serial, p.get("total_num").getAsInt(), at,
                LocalDateTime.ofInstant(Instant.ofEpochSecond(at), ZONE).plusMonths(p.get("valid_month").getAsInt()).atZone(ZONE).toEpochSecond());
        c.prodId = s(p, "prod_id");
        return c;
    }

    Card addCard(User u, String name, String type, int serial, int num, long at, long end) {
        Card c = new Card();
        c.id = "k" + nextId();
        c.prodId = c.id;
        c.prodName = name;
        c.cardType = type;
        c.typeSerial = serial;
        c.num = num;
        c.insert = at;
        c.end = end;
        u.cards.add(c);
        return c;
    }

    Order newOrder(User u, String prodId, String fee) {
        Order o = new Order();
        o.id = "O" + nextId();
        o.userId = u.id;
        o.prodId = prodId;
        o.fee = fee;
        o.insert = now();
        orders.add(0, o);
        return o;
    }

    /** Books one slot on a card: takes one hour off the card, writes the ledger and a message. */
    Appt book(User u, Card c, String teacherId, long start, String materialId) {
        Appt a = new Appt();
        a.id = String.valueOf(nextId());
        a.userId = u.id;
        a.teacherId = teacherId;
        a.materialId = materialId;
        a.cardId = c.id;
        a.start = start;
        a.insert = now();
        appts.put(a.id, a);
        c.num--;
        ledger(c, "2", "约课成功");
        if (c.exchange != null) c.exchange.put("status", 1);
        message(u, "M02", a.id, "预约成功", "您已预约" + fmt(start, "yyyy-MM-dd HH:mm") + "与"
                + s(teachers.get(teacherId).seed, "nick_name") + "老师的课程");
        unlock(u, teacherId, start);
        return a;
    }

    /** The after-class reminder of a finished class: it opens the class's teacher. */
    void classOver(User u, Appt a) {
        message(u, "M09", a.teacherId, "放课提醒", "您与" + s(teachers.get(a.teacherId).seed, "nick_name") + "老师的课程已结束，快去评价老师吧");
    }

    void ledger(Card c, String type, String title) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("spp_type", type);
        row.put("title", title);
        row.put("app_time", String.valueOf(now()));
        c.ledger.add(0, row);
    }

    void message(User u, String type, String operaId, String title, String text) {
        Msg m = new Msg();
        m.id = String.valueOf(nextId());
        m.type = type;
        m.operaId = operaId;
        m.title = title;
        m.msg = text;
        m.insert = now();
        u.msgs.add(0, m);
    }

    void credit(User u, String name, int number) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", name);
        row.put("number", number);
        row.put("time", now());
        u.credits.add(0, row);
    }

    int credits(User u) {
        int sum = 0;
        for (Map<String, Object> r : u.credits) sum += (Integer) r.get("number");
        return sum;
    }

    /** "1" booked, "9" done once the lesson's time has passed, "0" cancelled. */
    String status(Appt a) {
        long len = seed.getAsJsonObject("config").get("lesson_minutes").getAsLong() * 60;
        return "1".equals(a.status) && now() >= a.start + len ? "9" : a.status;
    }

    Appt bookedAt(String teacherId, long slot) {
        for (Appt a : appts.values())
            if (a.teacherId.equals(teacherId) && a.start == slot && !"0".equals(a.status)) return a;
        return null;
    }

    String lockedBy(String teacherId, long slot) {
        String[] l = locks.get(teacherId + "@" + slot);
        return l == null || Long.parseLong(l[1]) < now() ? null : l[0];
    }

    void unlock(User u, String teacherId, long slot) {
        String[] l = locks.get(teacherId + "@" + slot);
        if (l != null && l[0].equals(u.id)) locks.remove(teacherId + "@" + slot);
    }

    /** A slot another user may not take: booked, or locked by someone else. */
    boolean taken(User u, String teacherId, long slot) {
        String by = lockedBy(teacherId, slot);
        return bookedAt(teacherId, slot) != null || (by != null && (u == null || !by.equals(u.id)));
    }

    long earliestStart() {
        // by the minute, as the app reads its clock ("yyyy-MM-dd HH:mm")
        return now() / 60 * 60 + seed.getAsJsonObject("config").get("book_ahead_minutes").getAsLong() * 60;
    }

    synchronized int nextId() {
        return ++seq;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static long dayStart(LocalDate d) {
        return d.atStartOfDay(ZONE).toEpochSecond();
    }

    static int minutes(String hm) {
        String[] p = hm.trim().split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static String fmt(long secs, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(LocalDateTime.ofInstant(Instant.ofEpochSecond(secs), ZONE));
    }

    static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }
}
