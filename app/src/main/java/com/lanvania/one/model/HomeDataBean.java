/*
 * Groups six lists of nested record types into one Serializable container, and each nested type is
 * a flat set of private fields with one plain getter and setter per field. No method computes,
 * checks or converts anything: each getter returns exactly what its setter last stored, or the
 * Java default (null for references, 0 for int and long) when that setter never ran. The nested
 * classes are static and have only the implicit no-argument constructor, so a caller or a
 * reflection-based binder first creates an empty instance and then fills it field by field.
 * Setting a value before reading it is the only order the code needs.
 */
package com.lanvania.one.model;

import java.io.Serializable;
import java.util.List;

/**
 * Holds six independent lists. None is initialised, so each getter returns null until its setter
 * has run, and callers must handle null as well as an empty list. Setters keep the caller's list
 * rather than a copy, so later changes to that list show through the getter.
 */
public class HomeDataBean implements Serializable {

    /**
     * Each list is declared with the List interface, so serializing a HomeDataBean succeeds only
     * when the concrete list stored here and every element in it are Serializable; otherwise
     * writeObject throws NotSerializableException.
     */
    private List<ShufflingBean> shuffling;
    /**
     * putSchoolTeacher and recommendTeacher both hold teacher_id, nick_name and pic, but their
     * element types are unrelated classes, so merging the two lists means copying fields across
     * rather than casting.
     */
    private List<PutSchoolTeacherBean> putSchoolTeacher;
    /**
     * ProductListBean has no equals or hashCode override, so contains, indexOf or a HashSet treats
     * two products with the same prod_id as different objects; to find duplicates, compare
     * getProd_id() values with equals.
     */
    private List<ProductListBean> productList;
    /**
     * nowClass and historyClass are filled independently, and nothing here moves an item from one
     * list to the other or keeps the two disjoint.
     */
    private List<NowClassBean> nowClass;
    /**
     * The fields are neither volatile nor guarded by a lock, so a bean filled on one thread and
     * read on another needs a happens-before handoff, such as a synchronized block or a concurrent
     * queue.
     */
    private List<HistoryClassBean> historyClass;
    private List<RecommendTeacherBean> recommendTeacher;

    /**
     * Returns the stored reference itself, so adding to or removing from the result changes this
     * bean's list as well; copy the list first if the bean must stay as it was.
     */
    public List<ShufflingBean> getShuffling() {
        return shuffling;
    }

    /**
     * Passing null puts the list back into its unset state; the argument is neither null-checked
     * nor wrapped.
     */
    public void setShuffling(List<ShufflingBean> shuffling) {
        this.shuffling = shuffling;
    }

    public List<PutSchoolTeacherBean> getPutSchoolTeacher() {
        return putSchoolTeacher;
    }

