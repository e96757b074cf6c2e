/*
 * Turns a JSON vendor query response into decrypted per-vendor credential records keyed by vendor
 * type. The constructor hands the JSON and AES key to ParsedConfig for parsing into AllRBInfo,
 * creates the SparseArray, then runs load. load walks response, result, module list and first
 * module, marks the config valid and calls parseVendors if all are present, and marks it invalid
 * otherwise. isReady checks the result code on its own.
 */
package com.mobile.auth.config;

import android.util.SparseArray;

import com.alibaba.fastjson.TypeReference;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.gatewayauth.model.AllRBInfo;
import com.mobile.auth.gatewayauth.model.AllRBInfo.AlibabaAliqinPnsVendorQueryResponse;
import com.mobile.auth.gatewayauth.model.VendorConfig;
import com.mobile.auth.gatewayauth.utils.AESUtils;
import com.mobile.auth.gatewayauth.utils.VendorTypeUtils;

import java.util.Iterator;
import java.util.List;

public class VendorConfigLoader extends ParsedConfig<AllRBInfo> {
    /**
     * Maps vendor type to its decrypted VendorConfig; a later module with the same type replaces
     * the earlier entry, since SparseArray.put overwrites.
     */
    private SparseArray<VendorConfig> vendorConfigs;

    public VendorConfigLoader(boolean valid, String json, String key) {
        super(valid, json, new TypeReference<AllRBInfo>() {
        }, key);
        try {
            // Must exist before load runs, because parseVendors writes into it; the 3 is only an
            // initial capacity.
            this.vendorConfigs = new SparseArray<>(3);
            this.load();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    private synchronized void parseVendors(AllRBInfo allRB, String key) {
        try {
            AlibabaAliqinPnsVendorQueryResponse response = allRB.getAlibaba_aliqin_pns_vendor_querylist_response();
            // A null link leaves modules null; the iterator call then throws into the catch below,
            // which reports it and stops parsing.
            List<AlibabaAliqinPnsVendorQueryResponse.Result.ModuleList.Module> modules = null;
            AlibabaAliqinPnsVendorQueryResponse.Result result = response != null ? response.getResult() : null;
            AlibabaAliqinPnsVendorQueryResponse.Result.ModuleList moduleList = result != null ? result.getModule_list() : null;
            if (moduleList != null) {
                modules = moduleList.getModule();
            }

            Iterator<AlibabaAliqinPnsVendorQueryResponse.Result.ModuleList.Module> iterator = modules.iterator();

            while (iterator.hasNext()) {
                AlibabaAliqinPnsVendorQueryResponse.Result.ModuleList.Module v = iterator.next();
                VendorConfig config = new VendorConfig();
                // Every entry gets the request id of the whole response, not a per-module id.
                config.setRequestId(response.getRequest_id());
                // Vendor credentials arrive AES-encrypted under the given key
                config.setVendorAccessId(AESUtils.decrypt(v.getVendor_access_id(), key));
                config.setVendorAccessSecret(AESUtils.decrypt(v.getVendor_access_secret(), key));
                config.setVendorKey(AESUtils.decrypt(v.getVendor_key(), key));
                // The type comes from the decrypted key, so decryption must happen before this
                // lookup; entries whose type is 4 are not stored.
                int vendorType = VendorTypeUtils.getVendorType(config.getVendorKey());
                if (vendorType != 4) {
                    this.vendorConfigs.put(vendorType, config);
                }
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

    }

    private void load() {
        try {
            // Validity needs data, response, result, a module list and a non-null first module;
            // for example, an empty module list or unparsable JSON falls through to
            // setValid(false).
            if (this.getData() != null) {
                AlibabaAliqinPnsVendorQueryResponse response = this.getData().getAlibaba_aliqin_pns_vendor_querylist_response();
                if (response != null) {
                    // The request id is recorded whenever a response exists, even if the config
                    // later turns out invalid.
                    this.setRequestId(response.getRequest_id());
                    AlibabaAliqinPnsVendorQueryResponse.Result result = response.getResult();
                    if (result != null) {
                        AlibabaAliqinPnsVendorQueryResponse.Result.ModuleList moduleList = result.getModule_list();
                        if (moduleList != null) {
                            List<AlibabaAliqinPnsVendorQueryResponse.Result.ModuleList.Module> modules = moduleList.getModule();
                            if (modules != null && modules.size() > 0 && modules.get(0) != null) {
                                this.setValid(true);
                                this.parseVendors(this.getData(), this.getKey());
                                return;
                            }
                        }
                    }
                }
            }

            this.setValid(false);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

    }

    @Override
    public boolean isReady() {
        boolean result = false;

        try {
            if (this.getData() != null) {
                AlibabaAliqinPnsVendorQueryResponse response = this.getData().getAlibaba_aliqin_pns_vendor_querylist_response();
                if (response != null) {
                    AlibabaAliqinPnsVendorQueryResponse.Result r = response.getResult();
                    // Ready depends only on the result code matching this string, not on whether
                    // load found valid modules or stored any vendors.
                    if (r != null && "600015".equals(r.getCode())) {
                        result = true;
                    }
                }
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return result;
    }
}
