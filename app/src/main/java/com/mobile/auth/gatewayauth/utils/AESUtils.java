package com.mobile.auth.gatewayauth.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the vendor fields of the vendor list. VendorConfigLoader hands over each field as it
 * stands in the JSON and the key as a string, and nothing else (no IV, no mode), so the plainest
 * reading is taken: the field is the Base64 text of the ciphertext, the UTF-8 bytes of the key string
 * are the AES key (16, 24 or 32 bytes), and the cipher is AES/ECB/PKCS5Padding; the plain text is
 * UTF-8. A field that does not decrypt throws, and the caller reports it.
 */
public final class AESUtils {
    private AESUtils() {
    }

    public static String decrypt(String base64, String key) throws GeneralSecurityException, UnsupportedEncodingException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return new String(cipher.doFinal(Base64.decode(base64, Base64.DEFAULT)), "UTF-8");
    }
}
