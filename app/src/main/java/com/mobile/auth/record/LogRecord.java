package com.mobile.auth.record;

/**
 * A log entry, uploaded by LogBatchSender.
 */
public class LogRecord extends BaseRecord {
    public LogRecord(String content) {
        super(content);
    }
}
