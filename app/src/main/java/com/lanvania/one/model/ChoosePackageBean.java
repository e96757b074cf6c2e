package com.lanvania.one.model;

import java.util.List;

/**
 * Answer of getNewChooseMyCurr / getFailureMyCurr: the user's packages that can pay for a booking,
 * {"list":[...]}.
 */
public class ChoosePackageBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String card_id;
        /**
         * "intro" for the trial package, which books at most one lesson a day.
         */
        private String card_type;
        private String prod_name;
        /**
         * Lessons left.
         */
        private String num;
        /**
         * End of validity in seconds.
         */
        private String endTime;

        public String getCard_id() {
            return card_id;
        }

        public String getCard_type() {
            return card_type;
        }

        public String getProd_name() {
            return prod_name;
        }

        public String getNum() {
            return num;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
