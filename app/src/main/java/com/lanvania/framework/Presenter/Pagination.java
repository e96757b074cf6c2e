/*
 * Holds a page number and page size, and turns them into a JSON object with "page" and "size" keys
 * for request bodies.
 */
package com.lanvania.framework.Presenter;

import org.json.JSONException;
import org.json.JSONObject;

public class Pagination {

    public int page;
    public int size;

    public Pagination(int page, int size){
        this.page = page;
        this.size = size;
    }

    /**
     * Both fields keep Java's default of 0 until set.
     */
    public Pagination(){

    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * The "count" accessors read and write the size field; there is no separate total.
     */
    public int getCount() {
        return size;
    }

    public void setCount(int size) {
        this.size = size;
    }

    public JSONObject getPageInfo() throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page",this.page);
        jsonObject.put("size",this.size);
        return jsonObject;
    }

}
