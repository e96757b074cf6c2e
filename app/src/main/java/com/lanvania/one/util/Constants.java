/*
 * Mutable static fields that screens read and write to carry data along a flow, such as the phone
 * and password during sign-up and the teacher and lessons picked while booking.
 */
package com.lanvania.one.util;

import com.lanvania.framework.Presenter.JiLuInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面之间共用的静态数据。
 */
public class Constants {
    /**
     * 是否还可以提示设置英文名（启动时置为 true，提示一次后置为 false）
     */
    public static boolean islog = false;
    /**
     * 注册/重置密码时填写的手机号和密码
     */
    public static String phone = "";
    public static String password = "";
    /**
     * 预约流程中选中的老师
     */
    public static String teacher_id = "";
    public static String teacher_image = "";
    public static String teacher_name = "";
    /**
     * 预约流程中选中的上课时间及教材
     */
    public static List<JiLuInfo> TEA_AND_MATER = new ArrayList<>();
}
