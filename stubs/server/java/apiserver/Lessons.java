/*
 * Part of the replacement of the app's API server (stubs/server): teachers and their free slots, booking,
 * classes and evaluations, textbooks, the free trial, packages, orders (with the order and terms pages),
 * class hours, coupons and the home feed.
 */
package apiserver;

import apiserver.ApiServer.Paged;
import apiserver.ApiServer.Req;
import apiserver.State.Appt;
import apiserver.State.Card;
import apiserver.State.Coupon;
import apiserver.State.Order;
import apiserver.State.Teacher;
import apiserver.State.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.listPage;
import static apiserver.ApiServer.m;
import static apiserver.ApiServer.need;
import static apiserver.State.fmt;
import static apiserver.State.s;

class Lessons {
    private final ApiServer srv;
    private final State st;
    private final JsonObject config;

    Lessons(ApiServer srv) {
        this.srv = srv;
        this.st = srv.state;
        this.config = st.seed.getAsJsonObject("config");
    }

    void register() {
        Map<String, ApiServer.Handler> r = srv.routes;
        r.put("getTeacherList", this::teacherList);
        r.put("getTeacherDetail", this::teacherDetail);
        r.put("collectTeachers", q -> collect(q, true));
        r.put("cancelCollectTeacher", q -> collect(q, false));
        r.put("getColleatTeachList", this::favorites);
        r.put("getTeacherComenList", this::teacherComments);
        r.put("getNewChooseMyCurr", q -> m("list", cards(srv.me(q), true)));
        r.put("getFailureMyCurr", q -> m("list", cards(srv.me(q), false)));
        r.put("appointCourse", this::appointCourse);
        r.put("getLockTime", this::lockTime);
        r.put("getAppointList", q -> listPage(q, appointList(srv.me(q), q.get("type"), q.get("start_time"), q.get("end_time"))));
        r.put("getNextCourseList", q -> listPage(q, appointList(srv.me(q), "1", "", "")));
        r.put("getAppointDetail", this::appointDetail);
        r.put("cancelCourse", this::cancelCourse);
        r.put("impressTeacher", this::impressTeacher);
        r.put("userAudi", this::userAudi);
        r.put("getAuditDetail", q -> m("is_audition", srv.me(q).is_audition));
        r.put("getMateriaLevel", this::levels);
        r.put("getMateriaLevelList", this::levels);
        r.put("getAllMateria", this::textbooks);
        r.put("getAllMpress", q -> evaluateLabels());
        r.put("getProductList", this::products);
        r.put("getNewProductList", this::products);
        r.put("getProductDetail", this::productDetail);
        r.put("getOrderlist", this::orders);
        r.put("getMySetmeal", q -> listPage(q, cards(srv.me(q), true)));
        r.put("getMySetmealFail", q -> listPage(q, cards(srv.me(q), false)));
        r.put("getMyCurr", q -> listPage(q, cards(srv.me(q), true)));
        r.put("getMyCurrDetail", this::hourLedger);
        r.put("getMyCoupon", this::coupons);
        r.put("getHomeInfoList", this::home);
        r.put("getSureOrder", this::orderPage);
    }

    // ---- teachers ----

    private Map<String, Object> teacher(Teacher t, User u) {
        JsonObject o = t.seed;
        return m("teacher_id", t.id, "nick_name", s(o, "nick_name"), "pic", srv.url(s(o, "pic")), "skill", s(o, "skill"),
                "star_level", t.star(), "introduce_cn", s(o, "introduce_cn"), "introduce_en", s(o, "introduce_en"),
                "introduce_sys", s(o, "introduce_sys"), "suit_stage", s(o, "suit_stage"), "teaching_age", s(o, "teaching_age"),
                "teacher_type", s(o, "teacher_type"), "title", s(o, "title"),
                "is_collect", u != null && u.favorites.contains(t.id) ? "1" : "0");
    }

    private Teacher teacherOf(Req r) {
        Teacher t = st.teachers.get(need(r, "teacher_id", "老师不存在"));
        if (t == null) throw fail("老师不存在");
        return t;
    }