    public void setPutSchoolTeacher(List<PutSchoolTeacherBean> putSchoolTeacher) {
        this.putSchoolTeacher = putSchoolTeacher;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public List<NowClassBean> getNowClass() {
        return nowClass;
    }

    public void setNowClass(List<NowClassBean> nowClass) {
        this.nowClass = nowClass;
    }

    public List<HistoryClassBean> getHistoryClass() {
        return historyClass;
    }

    public void setHistoryClass(List<HistoryClassBean> historyClass) {
        this.historyClass = historyClass;
    }

    public List<RecommendTeacherBean> getRecommendTeacher() {
        return recommendTeacher;
    }

    public void setRecommendTeacher(List<RecommendTeacherBean> recommendTeacher) {
        this.recommendTeacher = recommendTeacher;
    }

    /**
     * Field and accessor names keep their underscores and spelling (getNotic_id, getInser_time).
     * Anything that binds by field or property name depends on these exact forms, so rename them
     * only together.
     */
    public static class ShufflingBean implements Serializable {

        /**
         * notic_id is a String, so compare it with equals, and note that "7" and "07" count as
         * different ids.
         */
        private String notic_id;
        private String main_title;
        /**
         * pic is stored as given; nothing here checks that it is non-null or well formed before a
         * caller uses it.
         */
        private String pic;
        /**
         * inser_time is a String here, while PutSchoolTeacherBean has a long insert_time and
         * ProductListBean an Object one. Convert values before comparing them across these types.
         */
        private String inser_time;
        /**
         * type is a primitive int, so a value that was never set reads as 0, not null. An explicit
         * 0 cannot be told apart from a missing one.
         */
        private int type;
        /**
         * relatedid is only stored and returned; no code here ties it to an entry in any of the
         * other five lists.
         */
        private String relatedid;

        public String getNotic_id() {
            return notic_id;
        }

        public void setNotic_id(String notic_id) {
            this.notic_id = notic_id;
        }

        public String getMain_title() {
            return main_title;
        }

        public void setMain_title(String main_title) {
            this.main_title = main_title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getInser_time() {
            return inser_time;
        }

        public void setInser_time(String inser_time) {
            this.inser_time = inser_time;
        }

        public int getType() {
            return type;
        }

        /**
         * Accepts any int, negatives included; there is no range check or mapping to named values.
         */
        public void setType(int type) {
            this.type = type;
        }

        public String getRelatedid() {
            return relatedid;
        }

        public void setRelatedid(String relatedid) {
            this.relatedid = relatedid;
        }
    }

    /**
     * Like every class here, it declares no serialVersionUID, so Java serialization derives one
     * from the class shape. Adding, removing or retyping a field then makes earlier serialized
     * bytes fail to read back with InvalidClassException.
     */
    public static class PutSchoolTeacherBean implements Serializable {

        /**
         * teacher_id and msg_id are Strings, so identity checks must use equals; == compares
         * references and can be false for equal text.
         */
        private String teacher_id;
        private String nick_name;
        private String pic;
        private String msg;
        /**
         * A primitive long, so an unset value reads as 0 rather than null.
         */
        private long insert_time;
        private String title;
        private String msg_id;

        public String getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public long getInsert_time() {
            return insert_time;
        }

        /**
         * The parameter is a primitive long, so passing a null Long unboxes at the call site and
         * throws NullPointerException before this body runs.
         */
        public void setInsert_time(long insert_time) {
            this.insert_time = insert_time;
        }
    }

    /**
     * All prices are Strings and must be parsed before any arithmetic or comparison. For example,
     * "12.50" and "12.5" differ as strings but are equal as numbers.
     */
    public static class ProductListBean implements Serializable {

        /**
         * prod_id and reward_id are plain Strings with no format check, so a lookup by id must
         * match the exact text, including any leading zeros.
         */
        private String prod_id;
        private String reward_id;
        private String prod_type;
        /**
         * total_num and give_num are ints and read as 0 when never set.
         */
        private int total_num;
        private int give_num;
        /**
         * Typed Object, so it may hold any runtime type or null. Check it with instanceof before
         * casting. insert_time and update_time below follow the same rule.
         */
        private Object total_time;
        /**
         * cost_price and the price fields after it may be null when never set, so parsing code
         * must handle null before calling a number parser.
         */
        private String cost_price;
        private String price;
        private String pre_price;
        private String group_price;
        private String corp_price;
        private String agent_price;
        private String prod_name;
        private String prod_sub_name;
        private String prod_desc;
        private String prod_pic;
        private String prod_detail;
        /**
         * valid_month and sort are ints, so ordering by getSort() compares numerically, and 10
         * comes after 9, unlike the String fields in this class.
         */
        private int valid_month;
        private int sort;
        /**
         * status is an int here but a String in NowClassBean, HistoryClassBean and
         * MaterialAllList, so status values cannot be compared directly across these types.
         */
        private int status;
        private String agent_id;
        /**
         * is_del and is_display are Strings, not booleans, and must be compared by string value.
         */
        private String is_del;
        private String insert_uid;
        private Object insert_time;
        private String update_uid;
        private Object update_time;
        /**
         * sett_ratio and ass_price are Strings as well, so the parsing rule for prices applies to
         * them before any multiplication.
         */
        private String sett_ratio;
        private String ass_price;
        private String is_display;

        public String getProd_id() {
            return prod_id;
        }

        public void setProd_id(String prod_id) {
            this.prod_id = prod_id;
        }

        public String getReward_id() {
            return reward_id;
        }

        public void setReward_id(String reward_id) {
            this.reward_id = reward_id;
        }

        public String getProd_type() {
            return prod_type;
        }

        public void setProd_type(String prod_type) {
            this.prod_type = prod_type;
        }

        public int getTotal_num() {
            return total_num;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public int getGive_num() {
            return give_num;
        }

        public void setGive_num(int give_num) {
            this.give_num = give_num;
        }

        public Object getTotal_time() {
            return total_time;
        }

        /**
         * Any object is accepted. If it is not Serializable, serializing the enclosing
         * HomeDataBean throws NotSerializableException at this field.
         */
        public void setTotal_time(Object total_time) {
            this.total_time = total_time;
        }

        public String getCost_price() {
            return cost_price;
        }

        public void setCost_price(String cost_price) {
            this.cost_price = cost_price;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPre_price() {
            return pre_price;
        }

        public void setPre_price(String pre_price) {
            this.pre_price = pre_price;
        }

        public String getGroup_price() {
            return group_price;
        }

        public void setGroup_price(String group_price) {
            this.group_price = group_price;
        }

        public String getCorp_price() {
            return corp_price;
        }

        public void setCorp_price(String corp_price) {
            this.corp_price = corp_price;
        }

        public String getAgent_price() {
            return agent_price;
        }

        public void setAgent_price(String agent_price) {
            this.agent_price = agent_price;
        }

        public String getProd_name() {
            return prod_name;
        }

        public void setProd_name(String prod_name) {
            this.prod_name = prod_name;
        }

        public String getProd_sub_name() {
            return prod_sub_name;
        }

        public void setProd_sub_name(String prod_sub_name) {
            this.prod_sub_name = prod_sub_name;
        }

        public String getProd_desc() {
            return prod_desc;
        }

        public void setProd_desc(String prod_desc) {
            this.prod_desc = prod_desc;
        }

        public String getProd_pic() {
            return prod_pic;
        }

        public void setProd_pic(String prod_pic) {
            this.prod_pic = prod_pic;
        }

        public String getProd_detail() {
            return prod_detail;
        }

        public void setProd_detail(String prod_detail) {
            this.prod_detail = prod_detail;
        }

        public int getValid_month() {
            return valid_month;
        }

        public void setValid_month(int valid_month) {
            this.valid_month = valid_month;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Stores any int as given; nothing here limits it to a known set of states.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getAgent_id() {
            return agent_id;
        }

        public void setAgent_id(String agent_id) {
            this.agent_id = agent_id;
        }

        public String getIs_del() {
            return is_del;
        }

        /**
         * Stored exactly as passed, so a caller comparing it must handle null and any difference
         * in case or spacing itself.
         */
        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public String getInsert_uid() {
            return insert_uid;
        }

        public void setInsert_uid(String insert_uid) {
            this.insert_uid = insert_uid;
        }

        public Object getInsert_time() {
            return insert_time;
        }

        /**
         * Like total_time, this accepts any object, so a reader that expects a number must check
         * the runtime type, for example with instanceof Number, before converting.
         */
        public void setInsert_time(Object insert_time) {
            this.insert_time = insert_time;
        }

        public String getUpdate_uid() {
            return update_uid;
        }

        public void setUpdate_uid(String update_uid) {
            this.update_uid = update_uid;
        }

        public Object getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(Object update_time) {
            this.update_time = update_time;
        }

        public String getSett_ratio() {
            return sett_ratio;
        }

        public void setSett_ratio(String sett_ratio) {
            this.sett_ratio = sett_ratio;
        }

        public String getAss_price() {
            return ass_price;
        }

        public void setAss_price(String ass_price) {
            this.ass_price = ass_price;
        }

        public String getIs_display() {
            return is_display;
        }

        public void setIs_display(String is_display) {
            this.is_display = is_display;
        }
    }

    /**
     * Has the same fields as HistoryClassBean but is a separate type with no conversion between
     * the two. A list of one cannot be assigned to a field of the other, and a field added to one
     * is not present in the other.
     */
    public static class NowClassBean implements Serializable {

        /**
         * appoint_id is the only field here whose name suggests a per-item key, but no equals
         * override uses it, so two beans with the same appoint_id are still different objects in
         * collections.
         */
        private String appoint_id;
        /**
         * exp_date is a String, and sorting it compares character by character. That matches time
         * order only for a fixed-width format: for example, "9" sorts after "10".
         */
        private String exp_date;
        private String material_id;
        /**
         * status is a String here, so test it with equals on a known non-null value, because this
         * field may be null.
         */
        private String status;
        private String value_label;
        private String teacher_id;
        private String nick_name;
        private String pic;
        /**
         * material_name_ch and material_name_en are independent, so a caller that picks one by
         * language must decide what to show when that one is null.
         */
        private String material_name_ch;
        private String material_name_en;
        private String stu_material_tpic;

        public String getAppoint_id() {
            return appoint_id;
        }

        public void setAppoint_id(String appoint_id) {
            this.appoint_id = appoint_id;
        }

        public String getExp_date() {
            return exp_date;
        }

        public void setExp_date(String exp_date) {
            this.exp_date = exp_date;
        }

        public String getMaterial_id() {
            return material_id;
        }

        public void setMaterial_id(String material_id) {
            this.material_id = material_id;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Any String, including null, replaces the current status; no value is rejected.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getValue_label() {
            return value_label;
        }

        public void setValue_label(String value_label) {
            this.value_label = value_label;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getMaterial_name_ch() {
            return material_name_ch;
        }

        public void setMaterial_name_ch(String material_name_ch) {
            this.material_name_ch = material_name_ch;
        }

        public String getMaterial_name_en() {
            return material_name_en;
        }

        public void setMaterial_name_en(String material_name_en) {
            this.material_name_en = material_name_en;
        }

        public String getStu_material_tpic() {
            return stu_material_tpic;
        }

        public void setStu_material_tpic(String stu_material_tpic) {
            this.stu_material_tpic = stu_material_tpic;
        }
    }

    /**
     * Holds the same fields as NowClassBean, declared in a different order. The order has no
     * effect on the accessors.
     */
    public static class HistoryClassBean implements Serializable {

        /**
         * Same fields as NowClassBean, so any code that handles both lists has to be written twice
         * or read the fields through a shared step that copies them out.
         */
        private String appoint_id;
        /**
         * Sorts the same way as exp_date in NowClassBean, so merging the two lists by date gives
         * time order only when both use the same fixed-width format.
         */
        private String exp_date;
        private String status;
        private String material_id;
        private String value_label;
        private String teacher_id;
        private String nick_name;
        private String pic;
        private String material_name_ch;
        private String material_name_en;
        private String stu_material_tpic;

        public String getAppoint_id() {
            return appoint_id;
        }

        public void setAppoint_id(String appoint_id) {
            this.appoint_id = appoint_id;
        }

        public String getExp_date() {
            return exp_date;
        }

        public void setExp_date(String exp_date) {
            this.exp_date = exp_date;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Both this class and NowClassBean store status as a String, so their values can be
         * compared directly with equals.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getMaterial_id() {
            return material_id;
        }

        public void setMaterial_id(String material_id) {
            this.material_id = material_id;
        }

        public String getValue_label() {
            return value_label;
        }

        public void setValue_label(String value_label) {
            this.value_label = value_label;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getMaterial_name_ch() {
            return material_name_ch;
        }

        public void setMaterial_name_ch(String material_name_ch) {
            this.material_name_ch = material_name_ch;
        }

        public String getMaterial_name_en() {
            return material_name_en;
        }

        public void setMaterial_name_en(String material_name_en) {
            this.material_name_en = material_name_en;
        }

        public String getStu_material_tpic() {
            return stu_material_tpic;
        }

        public void setStu_material_tpic(String stu_material_tpic) {
            this.stu_material_tpic = stu_material_tpic;
        }
    }

    /**
     * Shares teacher_id, nick_name and pic with PutSchoolTeacherBean but adds skill, star_level
     * and two introductions; the only link between the two types is a matching teacher_id compared
     * with equals.
     */
    public static class RecommendTeacherBean implements Serializable {

        private String teacher_id;
        private String nick_name;
        /**
         * suit_stage and skill are free-form Strings; nothing splits them into parts or checks
         * them against a list of allowed values.
         */
        private String suit_stage;
        private String skill;
        /**
         * star_level is a String, so parse it before ranking numerically. As strings, "10" sorts
         * before "9".
         */
        private String star_level;
        private String pic;
        /**
         * Both language variants are kept side by side. Nothing here falls back from one to the
         * other when one is null.
         */
        private String introduce_cn;
        private String introduce_en;
        /**
         * teacher_type is a String rather than an enum, so every String value is accepted and
         * switch statements on it need a default branch.
         */
        private String teacher_type;
        private String title;

        public String getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getSuit_stage() {
            return suit_stage;
        }

        public void setSuit_stage(String suit_stage) {
            this.suit_stage = suit_stage;
        }

        public String getSkill() {
            return skill;
        }

        public void setSkill(String skill) {
            this.skill = skill;
        }

        public String getStar_level() {
            return star_level;
        }

        /**
         * Any text is stored. A caller that ranks by star level must also handle null and values
         * that Integer.parseInt cannot parse, which throw NumberFormatException.
         */
        public void setStar_level(String star_level) {
            this.star_level = star_level;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getIntroduce_cn() {
            return introduce_cn;
        }

        public void setIntroduce_cn(String introduce_cn) {
            this.introduce_cn = introduce_cn;
        }

        public String getIntroduce_en() {
            return introduce_en;
        }

        public void setIntroduce_en(String introduce_en) {
            this.introduce_en = introduce_en;
        }

        public String getTeacher_type() {
            return teacher_type;
        }

        public void setTeacher_type(String teacher_type) {
            this.teacher_type = teacher_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            // Like every setter in this file, it replaces the field without notifying anything, so
            // a list or view built from this bean does not refresh on its own.
            this.title = title;
        }
    }
}
