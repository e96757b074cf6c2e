/*
 * Example test that builds a VendorConfigLoader from a vendor-list JSON and a key, then sends two
 * log records through LogBatchSender with an UploadClient. Before sending, it points the
 * mobile.auth.upload.url system property at an ApiServer it starts. Readiness and the upload
 * outcome are printed, not asserted.
 */
package com.mobile.auth;

import android.app.Application;

import apiserver.ApiServer;

import com.mobile.auth.config.VendorConfigLoader;
import com.mobile.auth.gatewayauth.utils.LogUtils;
import com.mobile.auth.record.LogRecord;
import com.mobile.auth.upload.LogBatchSender;
import com.mobile.auth.upload.UploadClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

// The README example (not in the default test run): loads a vendor config and uploads a batch to
// the API server replacement. The vendor fields are encrypted with the key below.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileAuthExample {
    @Test
    public void loadVendorConfigAndUploadBatch() {
        String vendorList = "{\"alibaba_aliqin_pns_vendor_querylist_response\":{\"request_id\":\"example\","
                + "\"result\":{\"code\":\"600015\",\"module_list\":{\"module\":[{\"vendor_access_id\":\"UWmlrY9yvDjSCc+QAzwApA==\","
                + "\"vendor_access_secret\":\"yHLyX+/6i5DX3GSFOfI+cn==\",\"vendor_key\":\"Ya8Cx7m9OIWgvjg02T1olw==\"}]}}}}";
        VendorConfigLoader config = new VendorConfigLoader(false, vendorList, "0123456789abcdef");
        System.out.println("vendor config ready: " + config.isReady());

        // The upload address is built from the started server's base URL plus the
        // uploadUserTrackInfo path, and it is set before the sender is created.
        System.setProperty("mobile.auth.upload.url", ApiServer.start(0).getBaseUrl() + "uploadUserTrackInfo");
        LogUtils.setEnabled(true);
        LogBatchSender sender = new LogBatchSender();
        sender.setUploader(new UploadClient());
        // upload takes the list of records and returns whether the batch was sent. Each record
        // wraps one JSON event string.
        boolean sent = sender.upload(Arrays.asList(new LogRecord("{\"event\":\"login\",\"cost\":12}"),
                new LogRecord("{\"event\":\"logout\"}")));
        System.out.println("batch uploaded: " + sent);
    }
}
