package com.lanvania.framework.Presenter;

import java.util.List;

/**
 * Answer of "getMyCoupon": one page of the user's coupons, {"list":[...]}.
 */
public class MyCouponBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * "C01" for an amount off; anything else is a discount.
         */
        private String coupon_type;
        /**
         * Amount or discount as a decimal, e.g. "20.00" or "8.00".
         */
        private String coupon_value;
        private String name;
        private String use_condition_fee;
        /**
         * Validity bounds in seconds.
         */
        private String valid_from;
        private String valid_to;

        public String getCoupon_type() {
            return coupon_type;
        }

        public String getCoupon_value() {
            return coupon_value;
        }

        public String getName() {
            return name;
        }

        public String getUse_condition_fee() {
            return use_condition_fee;
        }

        public String getValid_from() {
            return valid_from;
        }

        public String getValid_to() {
            return valid_to;
        }
    }
}
