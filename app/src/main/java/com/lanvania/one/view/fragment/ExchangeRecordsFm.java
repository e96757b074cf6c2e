/*
 * Shows a list of exchange records. When the view is set up, it builds an HttpRepository and an
 * empty GetContentListRequest and requests the records with the loading indicator off. On reply it
 * either shows the no-data row or fills the RecyclerView through an ExchangeRecordsApt. View
 * fields are bound with ButterKnife in onCreateView and released in onDestroyView.
 */
package com.lanvania.one.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvania.framework.executor.LoadingUseCaseExecutor;
import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.view.fragment.BaseFragment;
import com.lanvania.one.R;
import com.lanvania.one.adapter.ExchangeRecordsApt;
import com.lanvania.one.model.ExchangeRecordsBean;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecordsFm extends BaseFragment {
    private HttpRepository mHttpRepository;
    private GetContentListRequest mRequest;
    /**
     * Starts empty, and the list from the server reply replaces it rather than being added to it.
     */
    List<ExchangeRecordsBean> mList = new ArrayList<>();
    @BindView(R.id.rv)
    RecyclerView rv;
    private View view;
    private Unbinder unbinder;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    public static ExchangeRecordsFm newInstance(Intent intent) {
        return new ExchangeRecordsFm();
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the container are not applied to the
        // root.
        view = inflater.inflate(R.layout.f_exchange_records, null, false);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Bindings are made on the view returned by the base class, and the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        // init must run first because requestData reads mHttpRepository and mRequest.
        init();
        requestData();
    }

    protected void init() {
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
    }

    private void requestData() {
        //获取我的积分兑换记录
        ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false)
                .setObservable(mHttpRepository.getExchangeRecords(mRequest))
                .execute(new DefaultSubscriber<List<ExchangeRecordsBean>>() {
                    @Override
                    public void onNext(List<ExchangeRecordsBean> bean) {
                        super.onNext(bean);
                        ExchangeRecordsFm.this.mList = bean;
                        // An empty reply shows only the no-data row and skips building the
                        // adapter. A non-empty reply builds the list and hides the row.
                        if (mList.size() == 0) ll_nodata.setVisibility(View.VISIBLE);
                        else {
                            initList();
                            ll_nodata.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });


    }

    /**
     * A new layout manager and adapter are attached on each successful reply, wrapping mList as it
     * is at that moment.
     */
    private void initList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        ExchangeRecordsApt adapter = new ExchangeRecordsApt(getActivity(), mList);
        rv.setAdapter(adapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so they are not kept after the fragment's view is gone.
        unbinder.unbind();
    }
}