    /** Epoch seconds from the app's text; a millisecond value is taken as such. */
    static long secs(String v) {
        long n = Long.parseLong(v.trim());
        return n > 100000000000L ? n / 1000 : n;
    }

    private Object teacherList(Req r) {
        User u = srv.user(r);
        long start = r.get("start_time").isEmpty() ? st.earliestStart() + 1799 : secs(r.get("start_time"));
        long slot = start - Math.floorMod(start, 1800);
        List<Teacher> free = new ArrayList<>();
        for (Teacher t : st.teachers.values())
            if (slot >= st.earliestStart() && t.works(slot) && !st.taken(u, t.id, slot)) free.add(t);
        free.sort(Comparator.comparing(Teacher::star).reversed());
        List<Object> rows = new ArrayList<>();
        for (Teacher t : ApiServer.slice(r, free)) rows.add(teacher(t, u));
        return new Paged(m("current_time", String.valueOf(slot), "list", rows), ApiServer.pagination(r, free.size()));
    }

    private Object teacherDetail(Req r) {
        User u = srv.user(r);
        Teacher t = teacherOf(r);
        Map<String, Object> out = teacher(t, u);
        out.put("zizhi_type", s(t.seed, "zizhi_type"));
        out.put("qualifications_type", s(t.seed, "zizhi_type"));
        out.put("is_collec", u != null && u.favorites.contains(t.id) ? 1 : 0);
        out.put("sound", srv.url(s(t.seed, "sound")));
        List<Object> tags = new ArrayList<>();
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(t.tags.entrySet());
        sorted.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        for (Map.Entry<String, Integer> e : sorted)
            tags.add(m("impress", e.getKey(), "evaluate", label(e.getKey()), "eval_num", String.valueOf(e.getValue())));
        out.put("evaluate_list", tags);
        out.put("evaluate_num", String.valueOf(t.starCount));
        List<Object> days = new ArrayList<>();
        LocalDate today = LocalDate.now(State.ZONE);
        for (int d = 0; d < 15; d++) {
            long dayStart = State.dayStart(today.plusDays(d));
            List<Object> exp = new ArrayList<>();
            boolean mine = false;
            for (int min = 0; min < 1440; min += 30) {
                long slot = dayStart + min * 60L;
                if (!t.works(slot)) continue;
                Appt a = st.bookedAt(t.id, slot);
                boolean own = u != null && a != null && a.userId.equals(u.id);
                mine |= own;
                exp.add(m("time_id", String.valueOf(min / 30), "value_label", fmt(slot, "HH:mm"),
                        "time_status", slot < st.earliestStart() || st.taken(u, t.id, slot) ? "1" : "0", "is_buy", own ? "1" : "0",
                        "date_time", fmt(slot, "yyyy-MM-dd HH:mm"), "time_stamp", String.valueOf(slot)));
            }
            days.add(m("data", today.plusDays(d).toString(), "lessonAboutState", mine ? 1 : 0, "exp", exp));
        }
        out.put("appoint_time_list", days);
        return out;
    }

    private String label(String value) {
        for (JsonElement e : st.seed.getAsJsonObject("dict").getAsJsonArray("evaluate"))
            if (s(e.getAsJsonObject(), "value").equals(value)) return s(e.getAsJsonObject(), "text");
        return value;
    }

