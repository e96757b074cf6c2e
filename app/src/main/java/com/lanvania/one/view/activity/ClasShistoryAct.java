/*
 * Shows a paged list of appointments filtered by the type passed through startAction, with
 * pull-to-refresh and load-more from a SmartRefreshLayout. initViews creates a 20-item Pagination
 * and requests page 1, and initRefresh wires both gestures to the same presenter call. Results
 * arrive in getAppointListSuccess or getAppointListFail, which read Page.page to choose between
 * replacing and appending and to decide which spinner to stop. The screen registers on EventBus in
 * initView and unregisters in onDestroy, and a "ClassDetailsAct" event reloads from page 1.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvania.framework.Presenter.BaseaActivity;
import com.lanvania.framework.Presenter.MateriaLevelList;
import com.lanvania.framework.Presenter.MaterialLevelPresenter;
import com.lanvania.framework.Presenter.MaterislLevelContract;
import com.lanvania.framework.Presenter.Pagination;
import com.lanvania.one.R;
import com.lanvania.one.adapter.NexTextClassaApt;
import com.lanvania.one.view.widget.ExpandListView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

public class ClasShistoryAct extends BaseaActivity<MaterialLevelPresenter> implements MaterislLevelContract.View {
    @BindView(R.id.back_img)
    LinearLayout back_img;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.newListView)
    ExpandListView newListView;
    @BindView(R.id.ll_nodata)
    LinearLayout noDataView;
    /**
     * Filter sent as the first argument of every getAppointList call and passed to the adapter
     * with each page.
     */
    private String type = "";
    NexTextClassaApt classListAdapter;
    /**
     * Shared by the refresh, load-more and event handlers and by the result callbacks; page 1
     * means replace, higher means append.
     */
    Pagination Page;


    public static void startAction(Context mContext, String type) {
        Intent intent = new Intent(mContext, ClasShistoryAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        SetStatusBarColor(Color.parseColor("#FAFAFA"));
        return R.layout.act_myallclass;
    }

    @Override
    public void initView() {
        // Paired with unregister in onDestroy; without this registration onEventMainThread would
        // never be called.
        EventBus.getDefault().register(this);
        initViews();
        initRefresh();
    }

    @OnClick({R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    protected void initViews() {
        type = getIntent().getStringExtra("type");
        Page = new Pagination(1, 20);
        classListAdapter = new NexTextClassaApt(this);
        newListView.setAdapter(classListAdapter);
        load();

    }
    /**
     * 下拉刷新、上拉加载更多
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Page.page = 1;
                // Every call from this screen passes empty strings for the presenter's two middle
                // arguments.
                mPresenter.getAppointList(type, "", "", Page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Increments before requesting; getAppointListFail undoes it when the request
                // fails.
                Page.page++;
                mPresenter.getAppointList(type, "", "", Page);
            }
        });
    }

    private void load() {
        mPresenter.getAppointList(type, "", "", Page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /***
     * 接收事件
     */
    public void onEventMainThread(String position) {
        switch (position) {
            case "ClassDetailsAct":
                // Resets to page 1 so the success callback clears the old rows, just as a
                // pull-down does.
                Page.page = 1;
                mPresenter.getAppointList(type, "", "", Page);
                break;
        }
    }

    @Override
    public void getAppointListSuccess(MateriaLevelList materiaLevelList) {
        if (Page.page == 1) {
            classListAdapter.clearData();
            // A null or empty first page swaps the list for the empty view; otherwise the list is
            // shown.
            noDataView.setVisibility(materiaLevelList.getList() == null || materiaLevelList.getList().size() == 0 ? View.VISIBLE : View.GONE);
            newListView.setVisibility(materiaLevelList.getList() == null || materiaLevelList.getList().size() == 0 ? View.GONE : View.VISIBLE);
            // Ends the refresh spinner as successful; for later pages the load-more footer is
            // ended instead.
            refreshLayout.finishRefresh(true);
        } else {
            refreshLayout.finishLoadMore(true);
        }
        // Appends with the current type; after the page-1 clear this becomes the whole list.
        classListAdapter.addData(materiaLevelList,type);
    }

    @Override
    public void getAppointListFail() {
        // A failed refresh leaves page at 1 and only stops the refresh spinner.
        if (Page.page == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            // the failed page is asked for again by the next load-more
            Page.page--;
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Part of the shared contract; this screen only calls getAppointList, so these stay empty.
     */
    @Override
    public void getTeacherComenListSuccess(MateriaLevelList materiaLevelList) {

    }

    @Override
    public void getTeacherComenListFail() {

    }

    @Override
    public void getMateriaLevelSuccess(MateriaLevelList materiaLevelList) {

    }

    @Override
    public void getMateriaLevelFail() {

    }

    @Override
    public void getAllMateriaSuccess(MateriaLevelList materiaLevelList) {

    }

    @Override
    public void getAllMateriaFail() {

    }
}
