/*
 * Status object carrying a message and a flag on top of BaseStatus validity, with each access
 * guarded so a Throwable is reported to ErrorReporter rather than thrown.
 */
package com.mobile.auth.config;

import com.mobile.auth.base.BaseStatus;
import com.mobile.auth.gatewayauth.ErrorReporter;

public class StatusHolder extends BaseStatus {
    private boolean ready;
    private String message;
    private boolean flag;

    public StatusHolder(boolean valid, boolean flag) {
        super(valid);
        try {
            // ready is assigned only here, so isReady on this class returns false for every
            // instance.
            this.ready = false;
            this.flag = flag;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

    }

    public String getMessage() {
        String value = null;

        try {
            value = this.message;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return value;
    }

    public void setMessage(String message) {
        try {
            this.message = message;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

    }

    public void setFlag(boolean flag) {
        try {
            this.flag = flag;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

    }

    @Override
    public boolean isReady() {
        // Falls back to false if reading the field throws, matching the value the constructor
        // sets.
        boolean value = false;

        try {
            value = this.ready;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return value;
    }
}
