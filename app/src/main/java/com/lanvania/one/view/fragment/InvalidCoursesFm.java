/*
 * Shows a paged list of package items loaded from the getMySetmealFail endpoint, with
 * pull-to-refresh and load-more. initView wires the refresh listeners, creates the shared
 * Pagination, builds the adapter and calls load. Each load posts the pagination as JSON, and its
 * subscriber either replaces or appends rows depending on Page.page, switches between the list and
 * the empty view, and enables or ends load-more. The refresh handler resets Page.page and the
 * load-more handler advances it before calling load; onDestroyView cancels pending requests before
 * unbinding views.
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

@SuppressLint("ValidFragment")
public class InvalidCoursesFm extends BaseFragment {
    /**
     * Built in initRecyclerView, which runs before the first load, so the response callbacks
     * always find it non-null.
     */
    private BGARecyclerViewAdapter<MySetmealBean.ListBean> adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    private HttpRepository mHttpRepository;
    private GetContentListRequest mRequest;
    private Unbinder unbinder;
    private View view;
    /**
     * Current page shared by the two refresh listeners and the response callbacks; the callbacks
     * read it to choose between replacing and appending rows.
     */
    Pagination Page;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Collects every load subscription so that onDestroyView can cancel all of them with one call.
     */
    RxManager mRxManage = new RxManager();
    public InvalidCoursesFm() {
    }

    public static InvalidCoursesFm newInstance() {
        return new InvalidCoursesFm();
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout params declared on the layout's root are
        // not applied here.
        view=inflater.inflate(R.layout.f_class_times,null,false);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        init();
        initView();
    }

    protected void init() {
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();

    }
    /**
     * initRefresh runs before Page exists, which works only because the listeners read Page when
     * they fire, not when they are registered.
     */
    protected void initView() {
        initRefresh();
        // Created before load because load reads Page.getPageInfo immediately.
        Page=new Pagination(1,20);
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
        initRecyclerView();
        load();

    }

    private void load(){
        JSONObject jsonObject=new JSONObject();
        try {
            // The request body is {"pagination": ...}; if the put fails, the error is only printed
            // and an empty object is sent.
            jsonObject.put("pagination",Page.getPageInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonObject.toString());
        mRxManage.addSubscription(
                Api.getDefault().getMySetmealFail(body),
                new RxSubscriber<ResponseInfo<MySetmealBean>>(getActivity(), false) {
                    @Override
                    protected void _onNext(ResponseInfo<MySetmealBean> bean) {
                        // Page 1 replaces the rows and closes the header; later pages append and
                        // close the footer. For example, after a refresh, 20 rows replace the
                        // list, and a load-more for page 2 grows it to 40.
                        if (Page.page==1){
                            adapter.setData(bean.getData().getList());
                            refreshLayout.finishRefresh(true);
                        }else {
                            refreshLayout.finishLoadMore(true);
                            adapter.addMoreData(bean.getData().getList());
                        }
                        // Checks the adapter's total, so an empty later page still leaves earlier
                        // rows visible.
                        if (adapter.getData().size()==0){
                            llNodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }else {
                            llNodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        // resetNoMoreData re-enables load-more, for example after a refresh once
                        // the end had been reached; finishLoadMoreWithNoMoreData stops further
                        // load-more requests.
                        if (bean.getPaginated().isHasNextPage()){
                            refreshLayout.resetNoMoreData();
                        }else{
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // The footer or header is closed as failed on the same page rule, so the
                        // spinner stops on a network error; a failed later page is stepped back.
                        if (Page.page==1){
                            refreshLayout.finishRefresh(false);
                        }else{
                            // If page 2 fails, Page.page returns to 1, so the next load-more
                            // requests page 2 again.
                            Page.page -= 1;
                            refreshLayout.finishLoadMore(false);
                        }
                    }
                }
        );
    }
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Set before load so that _onNext takes the replace branch.
                Page.page = 1;
                load();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before load so that the request asks for the next page and the response
                // is appended.
                Page.page += 1;
                load();

            }
        });
    }

    private void initRecyclerView() {
        adapter = new BGARecyclerViewAdapter<MySetmealBean.ListBean>(recyclerView, R.layout.i_invalid_courses) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, final MySetmealBean.ListBean model) {
                // Codes 2 and 3 show the same label; any other code sets no text on tv_type.
                switch (model.getTypeSerialNumber()) {
                    case 1:
                        helper.setText(R.id.tv_type, "限时");
                        break;
                    case 2:
                        helper.setText(R.id.tv_type, "次卡");
                        break;
                    case 3:
                        helper.setText(R.id.tv_type, "次卡");
                        break;
                    case 4:
                        helper.setText(R.id.tv_type, "赠送卡");
                        break;
                    case 5:
                        helper.setText(R.id.tv_type, "邀请");
                        break;
                    case 6:
                        helper.setText(R.id.tv_type, "兑换");
                        break;
                    default:
                        break;
                }
                helper.setText(R.id.tv_leixing, model.getProd_name());
                helper.setText(R.id.tv_num, "剩余" + model.getNum() + "次");
                // Both times are decoded with Long.decode, so a non-numeric value throws. They are
                // multiplied by 1000, which treats them as seconds; for example, "1000" becomes
                // 1000000 ms.
                helper.setText(R.id.tv_time, "有效期：" + TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.decode(model.getInsert_time())*1000)
                        + "至" + TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.decode(model.getEndTime())*1000));
                TextView tv_mingxi = helper.getView(R.id.tv_mingxi);
                // The listener is set on every bind, replacing the one from a recycled row, so
                // each click opens the details for the current row's prod_id.
                tv_mingxi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyClassTimeDetailsAct.startAction(getActivity(), model.getProd_id());
                    }
                });

            }

        };
        // A vertical linear layout gives one card per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view references when the view is destroyed, so the requests
        // still running are dropped first.
        mRxManage.clear();
        // Runs after mRxManage.clear so that no cancelled callback touches the bound views once
        // they are released.
        unbinder.unbind();
    }
}
