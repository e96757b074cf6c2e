/*
 * Shows the signed-in user's coupons as a paged list, with pull-to-refresh and load-more. initView
 * wires the refresh listeners, creates a page counter starting at page 1 with size 20, builds the
 * list adapter, then calls load for the first page. load posts the counter and a type of 1 as a
 * JSON body, and its callback either replaces or appends rows, toggles the no-data view and sets
 * whether more pages can load. The Page counter is shared by the listeners and the callbacks, so
 * it always names the page most recently requested.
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
import butterknife.Unbinder;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewHolder;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.lanvania.framework.Presenter.Api;
import com.lanvania.framework.Presenter.MyCouponBean;
import com.lanvania.framework.Presenter.Pagination;
import com.lanvania.framework.Presenter.RxManager;
import com.lanvania.framework.Presenter.RxSubscriber;
import com.lanvania.framework.executor.LoadingUseCaseExecutor;
import com.lanvania.framework.net.retrofit.response.ResponseInfo;
import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.util.MemberInfo;
import com.lanvania.framework.util.SPUtils;
import com.lanvania.framework.view.fragment.BaseFragment;
import com.lanvania.one.R;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.StringUtils;
import com.lanvania.one.util.TimeUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UnusedFm extends BaseFragment {

    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    private View view;
    RecyclerView recyclerView;
    Unbinder unbinder;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private HttpRepository mHttpRepository;

    private GetContentListRequest mRequest;
    private BGARecyclerViewAdapter<MyCouponBean.ListBean> mAdapter;
    int num;
    Pagination Page;
    RxManager mRxManage = new RxManager();

    /**
     * The intent argument is not read, and each call returns a fresh fragment.
     */
    public static UnusedFm newInstance(Intent intent) {
        return new UnusedFm();
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field because initView looks up the RecyclerView through
        // it rather than through the view passed in.
        view = inflater.inflate(R.layout.f_discout, null, false);
        return view;
    }

    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        initView();
    }

    /**
     * Order matters: Page and mAdapter must exist before load runs, since its callbacks read both,
     * and recyclerView must be found before the adapter is built on it.
     */
    void initView() {
        recyclerView = view.findViewById(R.id.recyclerView);
        initRefresh();
        Page = new Pagination(1, 20);
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
        initRecyclerView();
        load();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Page.page = 1;
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The counter moves forward before the request is sent, so a failed load-more has
                // to step it back (see _onError).
                Page.page++;
                load();
            }
        });
    }

    private void load() {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject result = new JSONObject();
        try {
            // The body becomes {"pagination": <page info>, "type": 1}. If a JSONException occurs,
            // the trace is printed and the body is still sent with whatever keys were already
            // added.
            result.put("pagination", Page.getPageInfo());
            result.put("type",1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, result.toString());


        mRxManage.addSubscription(Api.getDefault().getMyCoupon(body), new RxSubscriber<ResponseInfo<MyCouponBean>>(getActivity(), false) {

            @Override
            protected void _onNext(ResponseInfo<MyCouponBean> bean) {

                // Page 1 replaces the adapter's rows, as on first load or refresh. Any later page
                // appends to them.
                if (Page.page == 1) {
                    mAdapter.setData(bean.getData().getList());
                    refreshLayout.finishRefresh(true);
                } else {
                    refreshLayout.finishLoadMore(true);
                    mAdapter.addMoreData(bean.getData().getList());
                }
                // Uses the adapter's total row count rather than this response, so an empty later
                // page still leaves earlier rows showing.
                if (mAdapter.getData().size()==0){
                    llNodata.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else {
                    llNodata.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // When the server reports no next page, load-more is turned off. A later refresh
                // that reports another page turns it back on.
                if (bean.getPaginated().isHasNextPage()) {
                    refreshLayout.resetNoMoreData();
                } else {//显示加载完毕
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

            }

            @Override
            protected void _onError(String message) {
                if (Page.page == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    // Undoes the increment from onLoadMore. For example, if a request for page 3
                    // fails, Page returns to 2, so the next load-more asks for page 3 again.
                    Page.page--;
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    private void initRecyclerView() {
        //自定义 Adapter
        mAdapter = new BGARecyclerViewAdapter<MyCouponBean.ListBean>(recyclerView, R.layout.i_coupon_unuse) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, MyCouponBean.ListBean model) {
                // For type "C01", ".00" is removed and "￥" and the name are appended, e.g. "10.00"
                // becomes "10￥" plus the name. For other types, the digits before "." are parsed
                // and "折" is appended, e.g. "8.50" becomes "8折". A non-numeric value throws
                // NumberFormatException.
                if ("C01".equals(model.getCoupon_type())){
                    helper.setText(R.id.tv_num, model.getCoupon_value().replace(".00","")+"￥"+model.getName());

                }else {
                    int myvalue = Integer.parseInt(StringUtils.substringBefore(model.getCoupon_value(),"."));
                    helper.setText(R.id.tv_num, myvalue  + "折".replace(".00","")+model.getName());
                }

                helper.setText(R.id.tv_tishi, "购买课程满" + model.getUse_condition_fee() + "元使用");
                // valid_from and valid_to are read as seconds, multiplied by 1000 to get
                // milliseconds, formatted as yyyy.MM.dd and joined with "-".
                helper.setText(R.id.tv_time, "有效期：" + TimeUtil.formatData("yyyy.MM.dd", Long.decode(model.getValid_from()) * 1000) + "-" + TimeUtil.formatData("yyyy.MM.dd", Long.decode(model.getValid_to()) * 1000));
            }

            @Override
            public BGARecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return super.onCreateViewHolder(parent, viewType);
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * Fetches the member info without a loading indicator and stores it in shared preferences
     * under "sp_key_member_info".
     */
    private void getUserBasicInfo() {
        ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false).setObservable(mHttpRepository.getUserBasicInfo(mRequest)).execute(new DefaultSubscriber<MemberInfo>() {

            @Override
            public void onNext(MemberInfo memberInfo) {
                super.onNext(memberInfo);
                //保存个人信息
                SPUtils.setSharedObjectData(getActivity(), "sp_key_member_info", memberInfo);
            }

        });


    }


    @Override
    public void onResume() {
        super.onResume();

    }
}
