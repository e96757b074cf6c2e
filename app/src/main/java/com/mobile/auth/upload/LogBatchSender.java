/*
 * Batch sender for log records that forwards the JSON text built by UploadBatchSender to the
 * uploader's log endpoint.
 */
package com.mobile.auth.upload;

import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.record.LogRecord;

public class LogBatchSender extends UploadBatchSender<LogRecord> {
    public LogBatchSender() {
    }

    @Override
    protected boolean send(String text) {
        boolean result = false;

        try {
            // Without an uploader set, send reports failure.
            if (this.uploader != null) {
                result = this.uploader.uploadLog(text);
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return result;
    }
}
