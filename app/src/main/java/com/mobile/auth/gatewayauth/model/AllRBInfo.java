/*
 * Getter and setter model that fastjson fills from the vendor list answer, nesting response,
 * result, module list and module entries. The setter names keep the snake_case JSON keys with only
 * the first letter raised, so fastjson links each key to its field without renaming.
 */
package com.mobile.auth.gatewayauth.model;

import java.util.List;

/**
 * The vendor list answer, parsed by fastjson:
 * {"alibaba_aliqin_pns_vendor_querylist_response":{"request_id":"..","result":{"code":"..",
 * "module_list":{"module":[{"vendor_access_id":"..","vendor_access_secret":"..","vendor_key":".."}]}}}}
 * The vendor fields are AES-encrypted (see AESUtils).
 */
public class AllRBInfo {
    /**
     * Any level below may be null when its key is absent from the JSON, so a reader walking down
     * to Module must check each step.
     */
    private AlibabaAliqinPnsVendorQueryResponse alibaba_aliqin_pns_vendor_querylist_response;

    public AlibabaAliqinPnsVendorQueryResponse getAlibaba_aliqin_pns_vendor_querylist_response() {
        return alibaba_aliqin_pns_vendor_querylist_response;
    }

    public void setAlibaba_aliqin_pns_vendor_querylist_response(AlibabaAliqinPnsVendorQueryResponse response) {
        this.alibaba_aliqin_pns_vendor_querylist_response = response;
    }

    /**
     * Holds the request_id string and the result object of the answer.
     */
    public static class AlibabaAliqinPnsVendorQueryResponse {
        private String request_id;
        private Result result;

        public String getRequest_id() {
            return request_id;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }

        /**
         * code is kept as the text the server sent; nothing in this model interprets it.
         */
        public static class Result {
            private String code;
            private ModuleList module_list;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public ModuleList getModule_list() {
                return module_list;
            }

            public void setModule_list(ModuleList module_list) {
                this.module_list = module_list;
            }

            public static class ModuleList {
                /**
                 * Null when the module key is missing and empty when the array is empty.
                 */
                private List<Module> module;

                public List<Module> getModule() {
                    return module;
                }

                public void setModule(List<Module> module) {
                    this.module = module;
                }

                /**
                 * One vendor entry whose three values are still ciphertext; they become a
                 * VendorConfig only after decryption.
                 */
                public static class Module {
                    private String vendor_access_id;
                    private String vendor_access_secret;
                    private String vendor_key;

                    public String getVendor_access_id() {
                        return vendor_access_id;
                    }

                    public void setVendor_access_id(String vendor_access_id) {
                        this.vendor_access_id = vendor_access_id;
                    }

                    public String getVendor_access_secret() {
                        return vendor_access_secret;
                    }

                    public void setVendor_access_secret(String vendor_access_secret) {
                        this.vendor_access_secret = vendor_access_secret;
                    }

                    public String getVendor_key() {
                        return vendor_key;
                    }

                    public void setVendor_key(String vendor_key) {
                        this.vendor_key = vendor_key;
                    }
                }
            }
        }
    }
}
