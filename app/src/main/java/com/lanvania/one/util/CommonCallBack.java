/*
 * Callback interface whose single method takes no arguments and returns nothing.
 */
package com.lanvania.one.util;

/**
 * 无参数回调
 */
public interface CommonCallBack {
    void getCallBack();
}
