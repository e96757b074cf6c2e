/*
 * Holds one broad serializable record whose fields cover product plans, a booked lesson, a teacher
 * profile, review summaries, a result list and paging data, with nested types for the lists. Every
 * getter and setter reads or writes exactly one field with no checks or conversions, so whatever
 * is stored, null included, comes back unchanged. Lists are stored and returned by reference, so a
 * caller that edits a returned list edits this record. Nested data runs downward: the record holds
 * lists of ProdList, EvaluateList, AppointTimeList (each with its own ExpList slots) and
 * GetTeacherList entries, plus one paginated block reached through getPage and setPage.
 */
package com.lanvania.one.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM derives one from the
 * class shape. Adding, removing or retyping a field changes that number, and instances serialized
 * before the change then fail to load. Most fields, prices, counts and flags included, are kept as
 * text, so any number parsing falls to the caller.
 */
public class GetLivePlanList implements Serializable {
    /**
     * Product plan fields from total_time to valid_month are plain text that stays null until set;
     * nothing here relates price to pre_price or checks that either holds a number.
     */
    private String total_time;
    private String price;
    private String pre_price;
    private String prod_name;
    private String prod_sub_name;
    private String prod_desc;
    private String valid_month;
    /**
     * value and value_label are independent text fields; setting one never fills the other.
     */
    private String value;
    private String value_label;
    /**
     * Fields from appoint_id through is_user_evaluat describe one booked lesson: course, teacher,
     * material link, the two impress texts, status, type, mode, consume count and the two
     * evaluation flags, all held as text.
     */
    private String appoint_id;
    private String course_pic;
    private String course_type;
    private String exp_date;
    private String course_name;
    private String course_sub_name;
    private String teacher_nick_name;
    private String teacher_pic;
    private String material_url;
    private String stu_impress;
    private String teacher_impress;
    private String appoint_status;
    private String appoint_type;
    private String class_mode;
    private String consume_num;
    private String is_teacher_evaluat;
    private String is_user_evaluat;
    /**
     * once_price is declared apart from the other price fields but behaves the same way: raw text
     * with no format enforced.
     */
    private String once_price;

    public String getOnce_price() {
        return once_price;
    }

    public void setOnce_price(String once_price) {
        this.once_price = once_price;
    }

    /**
     * content and count are declared further down, after these accessors; Java allows members to
     * be used before their declaration in a class body, so this order has no effect.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    private String content;
    private String count;
    /**
     * Holds ProdList entries, an inner non-static class, so each element carries a hidden link to
     * some enclosing GetLivePlanList instance.
     */
    private List<ProdList> prod_list;
    private String prod_id;
    private String prod_type;
    private String total_num;
    private String prod_pic;
    private String prod_detail;

    /**
     * Two-level data: to reach individual ExpList slots a caller iterates this list and then each
     * entry's getExp(); either level may be null if it was never set.
     */
    private List<AppointTimeList> appoint_time_list;
    /**
     * is_collec is an int that defaults to 0, while is_collect further down is a separate String
     * that defaults to null; setting one leaves the other untouched.
     */
    private int is_collec;
    /**
     * zizhi_type and qualifications_type are two independent text fields with their own accessors.
     */
    private String zizhi_type;
    private String qualifications_type;
    /**
     * evaluate_num is stored on its own and is not derived from evaluate_list's size, so the two
     * agree only if whoever fills the record keeps them in step.
     */
    private List<EvaluateList> evaluate_list;
    private String evaluate_num;
    private String is_collect;
    /**
     * Teacher profile fields from teacher_id to current_time are plain text with no parsing or
     * validation in this class.
     */
    private String teacher_id;
    private String nick_name;
    private String star_level;
    private String pic;
    private String teaching_age;
    private String suit_stage;
    private String skill;
    private String sound;
    private String introduce_cn;
    private String introduce_sys;
    private String avatar;
    private String current_time;
    /**
     * Typed as GetTeacherList, a row type that also carries notice, coupon, product and material
     * fields; whichever of them the filler left out stay null.
     */
    private List<GetTeacherList> list;
    private String user_id;
    /**
     * code is plain text; nothing in this class interprets it.
     */
    private String code;
    /**
     * The field shares its name with the nested paginated type; Java keeps field and type names
     * apart, which is why the accessors spell the type as GetLivePlanList.paginated. It stays null
     * until setPage is called.
     */
    private paginated paginated;

