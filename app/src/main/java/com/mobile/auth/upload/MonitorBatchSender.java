/*
 * Batch sender for monitor records that hands the JSON text built by UploadBatchSender to the
 * uploader's monitor endpoint.
 */
package com.mobile.auth.upload;

import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.record.MonitorRecord;

public class MonitorBatchSender extends UploadBatchSender<MonitorRecord> {
    public MonitorBatchSender() {
    }

    @Override
    protected boolean send(String text) {
        boolean result = false;

        try {
            // A missing uploader or a thrown error both return false.
            if (this.uploader != null) {
                result = this.uploader.uploadMonitor(text);
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return result;
    }
}
