package com.lanvania.framework.Presenter;

import java.util.List;

/**
 * Answer of "getOrderlist": one page of the user's orders, {"list":[...]}.
 */
public class MyOrderBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * Order time in seconds.
         */
        private String insert_time;
        /**
         * 0 unpaid, 1 paid, 2 refunded, 7 refunding, 8 failed, 9 paying.
         */
        private String paid_status;
        private String prod_name;
        private String valid_month;
        private String paid_fee;

        public String getInsert_time() {
            return insert_time;
        }

        public String getPaid_status() {
            return paid_status;
        }

        public String getProd_name() {
            return prod_name;
        }

        public String getValid_month() {
            return valid_month;
        }

        public String getPaid_fee() {
            return paid_fee;
        }
    }
}
