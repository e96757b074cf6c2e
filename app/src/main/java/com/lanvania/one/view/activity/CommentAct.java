/*
 * Shows the teacher comments for one appointment, whose id comes in through the intent, loaded
 * through MaterialLevelPresenter in pages of 20 with pull-to-refresh and load-more. initView
 * registers with EventBus, reads the id, attaches CommentApt and loads page 1. The refresh and
 * load-more listeners change the shared Page before each request. The list and empty-view handling
 * on this screen is in getAppointListSuccess and getAppointListFail; the other presenter callbacks
 * are empty. A String event "ClassDetailsAct" posted on EventBus reloads page 1. Registration is
 * undone in onDestroy.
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
import com.lanvania.one.adapter.CommentApt;
import com.lanvania.one.view.widget.ExpandListView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

/**
 * 教师评价页面
 */
public class CommentAct extends BaseaActivity<MaterialLevelPresenter> implements MaterislLevelContract.View {

    @BindView(R.id.back_img)
    LinearLayout back_img;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.newListView)
    ExpandListView newListView;
    @BindView(R.id.ll_nodata)
    LinearLayout noDataView;

    Pagination Page;
    private String appoint_id;
    CommentApt commentAdapter;

    /**
     * NEW_TASK lets a context that is not an activity start this screen. CLEAR_TOP removes any
     * activities above an instance of CommentAct that is already in the task.
     */
    public static void startAction(Context mContext, String appoint_id) {
        Intent intent = new Intent(mContext, CommentAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("appoint_id", appoint_id);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        SetStatusBarColor(Color.parseColor("#FAFAFA"));
        return R.layout.act_comment;
    }

    @Override
    public void initView() {
        // Registered before the first load and unregistered in onDestroy. The two calls must stay
        // paired, or EventBus keeps a reference to this activity.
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
        // The appointment id and Page are set before load(), because the first request uses both.
        appoint_id = getIntent().getStringExtra("appoint_id");
        Page = new Pagination(1, 20);
        commentAdapter = new CommentApt(this);
        newListView.setAdapter(commentAdapter);
        load();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Page.page = 1;
                // The appointment id goes with every page request, including refresh and
                // load-more.
                mPresenter.getTeacherComenList(appoint_id, Page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Page.page++;
                mPresenter.getTeacherComenList(appoint_id, Page);
            }
        });
    }

    private void load() {
        mPresenter.getTeacherComenList(appoint_id, Page);
    }


    // 此方法在主线程中执行
    public void onEventMainThread(String position) {
        // Only the string "ClassDetailsAct" triggers a reload from page 1. Any other string is
        // ignored.
        switch (position) {
            case "ClassDetailsAct":
                Page.page = 1;
                mPresenter.getTeacherComenList(appoint_id, Page);
                break;
        }
    }

    @Override
    public void getAppointListSuccess(MateriaLevelList materiaLevelList) {
        // Page 1 clears the adapter and sets the empty-view and list visibility from this response
        // alone. A null or empty list shows the no-data view. Later pages only end the load-more
        // indicator.
        if (Page.page == 1) {
            commentAdapter.clearData();
            noDataView.setVisibility(materiaLevelList.getList() == null || materiaLevelList.getList().size() == 0 ? View.VISIBLE : View.GONE);
            newListView.setVisibility(materiaLevelList.getList() == null || materiaLevelList.getList().size() == 0 ? View.GONE : View.VISIBLE);
            refreshLayout.finishRefresh(true);
        } else {
            refreshLayout.finishLoadMore(true);
        }
        // Runs on both branches, so page 1 replaces the rows (after clearData) and later pages add
        // to them.
        commentAdapter.addData(materiaLevelList);
    }

    @Override
    public void getAppointListFail() {
        // Only the matching indicator is stopped. Page keeps its value, so the next load-more goes
        // on from it.
        if (Page.page == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy(), matching the register call in initView.
        EventBus.getDefault().unregister(this);
    }

}
