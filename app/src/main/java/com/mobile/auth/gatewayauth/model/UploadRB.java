/*
 * Model that fastjson fills from an upload answer, nesting Response and then Result;
 * UploadResultHandler reads code and msg from it.
 */
package com.mobile.auth.gatewayauth.model;

/**
 * The upload answer, parsed by fastjson:
 * {"alibaba_aliqin_psc_info_upload_response":{"result":{"code":"OK"}}}; a failure carries another
 * code and a "msg".
 */
public class UploadRB {
    /**
     * Null when the answer lacks this key, which UploadResultHandler treats like a missing result.
     */
    private Response alibaba_aliqin_psc_info_upload_response;

    public Response getAlibaba_aliqin_psc_info_upload_response() {
        return alibaba_aliqin_psc_info_upload_response;
    }

    public void setAlibaba_aliqin_psc_info_upload_response(Response response) {
        this.alibaba_aliqin_psc_info_upload_response = response;
    }

    public static class Response {
        private Result result;

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }

        /**
         * Both fields stay null when absent from the JSON, so the handler's log line may show the
         * text null for either.
         */
        public static class Result {
            private String code;
            private String msg;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }
        }
    }
}
