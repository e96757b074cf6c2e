/*
 * Pairs two strings, data and weeke, set and read through plain accessors with no parsing or
 * checks.
 */
package com.lanvania.one.model;

/**
 * *****************************************************
 * <p>
 * Description: 时间选择
 * *****************************************************
 */
public class SelecTimeInfo {

    /**
     * Both fields stay null until their setters run.
     */
    private String data;
    private String weeke;

    public String getWeeke() {
        return weeke;
    }

    public void setWeeke(String weeke) {
        this.weeke = weeke;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }


}
