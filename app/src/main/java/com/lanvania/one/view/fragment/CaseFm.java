/*
 * Shows teachers in a grid for a chosen start time, with pull-to-refresh and load-more. On open
 * and on refresh, the current time is rounded up to the next half-hour boundary and one hour is
 * added, and the presenter is asked for page 1. Load-more asks for the next page at the same
 * nowTime. Choosing a time in SelectBookingCoursesTimeAct under request code 32 restarts at page 1
 * with that time. The presenter answers through getTeacherListSuccess or getTeacherListFail, which
 * use Page.page to choose between clearing and appending and to pick the refresh indicator to
 * close.
 */
package com.lanvania.one.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvania.framework.Presenter.BasesFragment;
import com.lanvania.framework.Presenter.MateriaLevelList;
import com.lanvania.framework.Presenter.Pagination;
import com.lanvania.framework.Presenter.TeacherListPresenter;
import com.lanvania.framework.Presenter.TeacherlistContract;
import com.lanvania.framework.net.retrofit.response.ResponseInfo;
import com.lanvania.one.R;
import com.lanvania.one.adapter.TeacherlistApt;
import com.lanvania.one.util.DateUtils;
import com.lanvania.one.util.TimeUtil;
import com.lanvania.one.view.activity.SelectBookingCoursesTimeAct;
import com.lanvania.one.view.widget.MyGridView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class CaseFm extends BasesFragment<TeacherListPresenter> implements TeacherlistContract.View {
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.no_data_view)
    LinearLayout noDataView;
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Shared by every request path and both presenter callbacks.
     */
    Pagination Page;
    TeacherlistApt teacherlistAdapter;
    /**
     * The start time the list is for. It is sent to the presenter as a decimal string and also
     * passed to the time picker.
     */
    long nowTime;

    /**
     * 调用当前界面
     *
     * @param intent 界面跳转传值
     * @return 当前Fragment
     */
    public static CaseFm newInstance(Intent intent) {
        // The intent isn't read.
        return new CaseFm();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.f_case;
    }

    @Override
    public void initView() {
        // initViews runs the first load before the refresh listeners are attached.
        initViews();
        initRefresh();
    }

    protected void initViews() {
        Page = new Pagination(1, 20);
        // The adapter is set once. Results then go through clearData and addData.
        teacherlistAdapter = new TeacherlistApt(getActivity());
        gridview.setAdapter(teacherlistAdapter);

        load();

    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Page.page = 1;
                nowTime = TimeUtil.dateToTimestamp(DateUtils.getCurrentTime());
                // This rounds up to the next multiple of 1800 and adds 3600. t = 600 gives nowTime
                // + 4800, and t = 0 gives nowTime + 3600. The same step is repeated in load(), so
                // keep both in step.
                long t = nowTime % 1800;
                if (t > 0) {
                    nowTime = 1800 - t + 3600 + nowTime;
                } else {
                    nowTime = 3600 + nowTime;
                }
                mPresenter.getTeacherList(String.valueOf(nowTime), Page);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request and stepped back on failure. The next
                // page is for the time the list shows, nowTime.
                Page.page = Page.page + 1;
                mPresenter.getTeacherList(String.valueOf(nowTime), Page);

            }
        });
    }

    private void load() {
        nowTime = TimeUtil.dateToTimestamp(DateUtils.getCurrentTime());
        // Another example of the rounding: a remainder of 1799 adds 1 + 3600.
        long t = nowTime % 1800;
        if (t > 0) {
            nowTime = 1800 - t + 3600 + nowTime;
        } else {
            nowTime = 3600 + nowTime;
        }
        mPresenter.getTeacherList(String.valueOf(nowTime), Page);

    }


    @OnClick({R.id.rl_xuanze_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_xuanze_time:
                Intent intent = new Intent();
                // Passes nowTime as a long extra named "time" to the picker.
                intent.putExtra("time", nowTime);

                intent.setClass(getActivity(), SelectBookingCoursesTimeAct.class);
                startActivityForResult(intent, 32);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 32 must match the code in startActivityForResult. A result without data is ignored. The
        // selected time is fetched from its first page and kept for the later pages.
        if (requestCode == 32 && data != null) {
            String selectedTime = data.getStringExtra("time");
            // The result's "time" is read as a string. If it is missing or not numeric, parseLong
            // throws. resultCode isn't checked, so any result that has data is used.
            nowTime = Long.parseLong(selectedTime);
            Page.page = 1;
            mPresenter.getTeacherList(selectedTime, Page);
        }

    }

    @Override
    public void getTeacherListSuccess(ResponseInfo<MateriaLevelList> bean) {
        // Only page 1 clears the adapter and sets the empty view. Later pages only append.
        if (Page.page == 1) {
            refreshLayout.finishRefresh(true);
            teacherlistAdapter.clearData();
            noDataView.setVisibility(bean.getData().getList() == null || bean.getData().getList().size() == 0 ? View.VISIBLE : View.GONE);
            gridview.setVisibility(bean.getData().getList() == null || bean.getData().getList().size() == 0 ? View.GONE : View.VISIBLE);
        } else {
            refreshLayout.finishLoadMore(true);
        }
        // current_time is decoded with Long.decode and multiplied by 1000 three times. The header
        // shows month-day, then the weekday in full-width parentheses, then hour-minute.
        time.setText(TimeUtil.formatData(TimeUtil.dateFormatM_D, Long.decode(bean.getData().getCurrent_time()) * 1000) + "（" + DateUtils.getDayOfWeek(TimeUtil.formatData(TimeUtil.dateFormat, (Long.decode(bean.getData().getCurrent_time()) * 1000))) + "）" + TimeUtil.formatData(TimeUtil.dateFormatHM, Long.decode(bean.getData().getCurrent_time()) * 1000));

        // The whole data object is handed to the adapter, not just its list.
        teacherlistAdapter.addData(bean.getData());

        // Paging state comes from the response's paginated field. The list comes from data.
        if (bean.getPaginated().isHasNextPage()) {
            refreshLayout.resetNoMoreData();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void getTeacherListFail() {
        // Failure only closes the indicator that matches Page.page; a failed later page is
        // asked for again by the next load more.
        if (Page.page == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            Page.page = Page.page - 1;
            refreshLayout.finishLoadMore(false);
        }
    }


}
