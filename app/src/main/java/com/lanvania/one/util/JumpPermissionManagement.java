/*
 * Opens the system app-details settings screen for this app's package.
 */
package com.lanvania.one.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转到本应用的系统设置页（用户在那里打开被拒绝的权限）
 */
public class JumpPermissionManagement {

    public static void GoToSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a non-Activity context, such as the application, start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
