package com.mobile.auth.gatewayauth.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The SDK log, through java.util.logging (logger "com.mobile.auth"; debug is FINE, info is INFO).
 * Off by default: while off nothing is written, and UploadClient uploads nothing.
 */
public final class LogUtils {
    private static final Logger LOGGER = Logger.getLogger("com.mobile.auth");
    private static volatile boolean enabled;

    private LogUtils() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        LogUtils.enabled = enabled;
    }

    public static void debug(String message) {
        if (enabled) {
            LOGGER.fine(message);
        }
    }

    public static void info(String message) {
        if (enabled) {
            LOGGER.info(message);
        }
    }
}
