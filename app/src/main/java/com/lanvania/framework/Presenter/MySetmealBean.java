package com.lanvania.framework.Presenter;

import java.util.List;

/**
 * Answer of "getMySetmeal" / "getMySetmealFail": one page of the user's current or expired
 * packages, {"list":[...]}.
 */
public class MySetmealBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String prod_id;
        private String prod_name;
        /**
         * Lessons left.
         */
        private String num;
        /**
         * Start and end of validity in seconds.
         */
        private String insert_time;
        private String endTime;
        /**
         * 1 限时, 2 次卡, 3 月卡, 4 赠送, 5 邀请, 6 兑换.
         */
        private int typeSerialNumber;

        public String getProd_id() {
            return prod_id;
        }

        public String getProd_name() {
            return prod_name;
        }

        public String getNum() {
            return num;
        }

        public String getInsert_time() {
            return insert_time;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getTypeSerialNumber() {
            return typeSerialNumber;
        }
    }
}
