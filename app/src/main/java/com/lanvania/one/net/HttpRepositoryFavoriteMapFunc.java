/*
 * Turns a form-field Map into the Observable returned by the service's getFavoriteTeacher request,
 * wrapped as an RxJava Func1 that create builds around a repository.
 */
package com.lanvania.one.net;

import java.util.Map;

import rx.functions.Func1;

final class HttpRepositoryFavoriteMapFunc implements Func1 {
    private final HttpRepository repository;

    private HttpRepositoryFavoriteMapFunc(HttpRepository repository) {
        this.repository = repository;
    }

    public static Func1 create(HttpRepository repository) {
        return new HttpRepositoryFavoriteMapFunc(repository);
    }

    @Override
    public Object call(Object o) {
        // The argument must be a Map or the cast throws ClassCastException, and getService is
        // looked up again on every call.
        return repository.getService().getFavoriteTeacher((Map) o);
    }
}
