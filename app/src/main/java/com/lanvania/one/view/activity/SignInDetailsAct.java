/*
 * Shows a calendar for the current month with signed-in days marked. setSignData builds mList as
 * "yyyy-MM-dd" strings that cover whole Sunday-to-Saturday weeks, shows it in a seven-column grid,
 * then requests task data. When the data arrives, setData builds a boolean list aligned with mList
 * and hands it to the adapter. The rule link opens a non-cancelable dialog.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvania.framework.Presenter.StatusBarCompat;
import com.lanvania.framework.executor.LoadingUseCaseExecutor;
import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.adapter.SignInDetailsCalendarApt;
import com.lanvania.one.listener.OnCallBackListener;
import com.lanvania.one.model.EarnBeansTaskBean;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 签到详情
 */
public class SignInDetailsAct extends BaseActivity {
    private HttpRepository mHttpRepository;
    private GetContentListRequest mRequest;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.tv_signInRule)
    TextView tv_signInRule;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Created in setSignData with mList; setData later gives it booleans that match mList index by
     * index.
     */
    SignInDetailsCalendarApt adapter;
    /**
     * 签到日期
     */
    List<String> mList = new ArrayList<>();
    /**
     * 判断签到与没有签到
     */
    List<Boolean> mListSignInEd = new ArrayList<>();

    /**
     * First element of the task response; its sign list holds dates that are compared as strings
     * with mList entries.
     */
    EarnBeansTaskBean earnBeansTaskBean;

    /**
     * NEW_TASK lets the call come from a non-activity Context.
     */
    public static void startAction(Context mContext, String teacher_id, String Pic) {
        Intent intent = new Intent(mContext, SignInDetailsAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teacher_id", teacher_id);
        intent.putExtra("Pic", Pic);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        StatusBarCompat.translucentStatusBar(this);
        setContentView(R.layout.act_signin_details);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // init must run before setSignData, whose requestData call uses mHttpRepository and
        // mRequest.
        init();
        setSignData();
    }

    private void init() {
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
        //添加下划线
        tv_signInRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


    }

    private void setSignData() {
        // The header shows the current month, and the grid below is built for the same month from
        // Calendar.getInstance().
        tv_month.setText(TimeUtil.getStringByFormat(new Date(), "yyyy年MM月"));

//        补齐日历第一周中上个月的日期
        mList = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar ca = Calendar.getInstance();
        // Moves to the 1st of this month. DAY_OF_WEEK uses 1 for Sunday through 7 for Saturday.
        ca.set(Calendar.DAY_OF_MONTH, 1);
        String firstDay = format.format(ca.getTime());

        int week = ca.get(Calendar.DAY_OF_WEEK);   //获取当前时间为星期几
        // Adds the previous month's days in the first week: stepping back week days, then forward
        // week-1 times, lists the Sunday up to the day before the 1st. Example: a 1st on Wednesday
        // (4) steps back to the prior Saturday, then adds Sunday, Monday and Tuesday. A month that
        // starts on Sunday needs none.
        if (week != 1) {
            ca.add(Calendar.DATE, -week);
            for (int i = 0; i < week - 1; i++) {
                ca.add(Calendar.DATE, 1);//+1的时候往后面加+-的时候往前面加
                Date firstDate = ca.getTime();
                firstDay = format.format(firstDate);
                mList.add(firstDay);
            }
        }
//        获取具体日期
        Calendar cal = Calendar.getInstance();   //返回一个适用于某个区域设置和时区的日历实例
        cal.set(Calendar.DATE, 1);  //占位   日历数字
        // roll changes only the day field, so rolling the 1st back by one wraps to this month's
        // last day without changing the month, giving maxDate (30 for a 30-day month).
        cal.roll(Calendar.DATE, -1);

        int maxDate = cal.get(Calendar.DATE); //获得当前月最大日期
        cal.set(Calendar.DATE, 1);  //占位   日历数字
        Date sDate = cal.getTime();      //获得本月的开始时间
        String sDefaultDate = format.format(sDate);
        // Adds the 1st, then the maxDate-1 following days, leaving cal on the month's last day.
        mList.add(sDefaultDate);
        for (int i = 0; i < maxDate - 1; i++) { //获得当月所有天在列表中展示 获取当前月份的日期号码
            cal.add(Calendar.DATE, 1);//n+1的时候往后面加n-的时候往前面加 第一次为1号
            Date defaultDate = cal.getTime();        //第n天
            String defaultDay = format.format(defaultDate);
            mList.add(defaultDay);
        }
        int lastWeek = cal.get(Calendar.DAY_OF_WEEK);   //获取当前最后时间为星期几下面是获取最后一段时间

        // Fills the last row through Saturday with next-month days. A month ending on Thursday (5)
        // adds two days; one ending on Saturday adds none. Together with the leading days, this
        // makes mList's size a multiple of seven.
        for (int i = 0; i < 7 - lastWeek; i++) {
            cal.add(Calendar.DATE, 1);//+1的时候往后面加+-的时候往前面加
            Date lastDate = cal.getTime();
            String lastDay = format.format(lastDate);
            mList.add(lastDay);
        }

        // Seven columns match the seven entries per week in mList.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv.setLayoutManager(gridLayoutManager);
        adapter = new SignInDetailsCalendarApt(this, mList, new OnCallBackListener() {
            @Override
            public void callBack(Object object) {
                int position = (int) object;
                //点击事件

            }
        });
        rv.setAdapter(adapter);
        //请求数据
        requestData();

    }

    /**
     * 请求数据
     */
    private void requestData() {
        ((LoadingUseCaseExecutor) getUseCaseExecutor())
                .setShowLoading(false)
                .setObservable(mHttpRepository.earnBeansTask(mRequest))//请求参数
                .execute(new DefaultSubscriber<List<EarnBeansTaskBean>>() {
                    @Override
                    public void onNext(List<EarnBeansTaskBean> dataBean) {
                        super.onNext(dataBean);
                        // An empty response leaves the calendar without sign-in marks; only the
                        // first bean is used.
                        if (dataBean.size() > 0) {
                            earnBeansTaskBean = dataBean.get(0);
                            setData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void setData() {
        // Each calendar date is marked true when a string in the sign list equals it exactly, so
        // server dates must use the same "yyyy-MM-dd" form. Values are appended, so index i
        // matches mList index i.
        for (int i = 0; i < mList.size(); i++) {
            String day = mList.get(i);
            Boolean signedIn = false;
            for (String s : earnBeansTaskBean.getSignList()) {
                if (day.equals(s)) {
                    signedIn=true;
                }
            }
            mListSignInEd.add(signedIn);
        }
        adapter.update(mListSignInEd);

    }

    /**
     * 签到规则弹框
     */
    private void signInRule() {
        // Rule dialog with a transparent window background. It is not cancelable, so a back press
        // or an outside tap leaves it open, and tv_confirm dismisses it.
        MaterialDialog dialog = new MaterialDialog.Builder(this).
                customView(R.layout.d_sign_in_rule, false).
                show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        TextView tv_confirm = dialog.getCustomView().findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.tv_signInRule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_signInRule:
                signInRule();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
