package com.lanvania.framework.Presenter;

import java.io.Serializable;

/**
 * One picked time slot of the older booking flow and the textbook chosen for it (kept in
 * Constants.TEA_AND_MATER and passed to MaterialSuccessAct as a Serializable list).
 */
public class JiLuInfo implements Serializable {

    private String time_id;
    /**
     * The slot as "yyyy-MM-dd HH:mm", replaced by its timestamp once a textbook is chosen.
     */
    private String data_id;
    /**
     * Column (day) of the slot in the teacher's grid.
     */
    private int lie;
    /**
     * "yyyy-MM-dd" of the slot.
     */
    private String nyr;
    /**
     * Time of day of the slot, e.g. "18:30".
     */
    private String jidian;
    private String time;
    private String material_id;
    private String material_name_ch;
    private String material_name_en;

    public String getTime_id() {
        return time_id;
    }

    public void setTime_id(String time_id) {
        this.time_id = time_id;
    }

    public String getData_id() {
        return data_id;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public int getLie() {
        return lie;
    }

    public void setLie(int lie) {
        this.lie = lie;
    }

    public String getNyr() {
        return nyr;
    }

    public void setNyr(String nyr) {
        this.nyr = nyr;
    }

    public String getJidian() {
        return jidian;
    }

    public void setJidian(String jidian) {
        this.jidian = jidian;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMaterial_id() {
        return material_id;
    }

    public void setMaterial_id(String material_id) {
        this.material_id = material_id;
    }

    public String getMaterial_name_ch() {
        return material_name_ch;
    }

    public void setMaterial_name_ch(String material_name_ch) {
        this.material_name_ch = material_name_ch;
    }

    public String getMaterial_name_en() {
        return material_name_en;
    }

    public void setMaterial_name_en(String material_name_en) {
        this.material_name_en = material_name_en;
    }
}
