package com.lanvania.framework.executor;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs a request: setObservable(request).execute(subscriber) subscribes on an I/O thread and
 * delivers the results to the subscriber on the main thread.
 */
public class UseCaseExecutor {

    private Observable<?> mObservable;

    public <T> UseCaseExecutor setObservable(Observable<T> observable) {
        mObservable = observable;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> void execute(Subscriber<T> subscriber) {
        Observable<T> observable = ((Observable<T>) mObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        decorate(observable).subscribe(subscriber);
    }

    /**
     * Hook for subclasses to add work around the delivered request.
     */
    protected <T> Observable<T> decorate(Observable<T> observable) {
        return observable;
    }
}
