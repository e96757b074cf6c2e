/*
 * Holds the package list parsed from "getProductList"; there are no setters, so values come only
 * from the parsed answer.
 */
package com.lanvania.framework.Presenter;

import java.util.List;

/**
 * Answer of "getProductList": one page of course packages, {"list":[...]}.
 */
public class ClassSetmealBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One package row, with fields named like the keys of the answer.
     */
    public static class ListBean {
        private String prod_id;
        private String prod_name;
        private String prod_sub_name;
        /**
         * URL of the package's picture.
         */
        private String prod_detail;

        public String getProd_id() {
            return prod_id;
        }

        public String getProd_name() {
            return prod_name;
        }

        public String getProd_sub_name() {
            return prod_sub_name;
        }

        public String getProd_detail() {
            return prod_detail;
        }
    }
}
