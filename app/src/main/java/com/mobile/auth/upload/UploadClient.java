/*
 * Sends log or monitor batches to the upload service. Each method turns the incoming JSON array
 * text into DTOs on a PnsUploadRequest, serializes the request, posts it through TopRequestUtils,
 * hands the parsed reply to the shared UploadResultHandler and reports success only if the reply's
 * result code is "OK". The two methods differ only in the DTO type, the request list they fill and
 * the log level of the request trace.
 */
package com.mobile.auth.upload;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.gatewayauth.PnsUploader;
import com.mobile.auth.gatewayauth.model.UploadRB;
import com.mobile.auth.gatewayauth.network.TopRequestUtils;
import com.mobile.auth.gatewayauth.sdktools.upload.pns.model.PnsUploadRequest;
import com.mobile.auth.gatewayauth.sdktools.upload.pns.model.UploadLogDTO;
import com.mobile.auth.gatewayauth.sdktools.upload.pns.model.UploadMonitorDTO;
import com.mobile.auth.gatewayauth.utils.ExceptionUtils;
import com.mobile.auth.gatewayauth.utils.LogUtils;
import com.mobile.auth.report.UploadResultHandler;

public class UploadClient implements PnsUploader {
    @Override
    public boolean uploadLog(String reportLog) {
        boolean result = false;
        try {
            // While disabled nothing is sent and the upload counts as done
            if (!LogUtils.isEnabled()) {
                return true;
            }
            PnsUploadRequest request = new PnsUploadRequest();
            // Parsing, network and reply errors land in the inner catch, which logs at debug level
            // and leaves the result false.
            try {
                request.setUploadLogDTOList(JSONObject.parseArray(reportLog, UploadLogDTO.class));
                LogUtils.debug("upload log request = " + request.toString());
                String response = TopRequestUtils.uploadUserTrackInfo(JSON.toJSONString(request));
                UploadRB rb = JSON.parseObject(response, UploadRB.class);
                // The handler receives the reply whatever its code, before success is decided.
                UploadResultHandler.getInstance().handle(rb);
                // Each level of the reply is null-checked; for example, a reply with a response
                // but no result returns false, as does any code other than "OK".
                if (rb != null && rb.getAlibaba_aliqin_psc_info_upload_response() != null && rb.getAlibaba_aliqin_psc_info_upload_response().getResult() != null) {
                    String code = rb.getAlibaba_aliqin_psc_info_upload_response().getResult().getCode();
                    if ("OK".equals(code)) {
                        result = true;
                    }
                }
            } catch (Exception ex) {
                LogUtils.debug(ExceptionUtils.getStackTraceString(ex));
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return result;
    }

    @Override
    public boolean uploadMonitor(String reportMonitor) {
        boolean result = false;

        try {
            // While disabled nothing is sent and the upload counts as done
            if (!LogUtils.isEnabled()) {
                return true;
            }

            PnsUploadRequest request = new PnsUploadRequest();

            try {
                // Same flow as uploadLog, but the text is read as UploadMonitorDTO entries and the
                // request trace is logged at info level.
                request.setUploadMonitorDTOList(JSONObject.parseArray(reportMonitor, UploadMonitorDTO.class));
                LogUtils.info("upload monitor request = " + request.toString());
                String response = TopRequestUtils.uploadUserTrackInfo(JSON.toJSONString(request));
                UploadRB rb = JSON.parseObject(response, UploadRB.class);
                UploadResultHandler.getInstance().handle(rb);
                // Success again needs the full reply chain with code "OK"; anything else,
                // including an exception thrown above, returns false.
                if (rb != null && rb.getAlibaba_aliqin_psc_info_upload_response() != null && rb.getAlibaba_aliqin_psc_info_upload_response().getResult() != null) {
                    String code = rb.getAlibaba_aliqin_psc_info_upload_response().getResult().getCode();
                    if ("OK".equals(code)) {
                        result = true;
                    }
                }
            } catch (Exception ex) {
                LogUtils.debug(ExceptionUtils.getStackTraceString(ex));
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return result;
    }
}
