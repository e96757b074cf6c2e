/*
 * Bundles many optional request values with the paging fields inherited from PagerRequest, so one
 * object can carry whatever subset a caller fills in. There is no logic here: callers assign
 * fields directly.
 */
package com.lanvania.one.model.request;

import org.json.JSONObject;

/**
 * Extending PagerRequest gives every instance current 1 and pagesize 10 unless a caller overrides
 * them.
 */
public class GetContentListRequest extends PagerRequest {

    /**
     * Every field is public with no initializer, so any value not assigned stays null.
     */
    public String comp_evaluate;
    public String content;
    public String amount;
    public String prod_id;
    public String type;
    public String nickName;
    public String labelIds;
    public String deviceType;
    public String name;
    public String idCardNo;
    public String purpose;
    public String old_password;
    public String grade;
    public String end_time;
    public String selfLevel;
    public String nationId;
    public String class_status;
    public String start_time;
    public String appoint_id;
    public String notic_id;

    public String cashPassword;
    public String label;
    public String pronun;
    public String clientType;
    public String isSop;
    public String teacher_id;
    public String new_password;
    public String software_type;
    public String password;
    public String version;
    public String appkey;
    public String exp_timestamp;
    public String code;
    public String userId;
    public String unionId;
    public String openId2;
    public String userType;
    public String level_id;
    public String flag;
    public String source;
    public String token;
    public String nick_name;
    public String material_level_id;
    public String bindingId;

    public String phone;

    public String login_type;

    /**
     * pagination is the only field held as an org.json JSONObject rather than a String; it too is
     * null until set.
     */
    public JSONObject  pagination;

    public String msg_id;
    public String time;
}
