/*
 * Request body holding log entries or monitor entries; toString gives its fastjson text, so the
 * object can be sent as it is.
 */
package com.mobile.auth.gatewayauth.sdktools.upload.pns.model;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * The upload request body: {"uploadLogDTOList":[..]} or {"uploadMonitorDTOList":[..]} (fastjson leaves
 * out the list that is not set).
 */
public class PnsUploadRequest {
    private List<UploadLogDTO> uploadLogDTOList;
    private List<UploadMonitorDTO> uploadMonitorDTOList;

    public List<UploadLogDTO> getUploadLogDTOList() {
        return uploadLogDTOList;
    }

    public void setUploadLogDTOList(List<UploadLogDTO> uploadLogDTOList) {
        this.uploadLogDTOList = uploadLogDTOList;
    }

    public List<UploadMonitorDTO> getUploadMonitorDTOList() {
        return uploadMonitorDTOList;
    }

    public void setUploadMonitorDTOList(List<UploadMonitorDTO> uploadMonitorDTOList) {
        this.uploadMonitorDTOList = uploadMonitorDTOList;
    }

    @Override
    public String toString() {
        // fastjson serializes through the getters and by default leaves out null values, so a list
        // that was never set is omitted rather than written as null.
        return JSON.toJSONString(this);
    }
}
