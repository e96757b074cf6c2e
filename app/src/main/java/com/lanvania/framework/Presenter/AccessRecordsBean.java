package com.lanvania.framework.Presenter;

import com.lanvania.framework.net.retrofit.response.ResponseInfo;

import java.util.List;

/**
 * Answer of "creditRecord": one page of the beans the user earned or spent,
 * {"list":[...],"pagination":{"hasNextPage":false}}.
 */
public class AccessRecordsBean {

    private List<ListBean> list;
    private ResponseInfo.Paginated pagination;

    public List<ListBean> getList() {
        return list;
    }

    public ResponseInfo.Paginated getPagination() {
        return pagination;
    }

    public static class ListBean {
        private String name;
        /**
         * Beans gained (positive) or spent (negative).
         */
        private int number;
        /**
         * Seconds.
         */
        private long time;

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public long getTime() {
            return time;
        }
    }
}
