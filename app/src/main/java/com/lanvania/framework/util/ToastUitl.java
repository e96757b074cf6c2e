package com.lanvania.framework.util;

import android.widget.Toast;

import com.lanvania.framework.AndroidApplication;

/**
 * Toasts on the application context, so callers need no Context of their own.
 */
public class ToastUitl {

    public static void showShort(String message) {
        Toast.makeText(AndroidApplication.getAppInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
