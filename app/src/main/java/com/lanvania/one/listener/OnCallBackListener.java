/*
 * Single-method callback that hands back an untyped result for callers to cast.
 */
package com.lanvania.one.listener;

public interface OnCallBackListener {
    void callBack(Object result);
}
