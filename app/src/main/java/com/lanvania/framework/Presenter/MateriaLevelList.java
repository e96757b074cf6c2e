/*
 * Gives every list answer one row type, so the same subscriber type and view callbacks serve
 * textbook, appointment, comment and teacher lists. A reader uses the getters that fit the request
 * it made; the fields of other kinds stay unset.
 */
package com.lanvania.framework.Presenter;

import java.util.List;

/**
 * One list shape shared by several answers: textbook levels (getMateriaLevel), textbooks
 * (getAllMateria), appointments (getAppointList), teacher comments (getTeacherComenList) and free
 * teachers (getTeacherList, which also sends current_time in seconds). Each row fills only the
 * fields of its own kind.
 */
public class MateriaLevelList {

    /**
     * Filled only by getTeacherList and held as text, so it must be parsed before any arithmetic
     * with slot times.
     */
    private String current_time;
    private List<MateriaLevelListInfo> list;

    public String getCurrent_time() {
        return current_time;
    }

    public List<MateriaLevelListInfo> getList() {
        return list;
    }

    /**
     * Every field is a String, numeric ones such as advise_num and star_level included, and there
     * are no setters, so values come only from the parsed answer.
     */
    public static class MateriaLevelListInfo {
        // textbook level
        private String material_level_id;
        private String material_level_name;
        private String material_level_desc;
        private String is_level;
        // textbook
        private String material_id;
        private String material_name_ch;
        private String material_name_en;
        private String advise_num;
        private String stu_material_tpic;
        private String status;
        // appointment / comment
        private String appoint_id;
        private String exp_date;
        private String value_label;
        private String evaluate;
        private String insert_time;
        // teacher
        private String teacher_id;
        private String nick_name;
        private String pic;
        private String skill;
        private String star_level;
        /**
         * Teacher rows here carry introduce_en, while followed teachers in MyFavoriteBean carry
         * introduce_sys instead.
         */
        private String introduce_en;

        public String getMaterial_level_id() {
            return material_level_id;
        }

        public String getMaterial_level_name() {
            return material_level_name;
        }

        public String getMaterial_level_desc() {
            return material_level_desc;
        }

        public String getIs_level() {
            return is_level;
        }

        public String getMaterial_id() {
            return material_id;
        }

        public String getMaterial_name_ch() {
            return material_name_ch;
        }

        public String getMaterial_name_en() {
            return material_name_en;
        }

        public String getAdvise_num() {
            return advise_num;
        }

        public String getStu_material_tpic() {
            return stu_material_tpic;
        }

        public String getStatus() {
            return status;
        }

        public String getAppoint_id() {
            return appoint_id;
        }

        public String getExp_date() {
            return exp_date;
        }

        public String getValue_label() {
            return value_label;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public String getInsert_time() {
            return insert_time;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getPic() {
            return pic;
        }

        public String getSkill() {
            return skill;
        }

        public String getStar_level() {
            return star_level;
        }

        public String getIntroduce_en() {
            return introduce_en;
        }
    }
}
