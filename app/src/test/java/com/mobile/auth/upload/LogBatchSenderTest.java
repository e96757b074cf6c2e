package com.mobile.auth.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.utils.LogUtils;
import com.mobile.auth.record.LogRecord;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Until the API server replacement (stubs/server) can be started here, a small server in the test
// takes the upload as it does: it keeps the body and answers "OK" for a JSON object holding an
// uploadLogDTOList or uploadMonitorDTOList array, "BAD_REQUEST" otherwise.
public class LogBatchSenderTest {
    private final List<String> received = new ArrayList<>();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/uploadUserTrackInfo", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            for (int b; (b = in.read()) != -1; ) {
                body.write(b);
            }
            received.add(body.toString("UTF-8"));
            Object request = JSON.parse(body.toString("UTF-8"));
            boolean ok = request instanceof JSONObject && (((JSONObject) request).get("uploadLogDTOList") instanceof List
                    || ((JSONObject) request).get("uploadMonitorDTOList") instanceof List);
            byte[] answer = ("{\"alibaba_aliqin_psc_info_upload_response\":{\"result\":"
                    + (ok ? "{\"code\":\"OK\"}" : "{\"code\":\"BAD_REQUEST\",\"msg\":\"unreadable request\"}") + "}}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("mobile.auth.upload.url");
        LogUtils.setEnabled(false);
    }

    @Test
    public void postsTheRecordsAsOneArrayAndSucceedsOnlyOnOk() {
        LogBatchSender sender = new LogBatchSender();
        sender.setUploader(new UploadClient());
        List<LogRecord> records = Arrays.asList(new LogRecord("{\"event\":\"login\",\"cost\":12}"), new LogRecord(""),
                new LogRecord("{broken"), new LogRecord("{\"event\":\"logout\"}"));

        LogUtils.setEnabled(false);
        assertTrue(sender.upload(records));
        assertEquals(0, received.size());

        LogUtils.setEnabled(true);
        System.setProperty("mobile.auth.upload.url", base + "uploadUserTrackInfo");
        assertTrue(sender.upload(records));
        assertEquals(1, received.size());
        assertEquals(JSON.parse("{\"uploadLogDTOList\":[{\"event\":\"login\",\"cost\":12},{\"event\":\"logout\"}]}"),
                JSON.parse(received.get(0)));

        // an answer without the "OK" result is a failure
        System.setProperty("mobile.auth.upload.url", base + "nothing-here");
        assertFalse(sender.upload(records));
    }
}
