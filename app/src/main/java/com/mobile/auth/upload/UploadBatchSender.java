/*
 * Collects a list of records into one JSON array and passes its text to the subclass's send, whose
 * boolean becomes the upload result. The uploader used by send must be set through setUploader
 * first.
 */
package com.mobile.auth.upload;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.batch.BatchUploader;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.gatewayauth.PnsUploader;
import com.mobile.auth.gatewayauth.utils.ExceptionUtils;
import com.mobile.auth.gatewayauth.utils.LogUtils;
import com.mobile.auth.record.BaseRecord;

import java.util.Iterator;
import java.util.List;

public abstract class UploadBatchSender<T extends BaseRecord> implements BatchUploader<T> {
    protected PnsUploader uploader;

    public void setUploader(PnsUploader uploader) {
        try {
            this.uploader = uploader;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

    }

    protected abstract boolean send(String text);

    @Override
    public boolean upload(List<T> list) {
        boolean result = false;

        try {
            // The array is sized to the list, but only records whose content is non-empty and
            // parses as JSON are added; an empty list still sends "[]".
            JSONArray array = new JSONArray(list.size());
            Iterator<T> iterator = list.iterator();

            while(iterator.hasNext()) {
                T t = iterator.next();
                String text = t.getContent();
                if (!TextUtils.isEmpty(text)) {
                    try {
                        array.add(JSONObject.parse(text));
                    } catch (Exception ex) {
                        // A bad record is logged at debug level and skipped rather than failing
                        // the whole batch.
                        LogUtils.debug(ExceptionUtils.getStackTraceString(ex));
                    }
                }
            }

            result = this.send(JSON.toJSONString(array));
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return result;
    }
}
