/*
 * Carries one public nick_name string, left null until a caller sets it.
 */
package com.lanvania.one.model.request;

public class Nickname {
    public String nick_name;
}
