/*
 * Sends one JSON string per call by HTTP POST to the address in a system property and returns the
 * whole reply body as UTF-8 text. A missing address, a network failure or an error status reaches
 * the caller as an IOException.
 */
package com.mobile.auth.gatewayauth.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the upload requests. The upload address is the system property "mobile.auth.upload.url"
 * (e.g. http://127.0.0.1:8089/uploadUserTrackInfo); with none set nothing is sent and the upload fails.
 */
public final class TopRequestUtils {
    private static final String UPLOAD_URL_PROPERTY = "mobile.auth.upload.url";

    private TopRequestUtils() {
    }

    /**
     * Posts the JSON text as application/json and returns the response body.
     */
    public static String uploadUserTrackInfo(String json) throws IOException {
        // Read on every call, so setting the property later takes effect on the next upload.
        String url = System.getProperty(UPLOAD_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            throw new IOException("no upload address: set " + UPLOAD_URL_PROPERTY);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            try {
                // The body must be written and the stream closed before getInputStream, which
                // waits for the reply and throws for an error status.
                out.write(json.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            // Runs even when writing or reading throws, so the connection is released on every
            // path.
            connection.disconnect();
        }
    }
}
