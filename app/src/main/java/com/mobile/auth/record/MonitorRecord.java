package com.mobile.auth.record;

/**
 * A monitor entry, uploaded by MonitorBatchSender.
 */
public class MonitorRecord extends BaseRecord {
    public MonitorRecord(String content) {
        super(content);
    }
}
