/*
 * Gives the app's storage folder under external storage. Both public getters return the same path,
 * ending in "/", and create the folder first when it is missing.
 */
package com.lanvania.one.util;

import android.os.Environment;

import java.io.File;

/**
 * 应用的存储目录：外部存储下的 /mira/（与课件下载目录相同，设置页清除缓存时一并清空）。
 * 每次取路径时目录不存在就先建好，返回的路径以 "/" 结尾。
 */
public class Configuration {

    /**
     * 闪屏图片目录
     */
    public static String getHomeImagPath() {
        return getMiraPath();
    }

    /**
     * 安装包下载目录
     */
    public static String getInstallDirectoryPath() {
        return getMiraPath();
    }

    private static String getMiraPath() {
        String path = Environment.getExternalStorageDirectory() + "/mira/";
        File dir = new File(path);
        // mkdirs also creates any missing parent folders, so callers can write at the returned
        // path without making the folder themselves.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }
}
