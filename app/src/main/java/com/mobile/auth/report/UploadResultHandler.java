/*
 * One shared handler walks an upload answer down to its result and writes code and msg to the
 * debug log, which LogUtils drops unless logging is on.
 */
package com.mobile.auth.report;

import com.mobile.auth.gatewayauth.model.UploadRB;
import com.mobile.auth.gatewayauth.utils.LogUtils;

/**
 * Receives every upload response (null when it could not be parsed) and logs its result.
 */
public class UploadResultHandler {
    private static final UploadResultHandler INSTANCE = new UploadResultHandler();

    private UploadResultHandler() {
    }

    public static UploadResultHandler getInstance() {
        return INSTANCE;
    }

    public void handle(UploadRB rb) {
        // Each step allows null, so a null answer, a missing response and a missing result all end
        // in the same no-result message.
        UploadRB.Response response = rb != null ? rb.getAlibaba_aliqin_psc_info_upload_response() : null;
        UploadRB.Response.Result result = response != null ? response.getResult() : null;
        if (result == null) {
            LogUtils.debug("upload result: no result in the response");
        } else {
            LogUtils.debug("upload result: code = " + result.getCode() + ", msg = " + result.getMsg());
        }
    }
}
