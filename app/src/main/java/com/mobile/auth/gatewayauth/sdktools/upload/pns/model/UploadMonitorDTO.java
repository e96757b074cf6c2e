package com.mobile.auth.gatewayauth.sdktools.upload.pns.model;

import java.util.LinkedHashMap;

/**
 * One uploaded monitor entry. It holds the fields of the record's JSON object as they are: the
 * senders pass record contents through and nothing here reads a field.
 */
public class UploadMonitorDTO extends LinkedHashMap<String, Object> {
}
