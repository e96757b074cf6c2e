package com.lanvania.framework.Presenter;

import android.os.Bundle;

import com.lanvania.framework.view.activity.BaseActivity;

/**
 * Base of the MVP activities: shows getLayoutId(), binds the views, creates the presenter named by
 * the type argument, joins it to this view, then calls initView().
 */
public abstract class BaseaActivity<T extends BasePresenter> extends BaseActivity {

    protected T mPresenter;

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(getLayoutId());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initialize(Bundle savedInstanceState) {
        mPresenter = BasePresenter.create(getClass());
        if (mPresenter != null) {
            mPresenter.setVM(this, this);
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
