/*
 * Lists one product's class-time records month by month in a pull-to-refresh list, loading them
 * through MyNewsPresenter. initView reads the product id, wires both pull directions and calls
 * load, which sets the month label to the current month and asks for the first page. Every request
 * takes its month parameter from the tv_month text. Page.page decides whether a result replaces
 * the list (page 1) or is appended to it. Picking a month rewrites the label and restarts from
 * page 1.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.lanvania.framework.Presenter.BaseaActivity;
import com.lanvania.framework.Presenter.MyNewMessageList;
import com.lanvania.framework.Presenter.MyNewsContract;
import com.lanvania.framework.Presenter.MyNewsPresenter;
import com.lanvania.framework.Presenter.Pagination;
import com.lanvania.framework.PullToRefresh.PullToRefreshBase;
import com.lanvania.one.R;
import com.lanvania.one.adapter.MyClassTimeApt;
import com.lanvania.one.util.DateUtils;
import com.lanvania.one.util.PickUtil;
import com.lanvania.one.view.widget.ExpandListView;
import com.lanvania.one.view.widget.MyPullToRefreshScrollView;

public class MyClassTimeDetailsAct extends BaseaActivity<MyNewsPresenter> implements MyNewsContract.View, PullToRefreshBase.OnRefreshListener2 {
    MyClassTimeApt myClassTimeAdapter;

    @BindView(R.id.back_img)
    LinearLayout back_img;
    @BindView(R.id.newListView)
    ExpandListView newListView;
    @BindView(R.id.ll_nodata)
    LinearLayout noDataView;

    @BindView(R.id.pullToRefreshScrollView)
    MyPullToRefreshScrollView pullToRefreshScrollView;
    @BindView(R.id.tv_month)
    TextView tv_month;

    Pagination Page;
    String prod_id;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets any Context, not only an Activity, start this screen;
     * FLAG_ACTIVITY_CLEAR_TOP closes the activities above an instance already running in the task.
     */
    public static void startAction(Context mContext, String prod_id) {
        Intent intent = new Intent(mContext, MyClassTimeDetailsAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("prod_id", prod_id);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        SetStatusBarColor(Color.parseColor("#FAFAFA"));
        return R.layout.act_classdetaile;
    }

    @Override
    public void initView() {
        // Read before any request, since every call passes prod_id.
        prod_id=getIntent().getStringExtra("prod_id");
        pullToRefreshScrollView.setOnRefreshListener(this);
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        initViews();
    }


    public void initViews() {

        Page = new Pagination(1, 20);
        myClassTimeAdapter = new MyClassTimeApt(this);
        newListView.setAdapter(myClassTimeAdapter);
        load();
    }

    private void load() {
        tv_month.setText(DateUtils.getCurrentDate("yyyy年MM月"));
        // The label is changed into the request format: a label shaped yyyy年MM月 loses 月 and has 年
        // turned into a dash, giving yyyy-MM.
        mPresenter.getMyCurrDetail(prod_id,Page,tv_month.getText().toString().trim().replace("年","-").replace("月",""));

    }


    @Override
    public void getMyCurrDetailSuccess(MyNewMessageList newMessageList) {
        pullToRefreshScrollView.onRefreshComplete();
        // On page 1 the old rows are dropped, and the empty view is shown when the list is null or
        // empty. Later pages only append, so an empty later page leaves the visibility as it was.
        if (Page.page == 1) {
            myClassTimeAdapter.clearData();
            noDataView.setVisibility(newMessageList.getList()==null||newMessageList.getList().size()==0 ? View.VISIBLE : View.GONE);
            newListView.setVisibility(newMessageList.getList()==null||newMessageList.getList().size()==0 ? View.GONE : View.VISIBLE);
        }
        myClassTimeAdapter.addData(newMessageList.getList());
    }

    @Override
    public void getMyCurrDetailFail() {
        // Stops the refresh animation; the failed page is asked for again by the next pull-up.
        pullToRefreshScrollView.onRefreshComplete();
        if (Page.page > 1) Page.page--;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Keeps the month already shown; only load() resets it to the current month.
        Page.page=1;
        mPresenter.getMyCurrDetail(prod_id,Page,tv_month.getText().toString().trim().replace("年","-").replace("月",""));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Advanced before the request, so getMyCurrDetailSuccess sees a page above 1 and appends.
        Page.page++;
        mPresenter.getMyCurrDetail(prod_id,Page,tv_month.getText().toString().trim().replace("年","-").replace("月",""));
    }



    @Override
    public void getgetMyNewsSuccess(MyNewMessageList newMessageList) {

    }

    @Override
    public void getgetMyNewsFail() {

    }

    @OnClick({R.id.back_img, R.id.ll_selectMonth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.ll_selectMonth:
                PickUtil.yearPickere01(this, new DatePicker.OnYearMonthPickListener() {


                    @Override
                    public void onDatePicked(String year, String month) {
                        tv_month.setText(year + "年" + month + "月");
                        // Reset so the new month's result replaces the old rows instead of being
                        // appended to them.
                        Page.page=1;
                        mPresenter.getMyCurrDetail(prod_id,Page,tv_month.getText().toString().trim().replace("年","-").replace("月",""));
                    }

                });
                break;
        }
    }

}
