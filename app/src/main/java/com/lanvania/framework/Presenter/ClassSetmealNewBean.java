package com.lanvania.framework.Presenter;

import java.util.List;

/**
 * Answer of "getNewProductList": the course packages grouped by kind,
 * {"typeGroups":[{"type_name":"次卡","list":[...]}]}.
 */
public class ClassSetmealNewBean {

    private List<TypeGroupsBean> typeGroups;

    public List<TypeGroupsBean> getTypeGroups() {
        return typeGroups;
    }

    public static class TypeGroupsBean {
        /**
         * Name of the group; a name with "次卡" or "限时" picks the label of its rows.
         */
        private String type_name;
        private List<ListBean> list;

        public String getType_name() {
            return type_name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String prod_id;
            private String prod_name;
            private String total_num;
            private String valid_month;

            public String getProd_id() {
                return prod_id;
            }

            public String getProd_name() {
                return prod_name;
            }

            public String getTotal_num() {
                return total_num;
            }

            public String getValid_month() {
                return valid_month;
            }
        }
    }
}
