/*
 * Shows the member's purchased class-time packages as a paged list with pull-to-refresh and
 * load-more. initView wires the refresh listeners, creates the paging state and the adapter, then
 * calls load(), which posts the current page as JSON and fills or extends the adapter in the
 * callback. The shared Page.page value connects everything: the listeners change it, and the
 * callbacks read it to decide between replacing rows and appending them, and to decide which
 * refresh animation to end. Each row shows a type badge, remaining count and validity range, plus
 * a link that opens the package's detail screen.
 */
package com.lanvania.one.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.lanvania.framework.Presenter.Api;
import com.lanvania.framework.Presenter.MySetmealBean;
import com.lanvania.framework.Presenter.Pagination;
import com.lanvania.framework.Presenter.RxManager;
import com.lanvania.framework.Presenter.RxSubscriber;
import com.lanvania.framework.net.retrofit.response.ResponseInfo;
import com.lanvania.framework.view.fragment.BaseFragment;
import com.lanvania.one.R;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.TimeUtil;
import com.lanvania.one.view.activity.MyClassTimeDetailsAct;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课时
 *
 */

@SuppressLint("ValidFragment")
public class ClassTimesFm extends BaseFragment {
    private View view;
    private Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    /**
     * Current page state, moved by the refresh listeners and read by both load() callbacks, so it
     * must exist before the first load() runs.
     */
    Pagination Page;

    private GetContentListRequest mRequest;
    private HttpRepository mHttpRepository;
    /**
     * Backing list for the rows; it must be built before load(), because _onNext writes into it
     * without a null check.
     */
    private BGARecyclerViewAdapter<MySetmealBean.ListBean> adapter;

    /**
     * Holds every running request so onDestroyView can drop them all at once.
     */
    RxManager mRxManage = new RxManager();

    @SuppressLint("ValidFragment")
    public ClassTimesFm() {

    }

    public static ClassTimesFm newInstance() {
        return new ClassTimesFm();
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so the layout's root params are not resolved against a container;
        // BaseFragment receives the view through the return value.
        view = inflater.inflate(R.layout.f_class_times, null, false);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come after super.onCreateView, which supplies the inflated root; the
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        initView();
    }

    /**
     * Listeners are attached first, but they only fire on user gestures, so creating Page
     * afterwards is fine; the adapter must exist before load() because its callback uses it.
     */
    protected void initView() {
        initRefresh();
        Page = new Pagination(1, 20);
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
        initRecyclerView();
        load();
    }

    private void load() {
        // The request body carries only the pagination info under "pagination"; if building the
        // JSON fails, an empty object is still sent.
        JSONObject result = new JSONObject();
        try {
            result.put("pagination", Page.getPageInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                result.toString());
        mRxManage.addSubscription(Api.getDefault().getMySetmeal(requestBody),
                new RxSubscriber<ResponseInfo<MySetmealBean>>(getActivity(), false) {
                    @Override
                    protected void _onNext(ResponseInfo<MySetmealBean> bean) {
                        // Page 1 means a fresh refresh, so the rows are replaced; any other page
                        // appends to what is already shown.
                        if (Page.page == 1) {
                            adapter.setData(bean.getData().getList());
                            refreshLayout.finishRefresh(true);
                        } else {
                            refreshLayout.finishLoadMore(true);
                            adapter.addMoreData(bean.getData().getList());
                        }
                        // The empty check runs after either branch, so a page-1 response with no
                        // items switches to the no-data view, while an empty later page keeps the
                        // earlier rows visible.
                        if (adapter.getData().size() == 0) {
                            llNodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            llNodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        // This re-enables load-more when the server reports further pages, and
                        // otherwise locks the footer so no further page is requested.
                        if (bean.getPaginated().isHasNextPage()) {
                            refreshLayout.resetNoMoreData();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // The same page test decides which pending animation to end as failed;
                        // a failed later page is stepped back so the next load more asks again.
                        if (Page.page == 1) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            Page.page--;
                            refreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from the first page, so the next _onNext replaces the
                // list.
                Page.page = 1;
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request. For example, from page 2 this asks for
                // page 3, and _onError steps it back if that fails.
                Page.page++;
                load();
            }
        });
    }

    /**
     * 列表
     */
    private void initRecyclerView() {
        adapter = new BGARecyclerViewAdapter<MySetmealBean.ListBean>(recyclerView, R.layout.i_myclasstime) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, final MySetmealBean.ListBean model) {
                // Each known type code sets both the badge text and its coloured background; a
                // code outside 1 to 6 sets neither.
                int type= model.getTypeSerialNumber();
                switch (type) {
                    case 1:
                        helper.setText(R.id.tv_type, "限时");
                        helper.getView(R.id.tv_type).setBackgroundResource(R.drawable.circle_99b7f9_4dp);
                        break;
                    case 2:
                        helper.setText(R.id.tv_type, "次卡");
                        helper.getView(R.id.tv_type).setBackgroundResource(R.drawable.circle_f4b740_4dp);
                        break;
                    case 3:
                        helper.setText(R.id.tv_type, "月卡");
                        helper.getView(R.id.tv_type).setBackgroundResource(R.drawable.circle_bca0f5_4dp);
                        break;
                    case 4:
                        helper.setText(R.id.tv_type, "赠送");
                        helper.getView(R.id.tv_type).setBackgroundResource(R.drawable.circle_afdb7a_4dp);
                        break;
                    case 5:
                        helper.setText(R.id.tv_type, "邀请");
                        helper.getView(R.id.tv_type).setBackgroundResource(R.drawable.circle_03c8ff_4dp);
                        break;
                    case 6:
                        helper.setText(R.id.tv_type, "兑换");
                        helper.getView(R.id.tv_type).setBackgroundResource(R.drawable.circle_ef815c_4dp);
                        break;
                }
                helper.setText(R.id.tv_leixing, model.getProd_name());
                helper.setText(R.id.tv_num, "剩余" + model.getNum() + "次");
                // The stored times are parsed with Long.decode and multiplied by 1000, so they are
                // read as seconds and passed on as milliseconds, e.g. "1600000000" becomes
                // 1600000000000.
                helper.setText(R.id.tv_time, "有效期：" + TimeUtil.formatData(TimeUtil.dateFormatYMD,
                        Long.decode(model.getInsert_time()) * 1000) + "至" + TimeUtil.formatData(TimeUtil.dateFormatYMD,
                        Long.decode(model.getEndTime()) * 1000));

                // A new listener is set on every bind, so a recycled row opens the detail screen
                // for the product it currently shows.
                TextView tv_mingxi = helper.getView(R.id.tv_mingxi);
                tv_mingxi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyClassTimeDetailsAct.startAction(getActivity(),model.getProd_id());
                    }
                });
            }
        };

        // A vertical linear list; the adapter was already given recyclerView when it was
        // constructed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound views are cleared, so the requests still running are dropped
        // first and no callback touches them later.
        mRxManage.clear();
        unbinder.unbind();
    }


}
