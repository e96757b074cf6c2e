/*
 * Holds a label, an enabled flag and a BaseManager reference next to the validity flag passed up
 * to BaseStatus. Each setter and getter wraps its field access in a catch that hands any Throwable
 * to ErrorReporter, so callers get the default (false or null) instead of an exception. isReady is
 * fixed at false for every instance.
 */
package com.mobile.auth.config;

import com.mobile.auth.base.BaseStatus;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.gatewayauth.manager.base.BaseManager;

public class ManagerStateHolder extends BaseStatus {
    private String label;
    private boolean enabled;
    private BaseManager manager;

    public ManagerStateHolder(boolean valid) {
        super(valid);
    }

    public void setManager(BaseManager manager) {
        try {
            this.manager = manager;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

    }

    public void setLabel(String label) {
        try {
            this.label = label;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

    }

    public void setEnabled(boolean enabled) {
        try {
            this.enabled = enabled;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

    }

    /**
     * Returns false until setEnabled(true) has been called, since the field starts at the boolean
     * default.
     */
    public boolean getEnabled() {
        boolean value = false;

        try {
            value = this.enabled;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return value;
    }

    public BaseManager getManager() {
        BaseManager value = null;

        try {
            value = this.manager;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return value;
    }

    /**
     * Readiness does not depend on label, enabled or manager; this holder never reports ready.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    public String getLabel() {
        String value = null;

        try {
            value = this.label;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return value;
    }
}
