/*
 * Base for configuration built from a JSON string: the constructor stores the raw text and the
 * key, then parses the text into T with fastjson using the supplied TypeReference. Subclasses read
 * the result through getData and getKey, and record outcomes with setRequestId and setValid.
 */
package com.mobile.auth.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.mobile.auth.base.BaseStatus;
import com.mobile.auth.gatewayauth.ErrorReporter;

public abstract class ParsedConfig<T> extends BaseStatus {
    private boolean valid;
    private String requestId;
    private String json;
    private T data;
    private String key;

    public ParsedConfig(boolean valid, String json, TypeReference<T> typeReference, String key) {
        super(valid);
        try {
            try {
                this.json = json;
                // Any parse Exception is swallowed here, so a malformed or empty string yields
                // null data rather than a failed construction, and the key is still stored below.
                this.data = JSON.parseObject(json, typeReference);
            } catch (Exception ignored) {
                // Unparsable JSON leaves data null
            }
            this.key = key;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    public T getData() {
        T value = null;

        try {
            value = this.data;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return value;
    }

    public void setRequestId(String requestId) {
        try {
            this.requestId = requestId;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    public void setValid(boolean valid) {
        try {
            this.valid = valid;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    public String getKey() {
        String value = null;

        try {
            value = this.key;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return value;
    }
}
