/*
 * Callback that ImageUtil.lubanPic gives the compressed image's absolute path.
 */
package com.lanvania.one.util;

/**
 * 返回文件路径的回调
 */
public interface FileCallBack {
    /**
     * Not called when compression throws; lubanPic shows a toast instead.
     */
    void getCallBack(String filePath);
}
