/*
 * Carries one public qq string, which stays null until a caller assigns it.
 */
package com.lanvania.one.model.request;

public class GetQQ {
    public String qq;
}
