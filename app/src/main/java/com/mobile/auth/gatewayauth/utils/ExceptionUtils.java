/*
 * Turns an exception's printed stack trace, causes included, into one string by printing it into
 * an in-memory writer.
 */
package com.mobile.auth.gatewayauth.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    /**
     * The stack trace as LogUtils writes it.
     */
    public static String getStackTraceString(Exception e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
