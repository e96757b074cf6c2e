package com.mobile.auth.gatewayauth;

/**
 * Uploads a JSON array of log or monitor entries; true when the server took it.
 */
public interface PnsUploader {
    boolean uploadLog(String reportLog);

    boolean uploadMonitor(String reportMonitor);
}
