/*
 * Wraps the already scheduled request so that subscribing opens the loading dialog and
 * unsubscribing, which follows completion or error, closes it.
 */
package com.lanvania.framework.executor;

import android.app.Activity;

import com.lanvania.framework.Presenter.LoadingDialog;

import rx.Observable;

/**
 * Shows the loading dialog over the activity while the request runs, unless setShowLoading(false).
 */
public class LoadingUseCaseExecutor extends UseCaseExecutor {

    private final Activity mActivity;
    private boolean mShowLoading = true;

    public LoadingUseCaseExecutor(Activity activity) {
        mActivity = activity;
    }

    public LoadingUseCaseExecutor setShowLoading(boolean showLoading) {
        mShowLoading = showLoading;
        return this;
    }

    @Override
    protected <T> Observable<T> decorate(Observable<T> observable) {
        if (!mShowLoading || mActivity == null) {
            return observable;
        }
        // These steps sit outside subscribeOn, so the dialog opens on the thread that calls
        // execute, before the work moves to an I/O thread.
        return observable
                .doOnSubscribe(() -> LoadingDialog.showDialogForLoading(mActivity, "加载中...", true))
                .doOnUnsubscribe(LoadingDialog::cancelDialogForLoading);
    }
}
