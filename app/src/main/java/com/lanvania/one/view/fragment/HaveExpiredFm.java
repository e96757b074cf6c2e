/*
 * Shows a paged list of coupons in a pull-to-refresh list, with a no-data row when the list is
 * empty. initView finds the list, sets the refresh and load-more listeners, starts at page 1 with
 * 20 items, creates the adapter and makes the first request. load posts the page and a type to the
 * coupon API through RxManager. A reply for page 1 replaces the adapter's data, later pages are
 * appended, and the refresh layout is told whether more pages exist. A failed load-more steps the
 * page number back, so the next pull asks for the same page.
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

public class HaveExpiredFm extends BaseFragment {
    private HttpRepository mHttpRepository;
    private GetContentListRequest mRequest;

    private View view;
    RecyclerView recyclerView;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Holds the subscriptions made by load.
     */
    RxManager mRxManage = new RxManager();
    /**
     * Shared page cursor: the refresh listener resets it to 1, load-more increments it, and both
     * reply callbacks branch on it.
     */
    Pagination Page;
    Unbinder unbinder;

    int num;

    /**
     * RecyclerView的Adapter
     */
    private BGARecyclerViewAdapter<MyCouponBean.ListBean> mAdapter;

    public static HaveExpiredFm newInstance(Intent intent) {
        return new HaveExpiredFm();
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_discout, null, false);
        return view;
    }

    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        initView();
    }

    /**
     * Page and mAdapter are created before load, which reads Page when building the request and
     * uses mAdapter in its reply.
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
                // Pull-down restarts at page 1, so its reply replaces the list instead of adding
                // to it.
                Page.page = 1;
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //上拉加载
                Page.page++;
                // The page number is raised before the request, and _onError lowers it again if
                // the request fails.
                load();
            }
        });
    }

    private void load() {
        // The body is JSON with the pagination info from Page and a fixed type of 3, sent as UTF-8
        // application/json.
        JSONObject result = new JSONObject();
        try {
            result.put("pagination", Page.getPageInfo());
            result.put("type", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                result.toString());
        mRxManage.addSubscription(Api.getDefault().getMyCoupon(requestBody), new RxSubscriber<ResponseInfo<MyCouponBean>>(getActivity(), false) {
            @Override
            protected void _onNext(ResponseInfo<MyCouponBean> bean) {
                // Page.page is read after the reply arrives: page 1 replaces the data and ends the
                // refresh, and any other page ends the load-more and appends.
                if (Page.page == 1) {
                    mAdapter.setData(bean.getData().getList());
                    refreshLayout.finishRefresh(true);
                } else {
                    refreshLayout.finishLoadMore(true);
                    mAdapter.addMoreData(bean.getData().getList());
                }
                // Emptiness is checked on the adapter's whole data after merging, so an empty
                // later page does not show the no-data row while earlier items remain.
                if (mAdapter.getData().size() == 0){
                    llNodata.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else{
                    llNodata.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                //下拉加载完毕
                if (bean.getPaginated().isHasNextPage()) {
                    refreshLayout.resetNoMoreData();//恢复上拉状态
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();//完成加载并标记没有更多数据

                }
            }

            @Override
            protected void _onError(String message) {
                if (Page.page == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    // Example: a load-more on page 3 raises Page.page to 4. If that request fails
                    // it drops back to 3, so the next pull requests page 4 again.
                    Page.page--;
                    refreshLayout.finishLoadMore(false);//刷新失败
                }
            }
        });
    }

    private void initRecyclerView() {
        mAdapter = new BGARecyclerViewAdapter<MyCouponBean.ListBean>(recyclerView, R.layout.i_coupon_be_overdue) {

            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, MyCouponBean.ListBean model) {
                // Coupons of type "C01" show the value with ".00" removed, then the currency sign,
                // then the name, so "50.00" becomes "50￥" followed by the name.
                if ("C01".equals(model.getCoupon_type())) {
                    helper.setText(R.id.tv_num, model.getCoupon_value().replace(".00", "") + "￥" + model.getName());
                } else {
                    // Other coupons show the whole-number part of the value followed by 折, so
                    // "8.50" becomes "8折" followed by the name.
                    int number = Integer.parseInt(StringUtils.substringBefore(model.getCoupon_value(), "."));
                    helper.setText(R.id.tv_num, String.valueOf(number) + "折".replace(".00", "") + model.getName());
                }
                helper.setText(R.id.tv_tishi, "购买课程满" + model.getUse_condition_fee() + "元使用");
                // Validity start and end are read as seconds, multiplied by 1000 into
                // milliseconds, formatted as yyyy.MM.dd and joined by a dash.
                helper.setText(R.id.tv_time, "有效期：" + TimeUtil.formatData("yyyy.MM.dd", Long.decode(model.getValid_from()) * 1000) + "-" + TimeUtil.formatData("yyyy.MM.dd", Long.decode(model.getValid_to()) * 1000));
            }

            @Override
            public BGARecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return super.onCreateViewHolder(parent, viewType);
            }
        };
        // A LinearLayoutManager in its default vertical orientation lays out the coupons.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Fetches the member's basic info without a loading indicator and saves it through SPUtils
     * under the key sp_key_member_info. It relies on mHttpRepository and mRequest set in initView.
     */
    private void getUserBasicInfo() {
        ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false)
                .setObservable(mHttpRepository.getUserBasicInfo(mRequest))
                .execute(new DefaultSubscriber<MemberInfo>() {
                    @Override
                    public void onNext(MemberInfo memberInfo) {
                        super.onNext(memberInfo);
                        SPUtils.setSharedObjectData(getActivity(), "sp_key_member_info", memberInfo);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
