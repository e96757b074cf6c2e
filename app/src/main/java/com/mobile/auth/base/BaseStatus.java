package com.mobile.auth.base;

/**
 * Base of the config and holder classes: each says through isReady() whether it can be used.
 */
public abstract class BaseStatus {
    private final boolean valid;

    public BaseStatus(boolean valid) {
        this.valid = valid;
    }

    public abstract boolean isReady();
}
