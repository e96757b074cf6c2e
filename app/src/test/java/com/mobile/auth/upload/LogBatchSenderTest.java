/*
 * Runs LogBatchSender against a local ApiServer and checks what reaches the server's track-upload
 * log. Each test starts a fresh server. The teardown stops it and resets the two global switches
 * the test flips, the upload URL system property and LogUtils' enabled flag, so they don't carry
 * over into other tests.
 */
package com.mobile.auth.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.utils.LogUtils;
import com.mobile.auth.record.LogRecord;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class LogBatchSenderTest {
    private ApiServer server;
    private String base;

    @Before
    public void startServer() {
        // Port 0 lets the system pick a free port, and base is the URL prefix of that server.
        server = ApiServer.start(0);
        base = server.getBaseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("mobile.auth.upload.url");
        LogUtils.setEnabled(false);
    }

    @Test
    public void postsTheRecordsAsOneArrayAndSucceedsOnlyOnOk() {
        LogBatchSender sender = new LogBatchSender();
        sender.setUploader(new UploadClient());
        // The empty and the malformed record are expected to be left out of the uploaded array.
        List<LogRecord> records = Arrays.asList(new LogRecord("{\"event\":\"login\",\"cost\":12}"), new LogRecord(""),
                new LogRecord("{broken"), new LogRecord("{\"event\":\"logout\"}"));

        LogUtils.setEnabled(false);
        // With logging disabled, upload reports success without sending anything.
        assertTrue(sender.upload(records));
        assertEquals(0, server.trackUploads().size());

        LogUtils.setEnabled(true);
        // The target URL is read from this property; the posted body wraps the valid records, in
        // their order, in uploadLogDTOList.
        System.setProperty("mobile.auth.upload.url", base + "uploadUserTrackInfo");
        assertTrue(sender.upload(records));
        assertEquals(1, server.trackUploads().size());
        assertEquals(JSON.parse("{\"uploadLogDTOList\":[{\"event\":\"login\",\"cost\":12},{\"event\":\"logout\"}]}"),
                JSON.parse(server.trackUploads().get(0)));

        // an answer without the "OK" result is a failure
        System.setProperty("mobile.auth.upload.url", base + "nothing-here");
        assertFalse(sender.upload(records));
    }
}
