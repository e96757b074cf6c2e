package com.lanvania.one.model;

/**
 * Answer of customerService: the QQ, WeChat and phone contacts, each with a label (name) and the
 * number or account (desc).
 */
public class CustomerServiceBean {

    private ItemBean qq;
    private ItemBean wechat;
    private ItemBean phone;

    public ItemBean getQq() {
        return qq;
    }

    public ItemBean getWechat() {
        return wechat;
    }

    public ItemBean getPhone() {
        return phone;
    }

    public static class ItemBean {
        private String name;
        private String desc;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }
    }
}
