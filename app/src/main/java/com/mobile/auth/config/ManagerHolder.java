/*
 * Stores a BaseManager reference and an enabled flag on top of a BaseStatus whose validity is set
 * at construction. Every accessor wraps its field access in a try/catch that hands any Throwable
 * to ErrorReporter and returns a default rather than throwing.
 */
package com.mobile.auth.config;

import com.mobile.auth.base.BaseStatus;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.gatewayauth.manager.base.BaseManager;

/**
 * Like ManagerStateHolder but without a label. isReady() always returns false, whatever manager or
 * enabled value is set.
 */
public class ManagerHolder extends BaseStatus {
    private BaseManager manager;
    /**
     * Defaults to false, so getEnabled returns false until setEnabled is called.
     */
    private boolean enabled;

    public ManagerHolder(boolean valid) {
        // Validity goes to BaseStatus. This class keeps no copy of it.
        super(valid);
    }

    public void setManager(BaseManager manager) {
        try {
            // There is no null check, so passing null clears a manager that was set earlier.
            this.manager = manager;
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

    public boolean getEnabled() {
        // This false is the fallback returned if reading the field throws.
        boolean value = false;

        try {
            value = this.enabled;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return value;
    }

    /**
     * Null until setManager is called.
     */
    public BaseManager getManager() {
        BaseManager value = null;

        try {
            value = this.manager;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return value;
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
