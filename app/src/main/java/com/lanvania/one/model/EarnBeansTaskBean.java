/*
 * Holds task flags, counters, a sign list and a string as private fields, each read and written
 * only through its own getter and setter, with no checks or derived values.
 */
package com.lanvania.one.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable state of the bean-earning tasks and sign-in.
 */
public class EarnBeansTaskBean implements Serializable {
    /**
     * A flag that the response omits stays false.
     */
    private boolean setAvatar;
    private boolean setNickname;
    private boolean setWeixin;
    private boolean weixinShare;
    private boolean qqShare;
    private boolean comment;
    private boolean is_sign;

    /**
     * Like days_credit and credits, days is 0 when never set, so a zero cannot be told apart from
     * a missing value.
     */
    private int days;
    /**
     * This stays null until setSignList is called.
     */
    private List<String> signList;
    private int days_credit;
    private int credits;

    /**
     * shar_img stays null until setShar_img is called.
     */
    private String shar_img;


    public boolean isSetAvatar() {
        return setAvatar;
    }

    public void setSetAvatar(boolean setAvatar) {
        this.setAvatar = setAvatar;
    }

    public boolean isSetNickname() {
        return setNickname;
    }

    public void setSetNickname(boolean setNickname) {
        this.setNickname = setNickname;
    }

    public boolean isSetWeixin() {
        return setWeixin;
    }

    public void setSetWeixin(boolean setWeixin) {
        this.setWeixin = setWeixin;
    }



    public boolean isWeixinShare() {
        return weixinShare;
    }

    public void setWeixinShare(boolean weixinShare) {
        this.weixinShare = weixinShare;
    }

    public boolean isQqShare() {
        return qqShare;
    }

    public void setQqShare(boolean qqShare) {
        this.qqShare = qqShare;
    }

    public boolean isComment() {
        return comment;
    }

    public void setComment(boolean comment) {
        this.comment = comment;
    }

    /**
     * The boolean getter adds an "is" prefix to the field name as written, giving isIs_sign.
     */
    public boolean isIs_sign() {
        return is_sign;
    }

    public void setIs_sign(boolean is_sign) {
        this.is_sign = is_sign;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    /**
     * The stored list itself is returned, so changes a caller makes to it show up in this bean.
     */
    public List<String> getSignList() {
        return signList;
    }

    /**
     * The given list is kept as it is, not copied, and passing null makes getSignList return null
     * again.
     */
    public void setSignList(List<String> signList) {
        this.signList = signList;
    }

    public int getDays_credit() {
        return days_credit;
    }

    public void setDays_credit(int days_credit) {
        this.days_credit = days_credit;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public String getShar_img() {
        return shar_img;
    }

    public void setShar_img(String shar_img) {
        this.shar_img = shar_img;
    }
}
