/*
 * Holds paging position and size, defaulting to page 1 with 10 items.
 */
package com.lanvania.one.model.request;

public class PagerRequest {
    public int current = 1;
    public int pagesize = 10;
}
