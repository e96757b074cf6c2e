/*
 * Shows a paged list of coupons in a pull-to-refresh RecyclerView, with an empty-state layout when
 * there are none. initView builds the refresh listeners, the Pagination, the adapter, and then
 * calls load for page 1. Each load posts the current page with type 2 to getMyCoupon, and its
 * callback uses the shared Page.page to decide between replacing and appending rows. Refresh and
 * load-more only change Page.page and call load again. Subscriptions go into mRxManage, which
 * onDestroyView clears before the ButterKnife bindings are released.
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

public class USEDFm extends BaseFragment {
    private View view;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Page starts at page 1 with a size of 20. Refresh sets it back to 1, and load-more adds one
     * before calling load.
     */
    Pagination Page;
    private BGARecyclerViewAdapter<MyCouponBean.ListBean> mAdapter;
    private HttpRepository mHttpRepository;
    private GetContentListRequest mRequest;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    /**
     * Not annotated, so ButterKnife leaves it alone; initView finds it in the inflated view
     * instead.
     */
    RecyclerView recyclerView;
    Unbinder unbinder;
    /**
     * Holds every request subscription started by load, so one clear call in onDestroyView covers
     * them all.
     */
    RxManager mRxManage = new RxManager();
    int num;

    public static USEDFm newInstance(Intent intent) {
        return new USEDFm();
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in the field because initView looks up recyclerView in this same tree. With a
        // null root, the layout_* attributes on the layout's root element are not applied here.
        view = inflater.inflate(R.layout.f_discout, null, false);
        return view;
    }

    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        initView();
    }

    /**
     * Page and mAdapter must exist before load, because load reads Page.page and its callback
     * writes to mAdapter. That is why initRecyclerView comes before the first load.
     */
    void initView() {
        recyclerView = view.findViewById(R.id.recyclerView);
        initRefresh();
        Page = new Pagination(1, 20);
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
        initRecyclerView();
        // The first request goes out with page 1, so its reply takes the setData branch and
        // replaces any existing rows.
        load();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes the reply replace the whole list rather than append
                // to it.
                Page.page = 1;
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, after page 1 this asks for page 2. If that request fails, _onError
                // steps it back to 1.
                Page.page++;
                load();
            }
        });
    }


    /**
     * 请求优惠考列表
     */
    private void load() {
        // If a put throws, the exception is only printed, and the body still goes out with
        // whatever keys were added before it.
        JSONObject result = new JSONObject();
        try {
            result.put("pagination", Page.getPageInfo());
            // The page info is sent with type 2 as a JSON body.
            result.put("type", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent with a JSON content type, and the string is encoded as UTF-8 as the charset says.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result.toString());
        mRxManage.addSubscription(Api.getDefault().getMyCoupon(requestBody),
                new RxSubscriber<ResponseInfo<MyCouponBean>>(getActivity(), false) {

                    @Override
                    protected void _onNext(ResponseInfo<MyCouponBean> bean) {
                        // Page 1 replaces the list and ends the refresh. Later pages append and
                        // end the load-more.
                        if (Page.page == 1) {
                            // bean.getData() must be non-null here and in the append branch, since
                            // getList is called on it directly.
                            mAdapter.setData(bean.getData().getList());
                            refreshLayout.finishRefresh(true);
                        } else {
                            refreshLayout.finishLoadMore(true);
                            mAdapter.addMoreData(bean.getData().getList());
                        }
                        // Checks the adapter's whole list, not just this page, so an empty later
                        // page keeps the list visible.
                        if (mAdapter.getData().size() == 0) {
                            // The empty view and the list are always switched together, so exactly
                            // one of them is visible after each successful reply.
                            llNodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            llNodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        // Without a next page, load-more is disabled until a page reports more
                        // data again.
                        if (bean.getPaginated().isHasNextPage()) {
                            // Needed after a refresh that follows an exhausted list. Otherwise
                            // load-more would stay disabled even though the server reports more
                            // pages.
                            refreshLayout.resetNoMoreData();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Only ends the spinner that matches the request. A failed later page is
                        // stepped back, so the next load more asks for it again.
                        if (Page.page == 1) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            // Keeps Page.page pointing at the last page that loaded successfully.
                            // A failed page 1 is left unchanged, so the next refresh asks for page
                            // 1 again.
                            Page.page--;
                            refreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }


    private void initRecyclerView() {
        // Each row is inflated from i_coupon_use, and fillData fills in three text views per
        // coupon.
        mAdapter = new BGARecyclerViewAdapter<MyCouponBean.ListBean>(recyclerView, R.layout.i_coupon_use) {
            @Override
            protected void fillData(final BGAViewHolderHelper helper, int position, MyCouponBean.ListBean model) {
                // For C01, "20.00" shows as "20￥" followed by the name.
                if ("C01".equals(model.getCoupon_type())){
                    helper.setText(R.id.tv_num, model.getCoupon_value().replace(".00", "") + "￥"+model.getName());
                }else {
                    // For other types, "8.50" keeps only the part before ".", giving 8 and then
                    // "8折". A non-numeric prefix makes parseInt throw.
                    int number = Integer.parseInt(StringUtils.substringBefore(model.getCoupon_value(),"."));
                    helper.setText(R.id.tv_num, String.valueOf(number) + "折".replace(".00", "")+model.getName());
                }
                // The minimum fee is inserted exactly as the server sent it, with no number
                // formatting.
                helper.setText(R.id.tv_tishi, "购买课程满" + model.getUse_condition_fee() + "元使用");

                // valid_from and valid_to are second counts: Long.decode("120") * 1000 gives
                // 120000 ms. Long.decode also reads a "0x" prefix as hex and a leading 0 as octal.
                helper.setText(R.id.tv_time, "有效期：" + TimeUtil.formatData("yyyy.MM.dd", Long.decode(model.getValid_from()) * 1000) + "-" + TimeUtil.formatData("yyyy.MM.dd", Long.decode(model.getValid_to()) * 1000));

            }

            @Override
            public BGARecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return super.onCreateViewHolder(parent, viewType);
            }

        };
        // The default LinearLayoutManager lays rows out in a vertical list.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
    }

    private void getUserBasicInfo() {
        ((LoadingUseCaseExecutor) getUseCaseExecutor())
                .setShowLoading(false)
                .setObservable(mHttpRepository.getUserBasicInfo(mRequest))
                .execute(new DefaultSubscriber<MemberInfo>() {

                    @Override
                    public void onNext(MemberInfo memberInfo) {
                        super.onNext(memberInfo);
                        // Stores the member info under "sp_key_member_info".
                        SPUtils.setSharedObjectData(getActivity(), "sp_key_member_info", memberInfo);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills refreshLayout and llNodata from the root view. The returned unbinder is kept so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the subscriptions started by load before unbind sets the bound views to null.
        mRxManage.clear();
        unbinder.unbind();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


}
