package com.mobile.auth.gatewayauth.utils;

/**
 * Tells the vendor (mobile carrier) type from a decrypted vendor key. VendorConfigLoader keeps up to
 * three types and leaves out type 4, so the three carriers get 1, 2 and 3 and any other key gets 4:
 * a key starting with "cm" is China Mobile (1), "cu" China Unicom (2), "ct" China Telecom (3).
 */
public final class VendorTypeUtils {
    private static final int TYPE_CHINA_MOBILE = 1;
    private static final int TYPE_CHINA_UNICOM = 2;
    private static final int TYPE_CHINA_TELECOM = 3;
    private static final int TYPE_UNKNOWN = 4;

    private VendorTypeUtils() {
    }

    public static int getVendorType(String vendorKey) {
        if (vendorKey == null) {
            return TYPE_UNKNOWN;
        }
        if (vendorKey.startsWith("cm")) {
            return TYPE_CHINA_MOBILE;
        }
        if (vendorKey.startsWith("cu")) {
            return TYPE_CHINA_UNICOM;
        }
        if (vendorKey.startsWith("ct")) {
            return TYPE_CHINA_TELECOM;
        }
        return TYPE_UNKNOWN;
    }
}
