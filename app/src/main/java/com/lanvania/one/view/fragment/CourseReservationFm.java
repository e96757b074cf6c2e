/*
 * Lets a member pick lesson slots from a teacher's schedule and start a booking. The teacher's day
 * list feeds a horizontal day strip, and tapping a day shows that day's time cells in a six-column
 * grid. Every tap on a cell recounts the selected cells across all days and writes the total into
 * the host TeacherDetailsAct, which the code casts to and must be the host. A separate request
 * fetches the member's packages. reservation() then checks the count and package availability,
 * picks a package directly or through a dialog, applies the per-day limit for "intro" cards, and
 * requires a stored QQ value before opening the textbook step. An EventBus "displayTime" string
 * event switches the view from the purchase prompt to the time picker.
 */
package com.lanvania.one.view.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.lanvania.framework.executor.LoadingUseCaseExecutor;
import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.util.MemberInfo;
import com.lanvania.framework.util.SPUtils;
import com.lanvania.framework.view.fragment.BaseFragment;
import com.lanvania.one.R;
import com.lanvania.one.adapter.ChoosePackageApt;
import com.lanvania.one.adapter.CourseReservationDayApt;
import com.lanvania.one.adapter.CourseReservationTimeApt;
import com.lanvania.one.listener.OnCallBackListener;
import com.lanvania.one.model.ChoosePackageBean;
import com.lanvania.one.model.GetLivePlanList;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.DialogUtil;
import com.lanvania.one.util.TimeUtil;
import com.lanvania.one.view.activity.ClassSetmealNewAct;
import com.lanvania.one.view.activity.GetQQAct;
import com.lanvania.one.view.activity.SelectTextbookOneAct;
import com.lanvania.one.view.activity.TeacherDetailsAct;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约上课 Fragment
 *
 */

@SuppressLint("ValidFragment")
public class CourseReservationFm extends BaseFragment {
    private View view;
    private Unbinder unbinder;
    @BindView(R.id.ll_selectTime)
    LinearLayout ll_selectTime;
    @BindView(R.id.ll_noCurriculum)
    LinearLayout ll_noCurriculum;
    @BindView(R.id.rv_day)
    RecyclerView rv_day;
    @BindView(R.id.rv_time)
    RecyclerView rv_time;
    @BindView(R.id.ll)
    LinearLayout ll;

    private HttpRepository mHttpRepository;
    private GetContentListRequest mRequest;
    CourseReservationDayApt adapterDay;
    CourseReservationTimeApt adapterTime;
    TeacherDetailsAct teachersDetailsActivity;
    ChoosePackageBean choosePackageBean;
    ChoosePackageBean.ListBean selectPackageBean;

    MemberInfo memberInfo;
    /**
     * Read from the host activity's intent in init and passed on to the next screen.
     */
    String teacherID = "";
    /**
     * Both lists are assigned from the same getter in requestTeacherDetails; the day strip reads
     * one and the selection logic reads the other.
     */
    List<GetLivePlanList.AppointTimeList> mListDay = new ArrayList<>();
    List<GetLivePlanList.AppointTimeList> mListTime = new ArrayList<>();
    /**
     * Rebuilt on each jumpNext run from the currently selected cells and sent to the next screen
     * as JSON.
     */
    List<GetLivePlanList.AppointTimeList.ExpList> mListSelectedTime = new ArrayList<>();

    /**
     * Card of the chosen package, set just before jumpNext runs.
     */
    String card_id="";
    GetLivePlanList teacherBean;
    ViewPager vp;

    public CourseReservationFm() {
    }

    /**
     * Arguments are kept in fields, and the bean also in a Bundle for a fragment the system
     * rebuilds; the lint suppression is what allows this non-default constructor.
     */
    @SuppressLint("ValidFragment")
    public CourseReservationFm(GetLivePlanList bean, ViewPager vp) {
        // The fields serve a fragment built through this constructor; the Bundle copy lets init
        // recover the bean after the system rebuilds the fragment with the no-argument
        // constructor, though vp is not restored that way.
        this.teacherBean = bean;
        this.vp = vp;
        Bundle args = new Bundle();
        args.putString("bean", new Gson().toJson(bean));
        setArguments(args);
    }

