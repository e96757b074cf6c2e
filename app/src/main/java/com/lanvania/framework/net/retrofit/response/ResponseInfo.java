/*
 * Holds the server's answer envelope as Gson fills it, with a success check on the code and the
 * paging block.
 */
package com.lanvania.framework.net.retrofit.response;

/**
 * Envelope of every answer: {"code":200,"msg":"成功","data":...,"paginated":{...}}; code 200 means
 * success, and paginated comes only with paged lists.
 */
public class ResponseInfo<T> {

    public static final int CODE_SUCCESS = 200;

    public int code;
    public String msg;
    public T data;
    public Paginated paginated;

    /**
     * A missing code stays 0 and counts as failure, as does 500; RxManager turns such an answer
     * into a ServerException.
     */
    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public Paginated getPaginated() {
        return paginated;
    }

    public static class Paginated {
        public int page;
        public int size;
        public int total;
        public boolean hasNextPage;

        public boolean isHasNextPage() {
            return hasNextPage;
        }
    }
}
