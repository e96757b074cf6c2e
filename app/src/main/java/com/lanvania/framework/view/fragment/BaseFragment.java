package com.lanvania.framework.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lanvania.framework.executor.LoadingUseCaseExecutor;
import com.lanvania.framework.executor.UseCaseExecutor;
import com.lanvania.framework.util.ToastUitl;

/**
 * Base of the app's fragments. onCreateView takes the view from instantiateView, binds it with
 * ButterKnife, then calls initView.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract View instantiateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                            @Nullable Bundle savedInstanceState);

    protected abstract void initView(View fragmentView, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = instantiateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        return view;
    }

    /**
     * A new executor per call; it shows the loading dialog unless told otherwise.
     */
    public UseCaseExecutor getUseCaseExecutor() {
        return new LoadingUseCaseExecutor(getActivity());
    }

    public void showMessage(String message) {
        ToastUitl.showShort(message);
    }

    public void startActivity(Class<?> activityClass) {
        startActivity(new Intent(getActivity(), activityClass));
    }
}