    private Object evaluateLabels() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonObject("dict").getAsJsonArray("evaluate"))
            out.add(m("value", s(e.getAsJsonObject(), "value"), "value_label", s(e.getAsJsonObject(), "text")));
        return out;
    }

    private Object collect(Req r, boolean add) {
        User u = srv.me(r);
        Teacher t = teacherOf(r);
        if (add) u.favorites.add(t.id);
        else u.favorites.remove(t.id);
        return add ? "收藏成功" : "取消收藏成功";
    }

    private Object favorites(Req r) {
        User u = srv.me(r);
        List<Object> all = new ArrayList<>();
        for (String id : u.favorites) all.add(teacher(st.teachers.get(id), u));
        Map<String, Object> page = ApiServer.pagination(r, all.size());
        return new Paged(m("collectTeachList", m("list", ApiServer.slice(r, all), "pagination", page)), page);
    }

    // ---- booking and classes ----

    static boolean usable(Card c) {
        return c.num > 0 && c.end > State.now();
    }

    private List<Object> cards(User u, boolean usable) {
        List<Object> out = new ArrayList<>();
        for (Card c : u.cards) {
            if (usable(c) != usable) continue;
            out.add(m("card_id", c.id, "card_type", c.cardType, "prod_id", c.id, "prod_name", c.prodName, "num", String.valueOf(c.num),
                    "insert_time", String.valueOf(c.insert), "endTime", String.valueOf(c.end), "typeSerialNumber", c.typeSerial));
        }
        return out;
    }

    private Card card(User u, String id) {
        for (Card c : u.cards) if (c.id.equals(id)) return c;
        return null;
    }

    private Object appointCourse(Req r) {
        User u = srv.me(r);
        Teacher t = teacherOf(r);
        JsonArray times = r.get("time").isEmpty() ? new JsonArray() : new JsonParser().parse(r.get("time")).getAsJsonArray();
        if (times.size() == 0) throw fail("请先选择上课时间");
        Card card = null;
        if (r.get("card_id").isEmpty()) {
            for (Card c : u.cards) if (usable(c) && c.num >= times.size()) card = c;
        } else {
            card = card(u, r.get("card_id"));
            if (card == null) throw fail("套餐不存在");
        }
        if (card == null || !usable(card)) throw fail("没有可使用套餐");
        if (card.num < times.size()) throw fail("套餐剩余课时不足");
        Set<Long> slots = new HashSet<>();
        for (JsonElement e : times) {
            JsonObject o = e.getAsJsonObject();
            long slot = secs(s(o, "data_id"));
            if (!t.works(slot) || slot < st.earliestStart()) throw fail(fmt(slot, "MM-dd HH:mm") + " 不可预约");
            if (st.taken(u, t.id, slot) || !slots.add(slot)) throw fail(fmt(slot, "MM-dd HH:mm") + " 已被预约");
            if (slot >= card.end) throw fail("上课时间超出套餐有效期");
            if (!st.books.containsKey(s(o, "material_id"))) throw fail("请选择教材！");
            for (Appt a : st.appts.values())
                if (a.userId.equals(u.id) && a.start == slot && !"0".equals(a.status)) throw fail(fmt(slot, "MM-dd HH:mm") + " 您已有课程");
        }
        List<Object> out = new ArrayList<>();
        for (JsonElement e : times) {
            Appt a = st.book(u, card, t.id, secs(s(e.getAsJsonObject(), "data_id")), s(e.getAsJsonObject(), "material_id"));
            out.add(m("appoint_id", a.id, "exp_date", fmt(a.start, "yyyy-MM-dd"), "value_label", fmt(a.start, "HH:mm")));
        }
        return m("list", out);
    }

    private Object lockTime(Req r) {
        User u = srv.me(r);
        Teacher t = teacherOf(r);
        String type = r.get("type");
        String[] stamps = need(r, "exp_timestamp", "请先选择上课时间").split(",");
        if ("1".equals(type)) {
            for (String v : stamps) {
                long slot = secs(v);
                Appt a = st.bookedAt(t.id, slot);
                String by = st.lockedBy(t.id, slot);
                if ((a != null && !a.userId.equals(u.id)) || (by != null && !by.equals(u.id)))
                    throw fail(fmt(slot, "MM-dd HH:mm") + " 已被预约");
            }
            long until = State.now() + config.get("lock_minutes").getAsLong() * 60;
            for (String v : stamps)
                if (st.bookedAt(t.id, secs(v)) == null) st.locks.put(t.id + "@" + secs(v), new String[]{u.id, String.valueOf(until)});
        } else if ("2".equals(type)) {
            for (String v : stamps) st.unlock(u, t.id, secs(v));
        } else {
            throw fail("操作类型错误");
        }
        return m();
    }

    private List<Object> appointList(User u, String type, String from, String to) {
        List<Appt> list = new ArrayList<>();
        for (Appt a : st.appts.values()) {
            String status = st.status(a);
            if (!a.userId.equals(u.id) || (!from.isEmpty() && a.start < secs(from)) || (!to.isEmpty() && a.start >= secs(to))) continue;
            boolean booked = "1".equals(status), done = "9".equals(status) || "4".equals(status) || "5".equals(status) || "6".equals(status);
            if ("1".equals(type) ? booked : "2".equals(type) ? done : true) list.add(a);
        }
        list.sort(Comparator.comparingLong(a -> "1".equals(type) ? a.start : -a.start));
        List<Object> out = new ArrayList<>();
        for (Appt a : list) out.add(row(a));
        return out;
    }

    private Map<String, Object> row(Appt a) {
        Teacher t = st.teachers.get(a.teacherId);
        JsonObject b = st.books.get(a.materialId);
        return m("appoint_id", a.id, "teacher_id", t.id, "nick_name", s(t.seed, "nick_name"), "pic", srv.url(s(t.seed, "pic")),
                "star_level", t.star(), "material_id", a.materialId, "material_name_ch", s(b, "material_name_ch"),
                "material_name_en", s(b, "material_name_en"), "stu_material_tpic", srv.url(a.materialId + ".txt"),
                "exp_date", fmt(a.start, "yyyy-MM-dd"), "value_label", fmt(a.start, "HH:mm"), "status", st.status(a),
                "insert_time", String.valueOf(a.insert));
    }

    private Appt appt(Req r, User u) {
        Appt a = st.appts.get(need(r, "appoint_id", "课程不存在"));
        if (a == null || !a.userId.equals(u.id)) throw fail("课程不存在");
        return a;
    }

    private Object appointDetail(Req r) {
        Appt a = appt(r, srv.me(r));
        Map<String, Object> row = row(a);
        Map<String, Object> out = m("appoint_id", a.id, "course_name", row.get("material_name_ch"), "course_sub_name", row.get("material_name_en"),
                "appoint_status", row.get("status"), "appoint_type", "1", "star_level", row.get("star_level"), "pic", row.get("pic"),
                "nick_name", row.get("nick_name"), "teacher_pic", row.get("pic"), "teacher_nick_name", row.get("nick_name"),
                "class_mode", s(config, "class_mode"), "consume_num", "1", "exp_date", row.get("exp_date"), "value_label", row.get("value_label"),
                "is_teacher_evaluat", a.teacherEval.isEmpty() ? "0" : "1", "is_user_evaluat", a.userStar > 0 ? "1" : "0",
                "teacher_id", a.teacherId, "material_url", row.get("stu_material_tpic"), "teacher_impress", a.teacherEval,
                "stu_impress", a.userEval);
        return out;
    }

    private Object cancelCourse(Req r) {
        User u = srv.me(r);
        Appt a = appt(r, u);
        if (!"1".equals(st.status(a)) || a.start <= State.now()) throw fail("该课程不能取消");
        a.status = "0";
        Card c = card(u, a.cardId);
        c.num++;
        st.ledger(c, "1", "取消约课");
        st.message(u, "M04", a.id, "取消预约", "您已取消" + fmt(a.start, "yyyy-MM-dd HH:mm") + "的课程，课时已退回");
        return m();
    }

    private Object teacherComments(Req r) {
        User u = srv.me(r);
        List<Appt> list = new ArrayList<>();
        for (Appt a : st.appts.values())
            if (a.userId.equals(u.id) && !a.teacherEval.isEmpty() && (r.get("appoint_id").isEmpty() || a.id.equals(r.get("appoint_id"))))
                list.add(a);
        list.sort(Comparator.comparingLong(a -> -a.teacherEvalTime));
        List<Object> out = new ArrayList<>();
        for (Appt a : list) {
            Map<String, Object> row = row(a);
            row.put("evaluate", a.teacherEval);
            row.put("insert_time", String.valueOf(a.teacherEvalTime));
            out.add(row);
        }
        return listPage(r, out);
    }

    /** The student's evaluation of a finished class: comp_evaluate (or star) 1-5, content, labelIds ("e1,e3"). */
    private Object impressTeacher(Req r) {
        User u = srv.me(r);
        Appt a = appt(r, u);
        if (!"9".equals(st.status(a))) throw fail("该课程尚未结束，暂不能评价");
        if (a.userStar > 0) throw fail("已经评价过了");
        String grade = r.get("star").isEmpty() ? r.get("comp_evaluate") : r.get("star");
        if (!grade.matches("[1-5]")) throw fail("请为老师打分");
        a.userStar = Integer.parseInt(grade);
        a.userEval = r.get("content");
        Teacher t = st.teachers.get(a.teacherId);
        t.starSum += a.userStar;
        t.starCount++;
        for (String tag : r.get("labelIds").split(","))
            if (!tag.trim().isEmpty() && !label(tag.trim()).equals(tag.trim())) t.tags.merge(tag.trim(), 1, Integer::sum);
        if (!u.commentTask) st.credit(u, "课后评价", 5);
        u.commentTask = true;
        return m();
    }

    private Object userAudi(Req r) {
        User u = srv.me(r);
        if (!"0".equals(u.is_audition)) throw fail("已经领取过试听课");
        u.is_audition = "1";
        return m();
    }

    // ---- textbooks ----

    private Object levels(Req r) {
        String parent = r.get("level_id").isEmpty() ? r.get("material_level_id") : r.get("level_id");
        if (!parent.isEmpty() && !st.levels.containsKey(parent)) throw fail("教材级别不存在");
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : st.levels.entrySet()) {
            if (!st.levelParent.get(e.getKey()).equals(parent)) continue;
            JsonObject l = e.getValue();
            out.add(m("material_level_id", e.getKey(), "material_level_name", s(l, "material_level_name"),
                    "material_level_desc", s(l, "material_level_desc"), "is_level", l.has("children") ? "1" : "0"));
        }
        return listPage(r, out);
    }

    private Object textbooks(Req r) {
        User u = srv.user(r);
        String level = need(r, "material_level_id", "教材级别不存在");
        Set<String> used = new HashSet<>();
        for (Appt a : st.appts.values()) if (u != null && a.userId.equals(u.id) && !"0".equals(a.status)) used.add(a.materialId);
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : st.books.entrySet()) {
            if (!st.bookLevel.get(e.getKey()).equals(level)) continue;
            JsonObject b = e.getValue();
            out.add(m("material_id", e.getKey(), "material_name_ch", s(b, "material_name_ch"), "material_name_en", s(b, "material_name_en"),
                    "advise_num", s(b, "advise_num"), "stu_material_tpic", srv.url(e.getKey() + ".txt"), "material_level_id", level,
                    "status", used.contains(e.getKey()) ? "0" : "1"));
        }
        return listPage(r, out);
    }

    // ---- packages, orders, hours, coupons ----

    private Map<String, Object> product(JsonObject p, boolean numbers) {
        int total = p.get("total_num").getAsInt();
        return m("prod_id", s(p, "prod_id"), "prod_name", s(p, "prod_name"), "prod_sub_name", s(p, "prod_sub_name"),
                "prod_type", s(p, "prod_type"), "total_num", numbers ? (Object) total : String.valueOf(total),
                "valid_month", numbers ? (Object) p.get("valid_month").getAsInt() : s(p, "valid_month"),
                "price", s(p, "price"), "pre_price", s(p, "pre_price"),
                "once_price", String.format("%.2f", Double.parseDouble(s(p, "pre_price")) / total),
                "prod_pic", srv.url(s(p, "prod_pic")), "prod_detail", srv.url(s(p, "prod_pic")), "prod_desc", s(p, "prod_desc"));
    }

    private Object products(Req r) {
        List<Object> all = new ArrayList<>();
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (JsonObject p : st.products.values()) {
            all.add(product(p, false));
            groups.computeIfAbsent(s(p, "prod_type"), k -> new ArrayList<>()).add(product(p, false));
        }
        List<Object> typeGroups = new ArrayList<>();
        for (Map.Entry<String, List<Object>> g : groups.entrySet())
            typeGroups.add(m("type", g.getKey(), "type_name", s(st.seed.getAsJsonObject("product_groups"), g.getKey()), "list", g.getValue()));
        return new Paged(m("list", ApiServer.slice(r, all), "typeGroups", typeGroups), ApiServer.pagination(r, all.size()));
    }

    private JsonObject productOf(String id) {
        JsonObject p = st.products.get(id);
        if (p == null) throw fail("产品不存在");
        return p;
    }

    private Object productDetail(Req r) {
        JsonObject p = productOf(need(r, "prod_id", "产品不存在"));
        Map<String, Object> out = product(p, false);
        List<Object> variants = new ArrayList<>();
        for (JsonObject v : st.products.values())
            if (s(v, "prod_type").equals(s(p, "prod_type")))
                variants.add(m("prod_id", s(v, "prod_id"), "price", s(v, "price"), "pre_price", s(v, "pre_price"),
                        "total_num", s(v, "total_num"), "valid_month", s(v, "valid_month")));
        out.put("prod_list", variants);
        return out;
    }

    private Object orders(Req r) {
        User u = srv.me(r);
        List<Object> all = new ArrayList<>();
        for (Order o : st.orders) {
            if (!o.userId.equals(u.id)) continue;
            JsonObject p = st.products.get(o.prodId);
            all.add(m("order_id", o.id, "prod_id", o.prodId, "prod_name", s(p, "prod_name"), "valid_month", s(p, "valid_month"),
                    "paid_fee", o.fee, "paid_status", o.status, "insert_time", String.valueOf(o.insert)));
        }
        return listPage(r, all);
    }

    private Object hourLedger(Req r) {
        User u = srv.me(r);
        String id = r.get("prod_id"), month = r.get("month").isEmpty() ? r.get("time") : r.get("month");
        if (month.matches("\\d{4}-\\d{1,2}")) month = month.substring(0, 5) + String.format("%02d", Integer.parseInt(month.substring(5)));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Card c : u.cards) {
            if (!id.isEmpty() && !c.id.equals(id) && !id.equals(c.prodId)) continue;
            for (Map<String, Object> row : c.ledger)
                if (month.isEmpty() || fmt(Long.parseLong((String) row.get("app_time")), "yyyy-MM").equals(month)) {
                    Map<String, Object> out = new LinkedHashMap<>(row);
                    out.put("prod_name", c.prodName);
                    all.add(out);
                }
        }
        all.sort(Comparator.comparingLong(row -> -Long.parseLong((String) row.get("app_time"))));
        return listPage(r, all);
    }

    private Object coupons(Req r) {
        User u = srv.me(r);
        String type = r.get("type");
        List<Object> all = new ArrayList<>();
        for (Coupon c : u.coupons) {
            String state = c.used ? "2" : c.to < State.now() ? "3" : "1";
            if (state.equals(type))
                all.add(m("coupon_id", c.id, "name", c.name, "coupon_type", c.type, "coupon_value", c.value,
                        "use_condition_fee", c.condition, "valid_from", String.valueOf(c.from), "valid_to", String.valueOf(c.to)));
        }
        return listPage(r, all);
    }

    /** The order page PayWebAct loads: makes (or reuses) the unpaid order, with the best coupon, and offers the payers. */
    private Object orderPage(Req r) {
        User u = srv.user(r);
        if (u == null) return new ApiServer.Page(ApiServer.html("购买课程", "<script>window.maiyou && maiyou.logout();</script>"));
        JsonObject p = st.products.get(r.get("prod_id"));
        if (p == null) return new ApiServer.Page(ApiServer.html("购买课程", "<p>产品不存在</p>"));
        Order order = null;
        for (Order o : st.orders) if (o.userId.equals(u.id) && o.prodId.equals(s(p, "prod_id")) && "0".equals(o.status)) order = o;
        if (order == null) {
            double price = Double.parseDouble(s(p, "pre_price")), best = price;
            Coupon chosen = null;
            for (Coupon c : u.coupons) {
                if (c.used || c.to < State.now() || c.from > State.now() || Double.parseDouble(c.condition) > price) continue;
                double v = "C01".equals(c.type) ? price - Double.parseDouble(c.value) : price * Double.parseDouble(c.value) / 10;
                if (v < best) {
                    best = v;
                    chosen = c;
                }
            }
            order = st.newOrder(u, s(p, "prod_id"), String.format("%.2f", Math.max(0, best)));
            order.couponId = chosen == null ? "" : chosen.id;
        }
        String coupon = "无";
        for (Coupon c : u.coupons) if (c.id.equals(order.couponId)) coupon = c.name;
        // The payment strings here carry no signature: the Alipay string holds only out_trade_no,
        // total_amount and subject, and the WeChat one has a fixed partnerid and sign of 0, with
        // the order id reused as prepayid and noncestr. The Alipay and WeChat Pay app SDKs, by
        // contrast, take an order string or request that the merchant's server has signed.
        String alipay = "out_trade_no=" + order.id + "&total_amount=" + order.fee + "&subject=" + s(p, "prod_name");
        String wechat = "appid=YOUR_WECHAT_APP_ID&partnerid=0&prepayid=" + order.id + "&noncestr=" + order.id + "&timestamp=" + State.now() + "&sign=0";
        return new ApiServer.Page(ApiServer.html("购买课程", "<h3>" + s(p, "prod_name") + "</h3><p>订单号：" + order.id + "</p>"
                + "<p>原价：￥" + s(p, "pre_price") + "</p><p>优惠券：" + coupon + "</p><p>应付：￥" + order.fee + "</p>"
                + "<button onclick=\"maiyou.alipayapp('" + alipay + "')\">支付宝支付</button> "
                + "<button onclick=\"maiyou.wxpayapp('" + wechat + "')\">微信支付</button> "
                + "<button onclick=\"maiyou.closeView()\">取消</button>"));
    }

    /** A paid order: the package's card and the coupon's use. */
    static void paid(State st, Order o) {
        User u = st.users.get(o.userId);
        o.status = "1";
        st.addCard(u, st.products.get(o.prodId), State.now());
        for (Coupon x : u.coupons) if (x.id.equals(o.couponId)) x.used = true;
    }

    // ---- home ----

    private Object home(Req r) {
        User u = srv.user(r);
        List<Object> banners = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject n = st.notices.get(s(b, "notic_id"));
            banners.add(m("pic", srv.url(s(b, "pic")), "type", b.get("type").getAsInt(), "relatedid", s(b, "relatedid"),
                    "notic_id", s(b, "notic_id"), "main_title", s(n, "main_title")));
        }
        List<Object> after = new ArrayList<>(), now = new ArrayList<>(), past = new ArrayList<>();
        if (u != null) {
            now = appointList(u, "1", "", "");
            past = appointList(u, "2", "", "");
            for (Object o : past) {
                Appt a = st.appts.get((String) ((Map<?, ?>) o).get("appoint_id"));
                if (!"9".equals(st.status(a)) || a.userStar > 0) continue;
                Teacher t = st.teachers.get(a.teacherId);
                after.add(m("teacher_id", t.id, "nick_name", s(t.seed, "nick_name"), "pic", srv.url(s(t.seed, "pic")), "title", "课后提醒",
                        "msg", "您与" + s(t.seed, "nick_name") + "老师的课程已结束，快去评价吧", "insert_time", a.start, "msg_id", a.id));
            }
        }
        List<Object> hot = new ArrayList<>();
        for (JsonObject p : st.products.values()) if (p.get("hot").getAsBoolean()) hot.add(product(p, true));
        List<Teacher> best = new ArrayList<>(st.teachers.values());
        best.sort(Comparator.comparing(Teacher::star).reversed());
        List<Object> recommend = new ArrayList<>();
        for (Teacher t : best.subList(0, Math.min(4, best.size()))) recommend.add(teacher(t, u));
        return m("shuffling", banners, "putSchoolTeacher", after, "productList", hot, "nowClass", now.subList(0, Math.min(3, now.size())),
                "historyClass", past.subList(0, Math.min(3, past.size())), "recommendTeacher", recommend);
    }
}