    public static CourseReservationFm newInstance(GetLivePlanList bean, ViewPager vp) {
        return new CourseReservationFm(bean, vp);
    }

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_course_reservation, null, false);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        // init must run first, because requestTeacherDetails needs teacherBean and
        // mHttpRepository.
        init();
        requestTeacherDetails();
    }

    protected void init() {
        // The bean is null only when the no-argument constructor was used, so it is parsed back
        // from the JSON the other constructor stored.
        if (teacherBean == null) {
            teacherBean = new Gson().fromJson(getArguments().getString("bean"), GetLivePlanList.class);
        }
        // This is paired with the unregister in onDestroyView. Since init runs on every view
        // creation, skipping that unregister would register the same subscriber twice.
        EventBus.getDefault().register(this);
        teachersDetailsActivity = (TeacherDetailsAct) getActivity();
        teacherID = getActivity().getIntent().getStringExtra("teacher_id");
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
        // When is_buy is "1", the time picker is shown straight away and the purchase prompt is
        // hidden; otherwise it starts the other way round until a "displayTime" event arrives.
        memberInfo = (MemberInfo) SPUtils.getSharedObjectData(getActivity(), "sp_key_member_info");
        if("1".equals(memberInfo.getIs_buy())) {
            ll_noCurriculum.setVisibility(View.GONE);
            ll_selectTime.setVisibility(View.VISIBLE);
            ll.setBackgroundColor(Color.parseColor("#fafafa"));
        } else {
            ll_noCurriculum.setVisibility(View.VISIBLE);
            ll_selectTime.setVisibility(View.GONE);
            ll.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * 老师详情
     */
    private void requestTeacherDetails() {
        // Selection flags are cleared before the first grid is drawn, and day 0 is shown first.
        if (teacherBean != null) {
            mListDay = teacherBean.getAppoint_time_list();
            initDays();
            mListTime = teacherBean.getAppoint_time_list();
            dealTimesSelectState();
            initTimes(0);
        }

        ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false)
                .setObservable(mHttpRepository.getNewChooseMyCurr(mRequest))
                .execute(new DefaultSubscriber<ChoosePackageBean>() {
                    @Override
                    public void onNext(ChoosePackageBean bean) {
                        super.onNext(bean);
                        // Until this arrives, reservation() treats the member as having no
                        // package.
                        choosePackageBean = bean;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 初始化日期列表
     */
    private void initDays() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_day.setLayoutManager(linearLayoutManager);
        adapterDay = new CourseReservationDayApt(getActivity(), mListDay, new OnCallBackListener() {
            @Override
            public void callBack(Object object) {
                // The day adapter reports the tapped index, which selects whose cells fill the
                // time grid.
                int pos = (int) object;
                initTimes(pos);
            }
        });
        rv_day.setAdapter(adapterDay);
    }

    // 把所有时间段置为未选中
    private void dealTimesSelectState() {
        for (GetLivePlanList.AppointTimeList appointTimeList : mListTime) {
            for (GetLivePlanList.AppointTimeList.ExpList list : appointTimeList.getExp()) {
                list.setSelected(false);
            }
        }
    }

    /**
     * 初始化时间列表
     */
    private void initTimes(final int pos) {
        // The grid is only set up when the schedule has at least 15 day entries; with fewer,
        // tapping a day leaves the grid unchanged.
        if (mListTime.size() >= 15) {
            // The adapter is created once; later day taps only swap the cell list through
            // update().
            if (adapterTime == null) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 6);
                gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rv_time.setLayoutManager(gridLayoutManager);
                adapterTime = new CourseReservationTimeApt(getActivity(), mListTime.get(pos).getExp(), new OnCallBackListener() {
                    @Override
                    public void callBack(Object object) {
                        int newPos = (int) object;
                        // The count covers every day, not just the visible one. For example, 2
                        // cells on day 0 and 1 on day 3 show 3.
                        int num = 0;
                        for (GetLivePlanList.AppointTimeList appointTimeList : mListTime) {
                            for (GetLivePlanList.AppointTimeList.ExpList list : appointTimeList.getExp()) {
                                if (list.isSelected()) {
                                    num = num + 1;
                                }
                            }
                        }
                        teachersDetailsActivity.tv_selectNum.setText(String.valueOf(num));
                    }
                });
                rv_time.setAdapter(adapterTime);
            } else {
                adapterTime.update(mListTime.get(pos).getExp());
            }
        }
    }

    /**
     * 预约
     */
    public void reservation() {
        // The check reads the counter text that the time grid writes, so "0" means nothing is
        // selected. The null test comes before the size tests because the package request may not
        // have returned yet.
        if (teachersDetailsActivity.tv_selectNum.getText().toString().trim().equals("0")) {
            showMessage("请先选择上课时间");
        } else if (choosePackageBean == null) {
            showMessage("没有可使用套餐");
        }  else if (choosePackageBean.getList().size() == 0) {
            showMessage("没有可使用套餐");
        } else if (choosePackageBean.getList().size() == 1) {
            // With exactly one package it is used without asking; two or more open the chooser
            // dialog.
            selectPackageBean = choosePackageBean.getList().get(0);
            card_id = choosePackageBean.getList().get(0).getCard_id();
            jumpNext();
        } else {
            choosePackage();
        }

    }

    private void choosePackage() {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.d_choose_package, false)
                .show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be cancelled with back or an outside tap, so it closes only through
        // the close icon or a confirm with a choice.
        dialog.setCancelable(false);

        ImageView img_ccancel = dialog.getCustomView().findViewById(R.id.img_ccancel);
        RecyclerView recyclerView = dialog.getCustomView().findViewById(R.id.recyclerView);
        TextView tv_confirm = dialog.getCustomView().findViewById(R.id.tv_confirm);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        ChoosePackageApt adapter = new ChoosePackageApt(getActivity(), choosePackageBean.getList());
        recyclerView.setAdapter(adapter);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter's num is -1 while no package row is chosen; otherwise it indexes
                // choosePackageBean's list.
                if (adapter.num==-1) {
                    showMessage("请选择您要使用的套餐");
                } else {
                    selectPackageBean = choosePackageBean.getList().get(adapter.num);
                    card_id = choosePackageBean.getList().get(adapter.num).getCard_id();
                    dialog.dismiss();
                    jumpNext();
                }
            }
        });
        img_ccancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void jumpNext() {
        // For "intro" cards, any single day with more than one selected cell blocks the booking.
        // For example, cells at two times on the same day stop here with a message.
        if("intro".equals(selectPackageBean.getCard_type())) {
            boolean isNext=true;
            for(GetLivePlanList.AppointTimeList appointTimeList:mListTime) {
                int num=0;
                for(GetLivePlanList.AppointTimeList.ExpList list:appointTimeList.getExp()) {
                    if(list.isSelected()) {
                        num=num+1;
                    }
                }
                if(num>1) {
                    isNext=false;
                    break;
                }
            }
            if(!isNext) {
                showMessage("10元套餐每日只能预约1节课");
                return;
            }
        }
        String qq = SPUtils.getSharedStringData(getActivity(), "sp_key_qq");
        // The QQ value must be stored before booking; otherwise a dialog offers to open the screen
        // that sets it.
        if (!TextUtils.isEmpty(qq)) {
            StringBuilder sb = new StringBuilder();
            mListSelectedTime.clear();
            for (GetLivePlanList.AppointTimeList appointTimeList : mListTime) {
                for (GetLivePlanList.AppointTimeList.ExpList list : appointTimeList.getExp()) {
                    if (list.isSelected()) {
                        // The timestamps are comma-joined in day and then cell order, e.g. three
                        // selected cells give "t1,t2,t3".
                        if (sb.toString().length() == 0) {
                            sb.append(TimeUtil.dateToTimestampsa(list.getDate_time()));
                        } else {
                            sb.append("," + TimeUtil.dateToTimestampsa(list.getDate_time()));
                        }
                        mListSelectedTime.add(list);
                    }
                }
            }
            SelectTextbookOneAct.startAction(getActivity(), card_id, sb.toString(), teacherID,
                    teachersDetailsActivity.teacherName, teachersDetailsActivity.teacherPic,
                    new Gson().toJson(mListSelectedTime));
        } else {
            DialogUtil.showNormalDialogWithTitle(getActivity(), "温馨提示", "为了方便上课，请先设置QQ", "设置", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(GetQQAct.class);
                }
            });
        }
    }

    private void requestLockTime(String timestamp, final String type) {
        // A fresh request replaces mRequest, so the fields set here do not mix with the earlier
        // package request's fields.
        mRequest = new GetContentListRequest();
        mRequest.teacher_id = teacherID;
        mRequest.exp_timestamp = timestamp;
        mRequest.type = type;
        ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false)
                .setObservable(mHttpRepository.getLockTime(mRequest))
                .execute(new DefaultSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        Log.e("锁定与解锁时间", "onNext: 成功");
                        if ("1".equals(type)) {

                        } else if ("2".equals(type)) {
                            // A type "2" success calls onDestroy() directly, while a type "1"
                            // success does nothing beyond the log.
                            onDestroy();
                        }
                    }
                });
    }

    @OnClick({R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_buy:
                startActivity(ClassSetmealNewAct.class);
                break;
        }
    }

    /**
     * With this EventBus, a subscriber method named onEventMainThread receives each posted String
     * on the main thread. "displayTime" reveals the time picker and the host's bottom bar.
     */
    public void onEventMainThread(String event) {
        switch (event) {
            case "displayTime":
                ll_noCurriculum.setVisibility(View.GONE);
                ll_selectTime.setVisibility(View.VISIBLE);
                teachersDetailsActivity.ll_bottom.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // This unregister matches the register in init, so the next view creation can register
        // again.
        EventBus.getDefault().unregister(this);
    }
}
