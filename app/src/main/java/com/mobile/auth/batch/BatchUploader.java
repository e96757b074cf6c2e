package com.mobile.auth.batch;

import java.util.List;

/**
 * Uploads a batch of records; true when the batch was taken.
 */
public interface BatchUploader<T> {
    boolean upload(List<T> list);
}
