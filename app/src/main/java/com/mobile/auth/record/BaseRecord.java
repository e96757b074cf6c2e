package com.mobile.auth.record;

/**
 * A record waiting for upload; its content is the JSON text of one upload object.
 */
public abstract class BaseRecord {
    private final String content;

    protected BaseRecord(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
