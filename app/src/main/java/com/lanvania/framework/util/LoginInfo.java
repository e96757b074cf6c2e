package com.lanvania.framework.util;

import java.io.Serializable;

/**
 * Answer of register, login and set-password; kept under "sp_key_login_info".
 */
public class LoginInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String token;
    private String userid;
    private String phone;
    /**
     * "1" while the account still has the initial password it was given.
     */
    private String is_init_password;

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }

    public String getPhone() {
        return phone;
    }

    public String getIs_init_password() {
        return is_init_password;
    }
}
