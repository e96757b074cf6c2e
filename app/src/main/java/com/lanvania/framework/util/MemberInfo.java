/*
 * Holds a member's profile values as plain string fields with getters only. There are no setters
 * or constructor, so the fields are filled by code that writes them directly, such as Java
 * deserialization. The class is Serializable so SPUtils can store it as Base64 text.
 */
package com.lanvania.framework.util;

import java.io.Serializable;

/**
 * Answer of getUserBasicInfo; kept under "sp_key_member_info". recommen_courtesy_isOpen is "1" when
 * the referral page is on; sureOrder and notestobuy are the order and terms page URLs.
 */
public class MemberInfo implements Serializable {

    /**
     * This must stay fixed. A different value makes copies already stored in SharedPreferences
     * fail to deserialize with InvalidClassException. SPUtils.getSharedObjectData catches that as
     * an IOException and returns null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field is a String, including the ones whose names suggest counts or flags, so callers
     * compare or parse them themselves.
     */
    private String avatar;
    private String birthday;
    private String is_audition;
    private String is_buy;
    private String is_set_user_type;
    private String level;
    private String material_level_id;
    private String month_appoint_num;
    private String nick_name;
    private String qq;
    private String recommen_courtesy;
    private String recommen_courtesy_isOpen;
    private String sex;
    private String sureOrder;
    private String notestobuy;
    private String total_appoint_num;
    private String week_appoint_num;
    private String week_target_appoint_num;

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getIs_audition() {
        return is_audition;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public String getIs_set_user_type() {
        return is_set_user_type;
    }

    public String getLevel() {
        return level;
    }

    public String getMaterial_level_id() {
        return material_level_id;
    }

    public String getMonth_appoint_num() {
        return month_appoint_num;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getQq() {
        return qq;
    }

    public String getRecommen_courtesy() {
        return recommen_courtesy;
    }

    public String getRecommen_courtesy_isOpen() {
        return recommen_courtesy_isOpen;
    }

    public String getSex() {
        return sex;
    }

    public String getSureOrder() {
        return sureOrder;
    }

    public String getNotestobuy() {
        return notestobuy;
    }

    public String getTotal_appoint_num() {
        return total_appoint_num;
    }

    public String getWeek_appoint_num() {
        return week_appoint_num;
    }

    public String getWeek_target_appoint_num() {
        return week_target_appoint_num;
    }
}
