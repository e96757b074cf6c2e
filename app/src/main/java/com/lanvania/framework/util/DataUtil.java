/*
 * Reads the signed-in user's login and member records from SPUtils and answers plain strings or
 * booleans from them, using an empty record when nothing usable is stored; reads the install
 * channel from the application meta-data; and removes the records on logout. RetrofitManager takes
 * token, user id, phone and channel from here for every request's headers.
 */
package com.lanvania.framework.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The signed-in user's data kept by SPUtils: LoginInfo under "sp_key_login_info" and MemberInfo
 * under "sp_key_member_info". Getters answer "" (or false) when nothing is stored.
 */
public class DataUtil {

    public static final String KEY_LOGIN_INFO = "sp_key_login_info";
    public static final String KEY_MEMBER_INFO = "sp_key_member_info";

    /**
     * A missing entry, or one that is not a LoginInfo, yields a fresh empty LoginInfo, so the
     * getters below never dereference null.
     */
    private static LoginInfo getLoginInfo(Context context) {
        Object info = SPUtils.getSharedObjectData(context, KEY_LOGIN_INFO);
        return info instanceof LoginInfo ? (LoginInfo) info : new LoginInfo();
    }

    public static MemberInfo getMemberInfo(Context context) {
        Object info = SPUtils.getSharedObjectData(context, KEY_MEMBER_INFO);
        return info instanceof MemberInfo ? (MemberInfo) info : new MemberInfo();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String getToken(Context context) {
        return orEmpty(getLoginInfo(context).getToken());
    }

    public static String getUserId(Context context) {
        return orEmpty(getLoginInfo(context).getUserid());
    }

    public static String getPhone(Context context) {
        return orEmpty(getLoginInfo(context).getPhone());
    }

    public static String getNick_name(Context context) {
        return orEmpty(getMemberInfo(context).getNick_name());
    }

    /**
     * True only for the exact text "1"; null, "0" or anything else gives false.
     */
    public static boolean getIs_buy(Context context) {
        return "1".equals(getMemberInfo(context).getIs_buy());
    }

    public static String getSureOrder(Context context) {
        return orEmpty(getMemberInfo(context).getSureOrder());
    }

    public static String getnotestobuy(Context context) {
        return orEmpty(getMemberInfo(context).getNotestobuy());
    }

    public static boolean getrecommen_courtesy_isOpen(Context context) {
        return "1".equals(getMemberInfo(context).getRecommen_courtesy_isOpen());
    }

    /**
     * The channel named by the application meta-data "UMENG_CHANNEL", or "official".
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A numeric manifest value comes back as a number, which String.valueOf turns into its
            // text.
            if (metaData != null && metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "official";
    }

    /**
     * Forgets the signed-in user (log out).
     */
    public static void clearData(Context context) {
        // Removes both records and two further keys in one call; afterwards the getters answer ""
        // or false and requests go out with empty token and user headers.
        SPUtils.remove(context, KEY_LOGIN_INFO, KEY_MEMBER_INFO, "sp_key_qq", "material_level_id");
    }
}
