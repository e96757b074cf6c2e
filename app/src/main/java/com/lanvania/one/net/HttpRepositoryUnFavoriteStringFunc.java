/*
 * Passes its argument through unchanged, typed as a String, from one stateless instance that
 * create always returns.
 */
package com.lanvania.one.net;

import rx.functions.Func1;

final class HttpRepositoryUnFavoriteStringFunc implements Func1 {
    private static final HttpRepositoryUnFavoriteStringFunc instance = new HttpRepositoryUnFavoriteStringFunc();

    private HttpRepositoryUnFavoriteStringFunc() {
    }

    public static Func1 create() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        // A non-String argument throws ClassCastException here, while null passes through as null.
        return (String) o;
    }
}
