/*
 * Plain bean of four string fields, filled one setter at a time, so any field not set stays null.
 */
package com.mobile.auth.gatewayauth.model;

/**
 * One vendor's decrypted credentials, as VendorConfigLoader builds them.
 */
public class VendorConfig {
    private String requestId;
    private String vendorAccessId;
    private String vendorAccessSecret;
    /**
     * The decrypted key; VendorTypeUtils reads its first two letters to tell the carrier type.
     */
    private String vendorKey;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getVendorAccessId() {
        return vendorAccessId;
    }

    public void setVendorAccessId(String vendorAccessId) {
        this.vendorAccessId = vendorAccessId;
    }

    public String getVendorAccessSecret() {
        return vendorAccessSecret;
    }

    public void setVendorAccessSecret(String vendorAccessSecret) {
        this.vendorAccessSecret = vendorAccessSecret;
    }

    public String getVendorKey() {
        return vendorKey;
    }

    public void setVendorKey(String vendorKey) {
        this.vendorKey = vendorKey;
    }
}
