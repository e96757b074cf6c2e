/*
 * Picks the app's cache folder, preferring external storage, and names new avatar image files
 * inside it.
 */
package com.lanvania.one.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * 应用缓存目录和头像图片文件
 */
public class ResourceHelper {
    private final Context mContext;

    public ResourceHelper(Context context) {
        mContext = context;
    }

    /**
     * 外部缓存目录，外部存储不可用时用内部缓存目录
     */
    public File getCacheDir() {
        File dir = mContext.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is not available.
        return dir != null ? dir : mContext.getCacheDir();
    }

    /**
     * 拍照/选图时头像图片的保存位置（缓存目录下的新文件）
     */
    public Uri generateProfileImageUri() {
        // The timestamp gives each call a new file name; the file itself is not created here.
        return Uri.fromFile(new File(getCacheDir(), "profile_" + System.currentTimeMillis() + ".jpg"));
    }
}
