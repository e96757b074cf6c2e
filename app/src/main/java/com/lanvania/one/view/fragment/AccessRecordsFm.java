/*
 * Shows access records as a paged, vertically scrolling list with pull-to-refresh and load-more.
 * init starts at page 1, wires the refresh listeners and requests the first page. load posts the
 * pagination as a JSON body to creditRecord through mRxManage. The response replaces or extends
 * mList depending on Page.page, toggles the empty view, sets the no-more-data state and passes the
 * list to the adapter through initList. Page.page is shared by the listeners and the callbacks.
 * onDestroyView clears the subscriptions and releases the bindings.
 */
package com.lanvania.one.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvania.framework.Presenter.AccessRecordsBean;
import com.lanvania.framework.Presenter.Api;
import com.lanvania.framework.Presenter.Pagination;
import com.lanvania.framework.Presenter.RxManager;
import com.lanvania.framework.Presenter.RxSubscriber;
import com.lanvania.framework.net.retrofit.response.ResponseInfo;
import com.lanvania.framework.view.fragment.BaseFragment;
import com.lanvania.one.R;
import com.lanvania.one.adapter.AccessRecordsApt;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessRecordsFm extends BaseFragment {
    private GetContentListRequest mRequest;
    private HttpRepository mHttpRepository;
    private View view;
    /**
     * The current page. Page 1 means the response replaces the list, and any other page means it
     * is appended.
     */
    Pagination Page;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;

    AccessRecordsApt adapter;
    /**
     * Replaced by the response's list object on page 1, so after the first load it is no longer
     * this initial ArrayList.
     */
    List<AccessRecordsBean.ListBean> mList = new ArrayList<>();
    /**
     * Holds the request subscriptions, and is cleared in onDestroyView.
     */
    RxManager mRxManage = new RxManager();
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    private Unbinder unbinder;

    /**
     * 调用当前界面
     *
     * @param intent 界面跳转传值
     * @return 当前Fragment
     */
    public static AccessRecordsFm newInstance(Intent intent) {
        // The intent isn't read, and the instance is created without arguments.
        return new AccessRecordsFm();
    }


    @Override
    protected View instantiateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_access_records, null, false);
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The fields bound here, such as refreshLayout, rv and ll_nodata, must be set before init
        // uses them. The unbinder is kept to release them in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        init();

    }


    protected void init() {
        // Starts at page 1 with the second argument 20.
        Page = new Pagination(1, 20);
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
        initRefresh();//刷新控件
        load();
    }


    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 makes _onNext replace the list instead of appending to it.
                Page.page = 1;
                load();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before load(), so the request asks for the next page. On
                // error it is stepped back.
                Page.page = Page.page + 1;
                load();
            }
        });
    }

    //网络访问
    private void load() {
        JSONObject result = new JSONObject();
        try {
            // If putting the pagination fails, the exception is printed and the body is sent as an
            // empty object.
            result.put("pagination", Page.getPageInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                result.toString());

        // Each response is handled according to Page.page as it is when the response arrives.
        mRxManage.addSubscription(Api.getDefault().creditRecord(body), new RxSubscriber<ResponseInfo<AccessRecordsBean>>(getActivity(), false) {
            @Override
            protected void _onNext(ResponseInfo<AccessRecordsBean> bean) {
                if (Page.page == 1) {
                    mList = bean.getData().getList();
                    refreshLayout.finishRefresh(true);
                } else {
                    // Appends to whichever list object page 1 stored, and initList passes that
                    // same object to the adapter.
                    mList.addAll(bean.getData().getList());
                    refreshLayout.finishLoadMore(true);
                }
                // The empty view depends on the whole accumulated list, so an empty later page
                // keeps rv visible.
                if (mList.size() == 0) {
                    ll_nodata.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                } else {
                    ll_nodata.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                }
                // The server's hasNextPage decides whether load-more stays enabled after this
                // page.
                if (bean.getData().getPagination().isHasNextPage()) {
                    refreshLayout.resetNoMoreData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                initList();
            }

            @Override
            protected void _onError(String message) {
                // A failed first page keeps the list that is already shown.
                if (Page.page == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    // For example, if page 3 fails the page goes back to 2, and the next load-more
                    // asks for page 3 again.
                    Page.page = Page.page - 1;
                    refreshLayout.finishLoadMore(false);
                }
            }
        });

    }


    private void initList() {
        // The first successful response creates the layout manager and adapter. Later responses
        // only hand the list to update.
        if (adapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv.setLayoutManager(linearLayoutManager);
            adapter = new AccessRecordsApt(getActivity(), mList);
            rv.setAdapter(adapter);
        } else {
            adapter.update(mList);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subscriptions are cleared before the views are unbound.
        mRxManage.clear();
        unbinder.unbind();
    }


}
