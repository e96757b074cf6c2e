package com.lanvania.framework.Presenter;

import com.lanvania.framework.net.retrofit.response.ResponseInfo;
import com.lanvania.framework.net.retrofit.response.ResponseMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs requests off the main thread, delivers on it, and keeps their subscriptions so that
 * clear() can drop them all.
 */
public class RxManager {

    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * A ResponseInfo whose code is not success reaches the subscriber as an error carrying a
     * ServerException with the server's message, as ResponseMap does for the other requests.
     */
    public <T> void addSubscription(Observable<T> observable, Subscriber<T> subscriber) {
        mCompositeSubscription.add(observable
                .map(RxManager::checkResponse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    private static <T> T checkResponse(T value) {
        if (value instanceof ResponseInfo && !((ResponseInfo<?>) value).isSuccess()) {
            ResponseMap.throwServerError(((ResponseInfo<?>) value).getMsg());
        }
        return value;
    }

    public void clear() {
        mCompositeSubscription.clear();
    }
}