    /**
     * Its matching setter, setProd_pic, sits further down; the pair otherwise works like every
     * other accessor here.
     */
    public String getProd_pic() {
        return prod_pic;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this record.
     */
    public List<ProdList> getProd_list() {
        return prod_list;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show through
     * getProd_list().
     */
    public void setProd_list(List<ProdList> prod_list) {
        this.prod_list = prod_list;
    }

    public String getProd_id() {
        return prod_id;
    }

    public void setProd_id(String prod_id) {
        this.prod_id = prod_id;
    }

    public String getProd_type() {
        return prod_type;
    }

    public void setProd_type(String prod_type) {
        this.prod_type = prod_type;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }
    public String getTotal_time() {
        return total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    /**
     * Returns the raw text; comparing with pre_price or doing arithmetic needs parsing by the
     * caller, and a null or non-numeric value fails there, not here.
     */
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

    /**
     * Writes the same prod_pic field that getProd_pic near the top returns.
     */
    public void setProd_pic(String prod_pic) {
        this.prod_pic = prod_pic;
    }

    public String getProd_detail() {
        return prod_detail;
    }

    public void setProd_detail(String prod_detail) {
        this.prod_detail = prod_detail;
    }

    public String getValid_month() {
        return valid_month;
    }

    public void setValid_month(String valid_month) {
        this.valid_month = valid_month;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue_label() {
        return value_label;
    }

    public void setValue_label(String value_label) {
        this.value_label = value_label;
    }

    public String getAppoint_id() {
        return appoint_id;
    }

    public void setAppoint_id(String appoint_id) {
        this.appoint_id = appoint_id;
    }

    public String getCourse_pic() {
        return course_pic;
    }

    public void setCourse_pic(String course_pic) {
        this.course_pic = course_pic;
    }

    public String getCourse_type() {
        return course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public String getExp_date() {
        return exp_date;
    }

    public void setExp_date(String exp_date) {
        this.exp_date = exp_date;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCourse_sub_name() {
        return course_sub_name;
    }

    public void setCourse_sub_name(String course_sub_name) {
        this.course_sub_name = course_sub_name;
    }

    public String getTeacher_nick_name() {
        return teacher_nick_name;
    }

    public void setTeacher_nick_name(String teacher_nick_name) {
        this.teacher_nick_name = teacher_nick_name;
    }

    public String getTeacher_pic() {
        return teacher_pic;
    }

    public void setTeacher_pic(String teacher_pic) {
        this.teacher_pic = teacher_pic;
    }

    public String getMaterial_url() {
        return material_url;
    }

    public void setMaterial_url(String material_url) {
        this.material_url = material_url;
    }

    public String getStu_impress() {
        return stu_impress;
    }

    public void setStu_impress(String stu_impress) {
        this.stu_impress = stu_impress;
    }

    public String getTeacher_impress() {
        return teacher_impress;
    }

    public void setTeacher_impress(String teacher_impress) {
        this.teacher_impress = teacher_impress;
    }

    public String getAppoint_status() {
        return appoint_status;
    }

    public void setAppoint_status(String appoint_status) {
        this.appoint_status = appoint_status;
    }

    public String getAppoint_type() {
        return appoint_type;
    }

    public void setAppoint_type(String appoint_type) {
        this.appoint_type = appoint_type;
    }

    public String getClass_mode() {
        return class_mode;
    }

    public void setClass_mode(String class_mode) {
        this.class_mode = class_mode;
    }

    /**
     * consume_num is text; callers that count with it must convert it themselves.
     */
    public String getConsume_num() {
        return consume_num;
    }

    public void setConsume_num(String consume_num) {
        this.consume_num = consume_num;
    }

    public String getIs_teacher_evaluat() {
        return is_teacher_evaluat;
    }

    public void setIs_teacher_evaluat(String is_teacher_evaluat) {
        this.is_teacher_evaluat = is_teacher_evaluat;
    }

    public String getIs_user_evaluat() {
        return is_user_evaluat;
    }

    public void setIs_user_evaluat(String is_user_evaluat) {
        this.is_user_evaluat = is_user_evaluat;
    }

    /**
     * Returns the stored reference, so changing a slot's state through it changes this record's
     * data.
     */
    public List<AppointTimeList> getAppoint_time_list() {
        return appoint_time_list;
    }

    public void setAppoint_time_list(List<AppointTimeList> appoint_time_list) {
        this.appoint_time_list = appoint_time_list;
    }

    /**
     * Returns 0 when never set, because int fields default to zero; there is no separate state
     * that tells unset apart from 0.
     */
    public int getIs_collec() {
        return is_collec;
    }

    public void setIs_collec(int is_collec) {
        this.is_collec = is_collec;
    }

    public String getZizhi_type() {
        return zizhi_type;
    }

    public void setZizhi_type(String zizhi_type) {
        this.zizhi_type = zizhi_type;
    }

    public String getQualifications_type() {
        return qualifications_type;
    }

    public void setQualifications_type(String qualifications_type) {
        this.qualifications_type = qualifications_type;
    }

    public List<EvaluateList> getEvaluate_list() {
        return evaluate_list;
    }

    public void setEvaluate_list(List<EvaluateList> evaluate_list) {
        this.evaluate_list = evaluate_list;
    }

    public String getEvaluate_num() {
        return evaluate_num;
    }

    public void setEvaluate_num(String evaluate_num) {
        this.evaluate_num = evaluate_num;
    }

    /**
     * Unlike getIs_collec, this returns null when never set, since the field is a String.
     */
    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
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

    public String getStar_level() {
        return star_level;
    }

    public void setStar_level(String star_level) {
        this.star_level = star_level;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTeaching_age() {
        return teaching_age;
    }

    public void setTeaching_age(String teaching_age) {
        this.teaching_age = teaching_age;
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

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getIntroduce_cn() {
        return introduce_cn;
    }

    public void setIntroduce_cn(String introduce_cn) {
        this.introduce_cn = introduce_cn;
    }

    public String getIntroduce_sys() {
        return introduce_sys;
    }

    public void setIntroduce_sys(String introduce_sys) {
        this.introduce_sys = introduce_sys;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(String current_time) {
        this.current_time = current_time;
    }

    /**
     * Returns the stored list reference, which is null until setList runs.
     */
    public List<GetTeacherList> getList() {
        return list;
    }

    public void setList(List<GetTeacherList> list) {
        this.list = list;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Named getPage/setPage although the field is paginated; renaming either the field or the
     * accessors must keep both accessors pointing at that same field.
     */
    public GetLivePlanList.paginated getPage() {
        return paginated;
    }

    /**
     * Replaces the whole paging block; passing null clears it, after which getPage() returns null.
     */
    public void setPage(GetLivePlanList.paginated page) {
        this.paginated = page;
    }

    /**
     * Static nested, so it holds no link to an outer record and can be created on its own as new
     * GetLivePlanList.paginated().
     */
    public static class paginated implements Serializable {
        /**
         * totalCount is text while pageCount, currentPage and pageSize are ints that default to 0.
         */
        private String totalCount;
        private int pageCount;
        private int currentPage;
        private int pageSize;
        /**
         * hasNextPage is stored, not computed: with currentPage 2 and pageCount 3 it still reports
         * false unless it was set to true.
         */
        private boolean hasNextPage;

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Returns 0 when never set, the same value as an empty result, so callers cannot tell the
         * two apart from this field alone.
         */
        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Boolean getter with the is prefix on top of the field name hasNextPage, giving
         * isHasNextPage.
         */
        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

    }

    /**
     * Inner non-static class: creating one needs an enclosing instance, written outer.new
     * EvaluateList(), and each instance keeps a hidden reference to that record. Serializing an
     * entry therefore writes the enclosing record too, which works because GetLivePlanList is
     * itself Serializable.
     */
    public class EvaluateList implements Serializable{
        /**
         * impress, evaluate and eval_num are plain text per entry, with no parsing here.
         */
        private String impress;
        private String evaluate;
        private String eval_num;

        public String getImpress() {
            return impress;
        }

        public void setImpress(String impress) {
            this.impress = impress;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(String evaluate) {
            this.evaluate = evaluate;
        }

        /**
         * Returns the per-entry eval_num text, separate from the outer record's evaluate_num.
         */
        public String getEval_num() {
            return eval_num;
        }

        public void setEval_num(String eval_num) {
            this.eval_num = eval_num;
        }
    }

    /**
     * Inner non-static class like EvaluateList, with the same need for an enclosing instance. Its
     * fields reuse names of outer fields (prod_id, price, pre_price, total_num, valid_month) and
     * hide them inside this class.
     */
    public class ProdList implements Serializable{
        private String prod_id;
        private String price;
        private String pre_price;
        private String total_num;
        private String valid_month;

        public String getProd_id() {
            return prod_id;
        }

        public void setProd_id(String prod_id) {
            this.prod_id = prod_id;
        }

        public String getPrice() {
            return price;
        }

        /**
         * this.price here is ProdList's own field; the enclosing record's price of the same name
         * stays unchanged.
         */
        public void setPrice(String price) {
            this.price = price;
        }

        public String getPre_price() {
            return pre_price;
        }

        public void setPre_price(String pre_price) {
            this.pre_price = pre_price;
        }

        public String getTotal_num() {
            return total_num;
        }

        public void setTotal_num(String total_num) {
            this.total_num = total_num;
        }

        public String getValid_month() {
            return valid_month;
        }

        public void setValid_month(String valid_month) {
            this.valid_month = valid_month;
        }
    }

    /**
     * Static nested, so unlike ProdList and EvaluateList it needs no enclosing record and carries
     * no hidden link to one.
     */
    public static class AppointTimeList implements Serializable {
        private String data;
        /**
         * lessonAboutState is an int that defaults to 0 when never set.
         */
        private int lessonAboutState;
        private List<ExpList> exp;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public int getLessonAboutState() {
            return lessonAboutState;
        }

        public void setLessonAboutState(int lessonAboutState) {
            this.lessonAboutState = lessonAboutState;
        }

        /**
         * Returns the stored ExpList list reference, or null if setExp was never called.
         */
        public List<ExpList> getExp() {
            return exp;
        }

        public void setExp(List<ExpList> exp) {
            this.exp = exp;
        }

        /**
         * Its only constructor takes five values, so there is no no-argument constructor. Java
         * deserialization still restores instances, because it does not call a Serializable
         * class's own constructor.
         */
        public static class ExpList implements Serializable {
            private String time_id;
            private String value_label;
            private String time_status;
            private String is_buy;
            /**
             * date_time is not a constructor parameter; it starts as set in the constructor and
             * changes only through setDate_time.
             */
            private String date_time;
            private String time_stamp;
            /**
             * The one field not filled from source data: it starts false and changes only through
             * setSelected.
             */
            private boolean isSelected;

            /**
             * Parameters map in order to time_id, value_label, time_status, is_buy and time_stamp.
             * For example new ExpList("a","b","c","d","e") gives time_stamp "e", date_time "" and
             * isSelected false.
             */
            public ExpList(String time_id, String value_label, String time_status, String is_buy, String time_stamp) {
                this.time_id = time_id;
                this.value_label = value_label;
                this.time_status = time_status;
                this.is_buy = is_buy;
                // date_time starts as an empty string, not null, so getDate_time() can be used in
                // string calls right after construction; setDate_time(null) would bring null back.
                this.date_time = "";
                this.time_stamp = time_stamp;
                // Set explicitly to false, the same value Java would give a boolean field by
                // default.
                this.isSelected = false;
            }

            /**
             * is_buy is text; callers compare its content themselves.
             */
            public String getIs_buy() {
                return is_buy;
            }

            public void setIs_buy(String is_buy) {
                this.is_buy = is_buy;
            }

            public String getTime_id() {
                return time_id;
            }

            public void setTime_id(String time_id) {
                this.time_id = time_id;
            }

            public String getValue_label() {
                return value_label;
            }

            public void setValue_label(String value_label) {
                this.value_label = value_label;
            }

            public String getTime_status() {
                return time_status;
            }

            public void setTime_status(String time_status) {
                this.time_status = time_status;
            }

            public String getDate_time() {
                return date_time;
            }

            public void setDate_time(String date_time) {
                this.date_time = date_time;
            }

            /**
             * The timestamp is stored as given, as text, with no conversion to a number or time
             * type.
             */
            public String getTime_stamp() {
                return time_stamp;
            }

            public void setTime_stamp(String time_stamp) {
                this.time_stamp = time_stamp;
            }

            /**
             * Field isSelected is exposed as isSelected()/setSelected(); the value can be flipped
             * any number of times.
             */
            public boolean isSelected() {
                return isSelected;
            }

            /**
             * Changes only this slot; other ExpList items in the same list keep their flags, so
             * selecting one does not clear the others unless a caller does that.
             */
            public void setSelected(boolean selected) {
                isSelected = selected;
            }
        }
    }

    /**
     * Static nested row type whose fields fall into blank-line-separated groups: dictionary entry,
     * notice, course or order, product and teacher, material, coupon and appointment. Nothing
     * links the groups, and any group left unfilled stays null.
     */
    public static class GetTeacherList implements Serializable {
        private String id;
        private String value;
        private String text;
        private String desc;
        private String dict_pic;

        private String notic_id;
        private String main_title;
        private String content;
        /**
         * inser_time here and insert_time below are two distinct fields with separate accessors;
         * setting one leaves the other null.
         */
        private String inser_time;
        private String is_due;

        private String course_pic;
        private String course_name;
        private String course_sub_name;
        private String num;
        private String insert_time;
        private String teacher_id;
        /**
         * endTime is camelCase unlike its neighbours, and its accessors follow that spelling as
         * getEndTime/setEndTime.
         */
        private String endTime;
        /**
         * paid_fee and paid_status are text; nothing here checks that a fee matches a status.
         */
        private String paid_fee;
        private String paid_status;
        private String type;
        private String evaluate;

        private String prod_id;
        private String prod_name;
        private String prod_sub_name;
        private String value_label;
        private String total_num;
        private String total_time;
        private String prod_detail;
        private String price;
        private String pre_price;
        private String valid_month;
        private String prod_pic;
        private String prod_type;
        private String pic;
        private String star_level;
        private String nick_name;
        private String teacher_pic;
        private String teacher_nick_name;
        private String exp_date;

        private String material_name_ch;
        private String material_name_en;
        private String material_detail;

        /**
         * Coupon fields are all text; use_condition_fee and coupon_value are never compared or
         * converted here.
         */
        private String coupon_value;
        private String coupon_type;
        private String use_condition_fee;
        private String valid_from;
        private String valid_to;
        /**
         * lowestPrice is stored as given, not computed from price or pre_price.
         */
        private String lowestPrice;

        private String appoint_id;
        private String name;

        public String getIs_due() {
            return is_due;
        }

        public void setIs_due(String is_due) {
            this.is_due = is_due;
        }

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Returns inser_time, not the separate insert_time field.
         */
        public String getInser_time() {
            return inser_time;
        }

        public void setInser_time(String inser_time) {
            this.inser_time = inser_time;
        }

        public String getValid_from() {
            return valid_from;
        }

        public void setValid_from(String valid_from) {
            this.valid_from = valid_from;
        }

        public String getValid_to() {
            return valid_to;
        }

        public void setValid_to(String valid_to) {
            this.valid_to = valid_to;
        }

        public String getCoupon_value() {
            return coupon_value;
        }

        public void setCoupon_value(String coupon_value) {
            this.coupon_value = coupon_value;
        }

        public String getUse_condition_fee() {
            return use_condition_fee;
        }

        public void setUse_condition_fee(String use_condition_fee) {
            this.use_condition_fee = use_condition_fee;
        }

        public String getLowestPrice() {
            return lowestPrice;
        }

        public void setLowestPrice(String lowestPrice) {
            this.lowestPrice = lowestPrice;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDict_pic() {
            return dict_pic;
        }

        public void setDict_pic(String dict_pic) {
            this.dict_pic = dict_pic;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPaid_fee() {
            return paid_fee;
        }

        public void setPaid_fee(String paid_fee) {
            this.paid_fee = paid_fee;
        }

        public String getPaid_status() {
            return paid_status;
        }

        public void setPaid_status(String paid_status) {
            this.paid_status = paid_status;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(String evaluate) {
            this.evaluate = evaluate;
        }

        /**
         * Returns insert_time, independent of the notice group's inser_time.
         */
        public String getInsert_time() {
            return insert_time;
        }

        public void setInsert_time(String insert_time) {
            this.insert_time = insert_time;
        }

        public String getCourse_pic() {
            return course_pic;
        }

        public void setCourse_pic(String course_pic) {
            this.course_pic = course_pic;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getCourse_sub_name() {
            return course_sub_name;
        }

        public void setCourse_sub_name(String course_sub_name) {
            this.course_sub_name = course_sub_name;
        }

        /**
         * coupon_type is text with no fixed set of values enforced here.
         */
        public String getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(String coupon_type) {
            this.coupon_type = coupon_type;
        }

        public String getAppoint_id() {
            return appoint_id;
        }

        public void setAppoint_id(String appoint_id) {
            this.appoint_id = appoint_id;
        }

        public String getMaterial_detail() {
            return material_detail;
        }

        public void setMaterial_detail(String material_detail) {
            this.material_detail = material_detail;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getExp_date() {
            return exp_date;
        }

        public void setExp_date(String exp_date) {
            this.exp_date = exp_date;
        }

        public String getValue_label() {
            return value_label;
        }

        public void setValue_label(String value_label) {
            this.value_label = value_label;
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

        public String getTeacher_nick_name() {
            return teacher_nick_name;
        }

        public void setTeacher_nick_name(String teacher_nick_name) {
            this.teacher_nick_name = teacher_nick_name;
        }

        public String getTeacher_pic() {
            return teacher_pic;
        }

        public void setTeacher_pic(String teacher_pic) {
            this.teacher_pic = teacher_pic;
        }

        public String getProd_id() {
            return prod_id;
        }

        public void setProd_id(String prod_id) {
            this.prod_id = prod_id;
        }

        public String getProd_type() {
            return prod_type;
        }

        public void setProd_type(String prod_type) {
            this.prod_type = prod_type;
        }

        public String getTotal_num() {
            return total_num;
        }

        public void setTotal_num(String total_num) {
            this.total_num = total_num;
        }

        public String getTotal_time() {
            return total_time;
        }

        public void setTotal_time(String total_time) {
            this.total_time = total_time;
        }

        /**
         * Returns this row's own price; being a static nested type, GetTeacherList has no link to
         * the outer record's price.
         */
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

        public String getValid_month() {
            return valid_month;
        }

        public void setValid_month(String valid_month) {
            this.valid_month = valid_month;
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

        public String getStar_level() {
            return star_level;
        }

        public void setStar_level(String star_level) {
            this.star_level = star_level;
        }

        /**
         * pic is a field separate from teacher_pic and prod_pic; each accessor returns only its
         * own field.
         */
        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

    }
}
