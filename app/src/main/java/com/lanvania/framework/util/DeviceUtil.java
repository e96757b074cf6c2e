/*
 * Static helpers that read device fields from Build, ask the PackageManager whether a package is
 * installed, and start an ACTION_VIEW intent for a custom URI scheme.
 */
package com.lanvania.framework.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

public class DeviceUtil {

    /**
     * The Android release, e.g. "9".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * versionCode of this app, 0 when it can't be read.
     */
    public static int getVersionCode(Context context) {
        try {
            // The version code comes from this app's own package info. A missing package falls
            // back to 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Returns true when the package manager knows the name. The two check methods below only pass
     * fixed package names to it.
     */
    public static boolean checkApkExist(Context context, String packageName) {
        try {
            // Only NameNotFoundException is caught. Any other failure from the package manager
            // propagates to the caller.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkAliPayInstalled(Context context) {
        return checkApkExist(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isWeixinAvilible(Context context) {
        return checkApkExist(context, "com.tencent.mm");
    }

    /**
     * Opens a QQ chat with the given QQ number.
     */
    public static void skipQQ(Context context, String qq) {
        // The number is appended to the URI as given, without escaping. If no installed app
        // handles the scheme, startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
    }
}
