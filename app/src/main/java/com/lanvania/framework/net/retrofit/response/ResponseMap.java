package com.lanvania.framework.net.retrofit.response;

import com.lanvania.framework.Presenter.ServerException;

import rx.functions.Func1;

/**
 * Hands on the data of a successful answer; a failed one becomes an error holding a
 * ServerException with the server's message.
 */
public class ResponseMap<T> implements Func1<ResponseInfo<T>, T> {

    @Override
    public T call(ResponseInfo<T> response) {
        if (!response.isSuccess()) {
            throwServerError(response.getMsg());
        }
        return response.getData();
    }

    /**
     * RxJava hands whatever a step throws to onError, so the subscriber gets the ServerException
     * itself and its getMessage() is the server's message.
     */
    public static void throwServerError(String msg) {
        ResponseMap.<RuntimeException>sneakyThrow(new ServerException(msg));
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void sneakyThrow(Throwable e) throws E {
        throw (E) e;
    }
}
