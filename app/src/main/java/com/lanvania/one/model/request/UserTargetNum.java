/*
 * Stores user_target_num as a string rather than a number; null until set.
 */
package com.lanvania.one.model.request;

public class UserTargetNum {
    public String user_target_num;
}
