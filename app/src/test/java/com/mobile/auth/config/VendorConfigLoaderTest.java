/*
 * Checks that VendorConfigLoader decrypts each module of a vendor query-list response and files it
 * under a vendor type, and that its readiness follows the result code. The fixtures are built by
 * module() and encrypt(), which encrypt every field with KEY and Base64 it, so the loader can only
 * read them when it is given the same key. field() reads private state from the class that
 * declares it, which is why the valid flag is looked up on ParsedConfig and the vendor map on
 * VendorConfigLoader.
 */
package com.mobile.auth.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.SparseArray;

import com.mobile.auth.gatewayauth.model.VendorConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// SparseArray needs the Android runtime. The loader keeps its vendors and its valid flag in private
// fields that nothing in the code reads yet, so the test reads them by reflection.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VendorConfigLoaderTest {
    /**
     * Sixteen ASCII characters give 16 UTF-8 bytes, a 128-bit AES key; the same value encrypts the
     * fixtures and is passed to the loader to decrypt them.
     */
    private static final String KEY = "0123456789abcdef";

    @Test
    public void loadsTheDecryptedVendorsByTypeWithoutType4() throws Exception {
        // Three modules: vendor keys cm_key and ct_key, plus one with the key other, which the
        // assertions below expect to be dropped rather than stored.
        String json = "{\"alibaba_aliqin_pns_vendor_querylist_response\":{\"request_id\":\"req-1\",\"result\":{\"code\":\"600015\","
                + "\"module_list\":{\"module\":[" + module("id-cm", "secret-cm", "cm_key") + "," + module("id-x", "secret-x", "other")
                + "," + module("id-ct", "secret-ct", "ct_key") + "]}}}}";
        VendorConfigLoader loader = new VendorConfigLoader(false, json, KEY);

        assertTrue(loader.isReady());
        assertTrue(this.<Boolean>field(ParsedConfig.class, loader, "valid"));
        SparseArray<VendorConfig> vendors = field(VendorConfigLoader.class, loader, "vendorConfigs");
        // Only two entries, so the module with vendor key other got no slot.
        assertEquals(2, vendors.size());
        // cm_key is stored at type 1 and ct_key at type 3, while type 4 stays empty and get
        // returns null for it.
        assertEquals("id-cm", vendors.get(1).getVendorAccessId());
        assertEquals("secret-cm", vendors.get(1).getVendorAccessSecret());
        assertEquals("cm_key", vendors.get(1).getVendorKey());
        assertEquals("id-ct", vendors.get(3).getVendorAccessId());
        assertNull(vendors.get(4));
    }

    @Test
    public void aConfigMissingALevelIsNotValidAndOnlyCode600015IsReady() throws Exception {
        // result has no module_list, so the config is not valid and holds no vendors, yet isReady
        // is still true because the code is 600015.
        VendorConfigLoader noModules = new VendorConfigLoader(true,
                "{\"alibaba_aliqin_pns_vendor_querylist_response\":{\"request_id\":\"r\",\"result\":{\"code\":\"600015\"}}}", KEY);
        assertFalse(this.<Boolean>field(ParsedConfig.class, noModules, "valid"));
        assertEquals(0, this.<SparseArray<?>>field(VendorConfigLoader.class, noModules, "vendorConfigs").size());
        assertTrue(noModules.isReady());

        // A complete structure with code 600011 and no request_id is valid but not ready, so
        // readiness is decided by the code and not by validity.
        String otherCode = "{\"alibaba_aliqin_pns_vendor_querylist_response\":{\"result\":{\"code\":\"600011\","
                + "\"module_list\":{\"module\":[" + module("i", "s", "cu_key") + "]}}}}";
        VendorConfigLoader loader = new VendorConfigLoader(true, otherCode, KEY);
        assertTrue(this.<Boolean>field(ParsedConfig.class, loader, "valid"));
        assertFalse(loader.isReady());
        // Input that is not JSON gives a loader that is not ready instead of a thrown exception.
        assertFalse(new VendorConfigLoader(true, "not json", KEY).isReady());
    }

    private static String module(String id, String secret, String vendorKey) throws Exception {
        return "{\"vendor_access_id\":\"" + encrypt(id) + "\",\"vendor_access_secret\":\"" + encrypt(secret)
                + "\",\"vendor_key\":\"" + encrypt(vendorKey) + "\"}";
    }

    /**
     * ECB with PKCS5 padding and no IV, then standard Base64; the fixtures decrypt only if the
     * loader uses the same transformation and key.
     */
    private static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
    }

    /**
     * getDeclaredField searches only owner itself, not its superclasses, so the caller must name
     * the declaring class; the unchecked cast relies on the caller's type argument.
     */
    @SuppressWarnings("unchecked")
    private <T> T field(Class<?> owner, Object target, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(target);
    }
}
