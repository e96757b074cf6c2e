package com.lanvania.framework.Presenter;

import android.app.Activity;
import android.content.Context;

import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.util.ToastUitl;

import rx.Subscriber;

/**
 * Subscriber for RxManager requests: shows the loading dialog while it runs (unless showDialog is
 * false), passes values to _onNext, and on failure toasts the message and passes it to _onError.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {

    private final Context mContext;
    private final boolean mShowDialog;

    public RxSubscriber(Context context) {
        this(context, true);
    }

    public RxSubscriber(Context context, boolean showDialog) {
        mContext = context;
        mShowDialog = showDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mShowDialog && mContext instanceof Activity) {
            LoadingDialog.showDialogForLoading((Activity) mContext, "加载中...", true);
        }
    }

    @Override
    public void onCompleted() {
        if (mShowDialog) {
            LoadingDialog.cancelDialogForLoading();
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (mShowDialog) {
            LoadingDialog.cancelDialogForLoading();
        }
        String message = DefaultSubscriber.getErrorMessage(e);
        ToastUitl.showShort(message);
        _onError(message);
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
