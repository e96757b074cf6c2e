package com.lanvania.framework.Presenter;

import java.util.List;

/**
 * Answer of "getMateriaLevel": the textbook levels below one level, {"list":[...]}.
 */
public class MateriaLevelBean {

    private List<MateriaLevelListInfo> list;

    public List<MateriaLevelListInfo> getList() {
        return list;
    }

    public static class MateriaLevelListInfo {
        private String material_level_id;
        private String material_level_name;
        private String material_level_desc;
        /**
         * "1" when the level has further levels below it.
         */
        private String is_level;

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
    }
}
