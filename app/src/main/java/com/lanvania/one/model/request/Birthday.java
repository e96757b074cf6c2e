/*
 * Plain data holder with one public birthday string and no logic.
 */
package com.lanvania.one.model.request;

public class Birthday {
    public String birthday;

}
