package com.lanvania.framework.rx.subscriber;

import com.lanvania.framework.Presenter.ServerException;
import com.lanvania.framework.util.ToastUitl;

import java.io.IOException;

import rx.Subscriber;

/**
 * Subscriber that ignores values and completion and toasts the message of a failure; callers
 * override what they need.
 */
public class DefaultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        ToastUitl.showShort(getErrorMessage(e));
    }

    @Override
    public void onNext(T t) {
    }

    /**
     * The server's message when the failure holds a ServerException, else a network or general
     * failure text.
     */
    public static String getErrorMessage(Throwable e) {
        for (Throwable cause = e; cause != null; cause = cause.getCause()) {
            if (cause instanceof ServerException) {
                return cause.getMessage();
            }
        }
        if (e instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        return "请求失败，请稍后重试";
    }
}
