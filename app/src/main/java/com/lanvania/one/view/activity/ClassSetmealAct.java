/*
 * Shows a paged list of course packages loaded through ClassSetmealPresenter, with pull-to-refresh
 * and load-more. initView creates a Pagination starting at page 1 with a size of 20, sets up the
 * adapter and asks for page 1. Refresh resets the page to 1, and load-more increments it. Every
 * request reads the shared Page object. requsetDataSuccess uses Page.page to decide whether to
 * replace or append rows, and the response's hasNextPage flag to turn load-more on or off. A
 * failed load-more steps the page back, so the same page is asked for again.
 */
package com.lanvania.one.view.activity;

import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.lanvania.framework.Presenter.BaseaActivity;
import com.lanvania.framework.Presenter.ClassSetmealBean;
import com.lanvania.framework.Presenter.ClassSetmealContract;
import com.lanvania.framework.Presenter.ClassSetmealNewBean;
import com.lanvania.framework.Presenter.ClassSetmealPresenter;
import com.lanvania.framework.Presenter.Pagination;
import com.lanvania.framework.net.retrofit.response.ResponseInfo;
import com.lanvania.framework.util.DataUtil;
import com.lanvania.one.R;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.ImageUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ClassSetmealAct extends BaseaActivity<ClassSetmealPresenter> implements ClassSetmealContract.View {


    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.back_img)
    LinearLayout back_img;
    /**
     * This shared page counter is changed by the refresh and load-more listeners and read by both
     * callbacks to choose between replacing and appending rows.
     */
    Pagination Page;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    private BGARecyclerViewAdapter<ClassSetmealBean.ListBean> adapter;
    private HttpRepository mHttpRepository;
    private GetContentListRequest mRequest;

    @Override
    public int getLayoutId() {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        return R.layout.act_class_setmeal;
    }

    @Override
    public void initView() {
        // The listeners read Page only when they fire, so registering them before Page is created
        // is fine.
        initRefresh();
        Page = new Pagination(1, 20);
        recyclerView = findViewById(R.id.recyclerView);
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
        initRecyclerView();
        // The first request is for page 1, so its response takes the replace branch in
        // requsetDataSuccess.
        mPresenter.requsetData(Page);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes the success callback replace the list instead of
                // appending to it.
                Page.page = 1;
                mPresenter.requsetData(Page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, after page 1 the next load-more asks for page 2, and its rows are
                // appended.
                Page.page++;
                mPresenter.requsetData(Page);
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // Each row uses the i_classetmeal layout and is filled from one ListBean.
        adapter = new BGARecyclerViewAdapter<ClassSetmealBean.ListBean>(recyclerView, R.layout.i_classetmeal) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, final ClassSetmealBean.ListBean model) {
                // Passes the package's prod_detail and the row's background image view to
                // ImageUtil.changtu.
                ImageUtil.changtu(ClassSetmealAct.this,model.getProd_detail(), helper.getView(R.id.iv_taocan_bg));
                helper.setText(R.id.className, model.getProd_name());
                helper.setText(R.id.jianjie, model.getProd_sub_name());
                CardView cv_dianji = helper.getView(R.id.cv_dianji);
                // The listener is set again on every bind and captures that row's model, so a
                // recycled row opens the package it shows now.
                cv_dianji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With a stored token the user goes to the package details with its
                        // prod_id and false. With an empty or missing token the user goes to
                        // LoginAct instead.
                        if (!TextUtils.isEmpty(DataUtil.getToken(ClassSetmealAct.this))) {
                            SetmealDetailsAct.startAction(ClassSetmealAct.this, model.getProd_id(), false);
                        } else {
                            startActivity(LoginAct.class);
                        }

                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void requsetDataSuccess(ResponseInfo<ClassSetmealBean> bean) {
        // Page 1 replaces the rows and ends the refresh indicator. Any later page ends the
        // load-more indicator and appends its rows.
        if (Page.page == 1) {
            adapter.setData(bean.getData().getList());
            refreshLayout.finishRefresh(true);
        } else {
            refreshLayout.finishLoadMore(true);
            adapter.addMoreData(bean.getData().getList());
        }
        // Checks the adapter's combined data, so an empty later page does not hide rows that are
        // already shown.
        if (adapter.getData().size() == 0) {
            llNodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            llNodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (bean.getPaginated().isHasNextPage()) {
            // Turns load-more back on after an earlier finishLoadMoreWithNoMoreData, for example
            // when a refresh brings back a list that has more pages.
            refreshLayout.resetNoMoreData();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
        }
    }

    @Override
    public void requsetDataNewSuccess(ResponseInfo<ClassSetmealNewBean> bean) {

    }

    @Override
    public void requsetDataFail() {
        // A failed first page only ends the refresh indicator.
        if (Page.page == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            // the failed page is asked for again by the next load-more
            Page.page--;
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Only the back button is handled, and it closes the screen.
     */
    @OnClick(R.id.back_img)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }
}
