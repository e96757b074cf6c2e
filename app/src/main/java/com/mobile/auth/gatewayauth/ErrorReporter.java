package com.mobile.auth.gatewayauth;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reports an unexpected error that a caller caught so that it goes no further.
 */
public final class ErrorReporter {
    private static final Logger LOGGER = Logger.getLogger("com.mobile.auth");

    private ErrorReporter() {
    }

    public static void report(Throwable e) {
        LOGGER.log(Level.WARNING, "unexpected error", e);
    }
}
