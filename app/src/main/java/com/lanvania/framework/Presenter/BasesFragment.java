package com.lanvania.framework.Presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvania.framework.view.fragment.BaseFragment;

/**
 * Base of the MVP fragments: shows getLayoutResource(), binds the views, creates the presenter
 * named by the type argument, joins it to this view, then calls initView().
 */
public abstract class BasesFragment<T extends BasePresenter> extends BaseFragment {

    protected T mPresenter;
    protected Context mContext;

    protected abstract int getLayoutResource();

    public abstract void initView();

    @Override
    protected View instantiateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResource(), container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        mContext = getActivity();
        mPresenter = BasePresenter.create(getClass());
        if (mPresenter != null) {
            mPresenter.setVM(this, mContext);
        }
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
