/*
 * Shows the user's orders in a paged RecyclerView with pull-to-refresh and load-more. The
 * presenter's requsetData(Page) answers through requsetDataSuccess or requsetDataFail, which use
 * Page.page to choose between replacing the list on page 1 and appending. Refresh sets page to 1
 * and load-more increments it before asking; the response's hasNextPage flag decides whether
 * load-more stays available. Each row shows the order time, a payment-status label, product name,
 * validity months and amount.
 */
package com.lanvania.one.view.activity;

import android.graphics.Color;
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
import com.lanvania.framework.Presenter.MyOrderBean;
import com.lanvania.framework.Presenter.MyOrderContract;
import com.lanvania.framework.Presenter.MyOrderPresenter;
import com.lanvania.framework.Presenter.Pagination;
import com.lanvania.framework.net.retrofit.response.ResponseInfo;
import com.lanvania.one.R;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.TimeUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class MyOrderAct extends BaseaActivity<MyOrderPresenter> implements MyOrderContract.View {
    RecyclerView recyclerView;
    @BindView(R.id.back_img)
    LinearLayout back_img;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Created in initView as Pagination(1, 20); only its page field is changed here.
     */
    Pagination Page;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    private BGARecyclerViewAdapter<MyOrderBean.ListBean> adapter;
    private HttpRepository mHttpRepository;
    private GetContentListRequest mRequest;

    @Override
    public int getLayoutId() {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        return R.layout.act_myorder;
    }

    @Override
    public void initView() {
        // Listeners are set before Page exists; they read Page only when fired, after initView has
        // finished.
        initRefresh();
        Page = new Pagination(1, 20);
        // Looked up by hand rather than bound, and must be set before initRecyclerView since the
        // adapter constructor takes it.
        recyclerView = findViewById(R.id.recyclerView);
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
        initRecyclerView();
      // The first request goes out only after the adapter is attached, because the success
      // callback writes into it.
      mPresenter.requsetData(Page);

    }


    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Page.page = 1;
              mPresenter.requsetData(Page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Page.page++;
              mPresenter.requsetData(Page);
            }
        });
    }

    private void initRecyclerView() {
        adapter = new BGARecyclerViewAdapter<MyOrderBean.ListBean>(recyclerView, R.layout.i_order) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, MyOrderBean.ListBean model) {
                // insert_time is parsed with Long.decode as seconds and multiplied by 1000 to get
                // milliseconds, e.g. "120" becomes 120000.
                helper.setText(R.id.tv_time, TimeUtil.formatData(TimeUtil.dateFormat,(Long.decode(model.getInsert_time()) * 1000)));//下单时间
                // Paid status codes map to labels: 0 unpaid, 1 paid, 2 refunded, 7 refunding, 8
                // payment failed, 9 paying; any other code sets no text on tv_type.
                if ("0".equals(model.getPaid_status())) {
                    helper.setText(R.id.tv_type, "未支付");
                }
                if ("1".equals(model.getPaid_status())) {
                    helper.setText(R.id.tv_type, "已支付");
                }
                if ("2".equals(model.getPaid_status())) {
                    helper.setText(R.id.tv_type, "已退款");
                }
                if ("7".equals(model.getPaid_status())) {
                    helper.setText(R.id.tv_type, "退款中");
                }
                if ("8".equals(model.getPaid_status())) {
                    helper.setText(R.id.tv_type, "支付失败");
                }
                if ("9".equals(model.getPaid_status())) {
                    helper.setText(R.id.tv_type, "支付中");
                }
                helper.setText(R.id.tv_name, model.getProd_name());
                // e.g. valid_month "12" shows 有效期12月.
                helper.setText(R.id.tv_mon, "有效期" + model.getValid_month() + "月");
                // An empty or null fee shows a single space instead of a ¥ amount.
                helper.setText(R.id.tv_orderjine, !TextUtils.isEmpty(model.getPaid_fee()) && model.getPaid_fee() != null ?"¥" + model.getPaid_fee():" ");//金额
            }
        };

        // A fixed size lets the list skip re-measuring itself when adapter contents change; nested
        // scrolling is off so scroll events are not passed to parent views.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void requsetDataSuccess(ResponseInfo<MyOrderBean> bean) {
        // Page 1 replaces all rows with setData; later pages append with addMoreData.
        if (Page.page==1) {
            adapter.setData(bean.getData().getList());
            refreshLayout.finishRefresh(true);
        } else{
            refreshLayout.finishLoadMore(true);
            adapter.addMoreData(bean.getData().getList());
        }

        // The empty check uses the adapter's whole data after the merge, so an empty later page
        // does not hide earlier rows.
        if (adapter.getData().size() == 0) {
            llNodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            llNodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // With more pages, resetNoMoreData re-enables load-more after an earlier end; otherwise
        // finishLoadMoreWithNoMoreData stops further load-more until reset.
        if (bean.getPaginated().isHasNextPage()) {
            refreshLayout.resetNoMoreData();
        } else refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void requsetDataFail() {
        // A failed first page leaves page at 1 and keeps the rows already shown.
        if (Page.page == 1)
            refreshLayout.finishRefresh(false);
        else {
            // the failed page is asked for again by the next load-more
            Page.page--;
            refreshLayout.finishLoadMore(false);

        }
    }



    @OnClick(R.id.back_img)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            default:
                break;
        }
    }
}
