/*
 * Holds one material record as four string fields, each read and written through a matching getter
 * and setter with no checks or conversion, so values come back exactly as set.
 */
package com.lanvania.one.model;

/**
 * *****************************************************
 * <p>
 * Description: 课程材料筛选
 * *****************************************************
 */
public class MaterialAllList {

    /**
     * Every field starts null, and each getter returns null until its setter runs.
     */
    private String material_id;
    private String material_name_ch;
    private String material_name_en;
    /**
     * Status is plain text; nothing here limits its values.
     */
    private String status;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
