/*
 * Carries one public sex string, which stays null until a caller assigns it.
 */
package com.lanvania.one.model.request;

public class Sex {
    public String sex;
}
