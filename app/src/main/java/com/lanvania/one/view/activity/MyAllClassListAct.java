/*
 * Shows a paged list of entries of one type, fetched with the presenter's getAppointList and
 * rendered by NexTextClasssListApt. The type comes from the launching intent; it is sent with
 * every request and handed to the adapter with each batch of rows. Pull-down resets Page to 1 and
 * pull-up advances it. getAppointListSuccess replaces the rows on page 1 and appends them
 * otherwise, and it decides the empty view only on page 1.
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
import com.lanvania.framework.PullToRefresh.PullToRefreshBase;
import com.lanvania.one.R;
import com.lanvania.one.adapter.NexTextClasssListApt;
import com.lanvania.one.view.widget.ExpandListView;
import com.lanvania.one.view.widget.MyPullToRefreshScrollView;

public class MyAllClassListAct extends BaseaActivity<MaterialLevelPresenter> implements MaterislLevelContract.View, PullToRefreshBase.OnRefreshListener2 {


    @BindView(R.id.back_img)
    LinearLayout back_img;
    @BindView(R.id.pullToRefreshScrollView)
    MyPullToRefreshScrollView pullToRefreshScrollView;
    @BindView(R.id.newListView)
    ExpandListView newListView;

    @BindView(R.id.no_data_view)
    LinearLayout noDataView;



    /**
     * Overwritten in initViews with the extra, which is null if the launcher did not supply one.
     */
    private String type = "";


    /**
     * Shared paging state that the refresh callbacks change and getAppointListSuccess reads to
     * choose between replacing and appending.
     */
    Pagination Page;
    NexTextClasssListApt classListAdapter;

    public static void startAction(Context mContext, String type) {
        Intent intent = new Intent(mContext, MyAllClassListAct.class);
        // CLEAR_TOP removes whatever sits above an existing instance of this screen, and NEW_TASK
        // lets a non-activity Context start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        return R.layout.act_myallclass;
    }

    @Override
    public void initView() {

        pullToRefreshScrollView.setOnRefreshListener(this);
        // BOTH turns on pull-down and pull-up, which are delivered to the two refresh callbacks
        // below.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

        initViews();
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

        // The adapter exists before load, so the success callback has somewhere to put rows.
        classListAdapter = new NexTextClasssListApt(this);
        newListView.setAdapter(classListAdapter);
        load();


    }


    private void load() {
        // The two middle arguments are always empty strings from this screen; only type and Page
        // vary between calls.
        mPresenter.getAppointList(type, "","",Page);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        Page.page = 1;
        mPresenter.getAppointList(type, "","",Page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // E.g. page 1 becomes 2, and on success page 2's rows are added after page 1's.
        Page.page += 1;
        mPresenter.getAppointList(type, "","",Page);

    }

    @Override
    public void getAppointListSuccess(MateriaLevelList materiaLevelList) {
        pullToRefreshScrollView.onRefreshComplete();
        // Page 1 means a fresh load: old rows are dropped and the empty view follows this result
        // alone, so a null or empty list shows noDataView and hides newListView. On later pages an
        // empty result changes nothing visible.
        if (Page.page == 1) {
            classListAdapter.clearData();
            noDataView.setVisibility((materiaLevelList.getList() == null || materiaLevelList.getList().size() == 0) ? View.VISIBLE : View.GONE);
            newListView.setVisibility((materiaLevelList.getList() == null || materiaLevelList.getList().size() == 0) ? View.GONE : View.VISIBLE);

        }
        // type goes with each batch, so the adapter receives the same type the list was requested
        // with.
        classListAdapter.addData(materiaLevelList,type);
    }

    @Override
    public void getAppointListFail() {
        // Ends the spinner so another pull is possible after a failure.
        pullToRefreshScrollView.onRefreshComplete();
        // the failed page is asked for again by the next pull-up
        if (Page.page > 1) Page.page--;
    }

    /**
     * Only getAppointList is called here, so the other contract callbacks do nothing.
     */
    @Override
    public void getMateriaLevelSuccess(MateriaLevelList materiaLevelList) {

    }

    @Override
    public void getMateriaLevelFail() {

    }

    @Override
    public void getTeacherComenListSuccess(MateriaLevelList materiaLevelList) {

    }

    @Override
    public void getTeacherComenListFail() {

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
    }
}
