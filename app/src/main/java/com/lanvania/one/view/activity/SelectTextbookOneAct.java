/*
 * Lets the user pick a textbook level for each appointment time handed in through the intent, then
 * books them all. init parses the times from the intent JSON and creates one empty
 * SelectedCourseBean slot per time. requestTextbook fetches the levels, and initList then builds
 * the adapter. The adapter's callback opens a follow-up screen with request code 200, and
 * onActivityResult stores the returned choice at selectParentNum. reservation requires every slot
 * to have a course ID before booking through the presenter. On success, requestLockTime with type
 * "1" opens the success screen.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvania.framework.Presenter.BaseaActivity;
import com.lanvania.framework.Presenter.MateriaLevelBean;
import com.lanvania.framework.Presenter.SelectTextBookOneContract;
import com.lanvania.framework.Presenter.SelectTextBookOnePresenter;
import com.lanvania.framework.Presenter.SelectedCourseBean;
import com.lanvania.framework.executor.LoadingUseCaseExecutor;
import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.one.R;
import com.lanvania.one.adapter.SelectTextbookParentApt;
import com.lanvania.one.listener.OnCallBackListener;
import com.lanvania.one.model.CallBackBean;
import com.lanvania.one.model.GetLivePlanList;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectTextbookOneAct extends BaseaActivity<SelectTextBookOnePresenter> implements SelectTextBookOneContract.View {
    String cardID = "";
    String time = "";
    @BindView(R.id.rv)
    RecyclerView rv;


    SelectTextbookParentApt adapter;
    String teacherID = "";
    String teacherName = "";
    String teacherPic = "";
    /**
     * Index shared by mListTime and mListSelected for the time being edited, with -1 meaning none.
     * The type 1 callback and onActivityResult both index with it, so it must hold a valid
     * position before either runs.
     */
    public int selectParentNum = -1;
    public int selectChildNum = -1;
    /**
     * mListTime and mListSelected are parallel: position i of mListSelected holds the choice for
     * time i.
     */
    List<GetLivePlanList.AppointTimeList.ExpList> mListTime = new ArrayList<>();
    /**
     * Replaced by the server's list in requestTextbook before the adapter is created, so the
     * adapter receives that list.
     */
    List<MateriaLevelBean.MateriaLevelListInfo> mListLevel = new ArrayList<>();
    List<SelectedCourseBean> mListSelected = new ArrayList<>();
    private HttpRepository mHttpRepository;
    private GetContentListRequest mRequest;

    /**
     * json must be a JSON array of ExpList objects. NEW_TASK lets a non-activity context start
     * this screen, and CLEAR_TOP removes activities above an existing instance.
     */
    public static void startAction(Context mContext, String cardID, String time, String teacherID, String teacherName, String teacherPic, String json) {
        Intent intent = new Intent(mContext, SelectTextbookOneAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("cardID", cardID);
        intent.putExtra("time", time);
        intent.putExtra("teacherID", teacherID);
        intent.putExtra("teacherName", teacherName);
        intent.putExtra("teacherPic", teacherPic);
        intent.putExtra("json", json);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        return R.layout.act_select_textbook;
    }

    @Override
    public void initView() {
        // init must run first because it creates mHttpRepository and mRequest, which
        // requestTextbook uses.
        init();
        requestTextbook();
    }

    private void init() {
        cardID = getIntent().getStringExtra("cardID");
        time = getIntent().getStringExtra("time");
        teacherID = getIntent().getStringExtra("teacherID");
        teacherName = getIntent().getStringExtra("teacherName");
        teacherPic = getIntent().getStringExtra("teacherPic");
        String json = getIntent().getStringExtra("json");
        mListTime = new Gson().fromJson(json, new TypeToken<List<GetLivePlanList.AppointTimeList.ExpList>>() {
        }.getType());
        // one empty selection slot per appointment time
        for (GetLivePlanList.AppointTimeList.ExpList list : mListTime
                ) {
            SelectedCourseBean selectedCourseBean = new SelectedCourseBean();
            mListSelected.add(selectedCourseBean);
        }
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
    }

    /***
     * 第一级列表 展示可选择的教材级别
     */
    private void initList() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);


        // The adapter gets these same list objects, so later in-place changes to mListSelected are
        // what it reads.
        adapter = new SelectTextbookParentApt(this, mListTime, mListLevel, mListSelected, new OnCallBackListener() {
            @Override
            public void callBack(Object object) {
                CallBackBean callBackBean = (CallBackBean) object;
                // Type 0 only redraws.
                if (callBackBean.getType() == 0) {
                    adapter.notifyDataSetChanged();
                } else if (1 == callBackBean.getType()) {
                    // Type 1 builds a fresh selection for the time at selectParentNum and the
                    // level at the callback's child position.
                    SelectedCourseBean selectedCourseBean = new SelectedCourseBean();

                    selectedCourseBean.setTeacherID(teacherID);
                    selectedCourseBean.setTeacherName(teacherName);
                    selectedCourseBean.setTeacherPic(teacherPic);

                    SelectedCourseBean.levelBean levelBean = new SelectedCourseBean.levelBean(mListLevel.get(callBackBean.getChildPos()).getMaterial_level_id()
                            , mListLevel.get(callBackBean.getChildPos()).getMaterial_level_name());
                    selectedCourseBean.getListLevel().add(levelBean);
                    selectedCourseBean.setTimeID(mListTime.get(selectParentNum).getTime_id());
                    selectedCourseBean.setTime(mListTime.get(selectParentNum).getDate_time());
                    // Joins every slot's course ID with a leading comma. For example, slots
                    // holding "5" and null give ",5,null", because StringBuilder appends null as
                    // "null".
                    StringBuilder sb = new StringBuilder();
                    for (SelectedCourseBean courseBean : mListSelected
                            ) {
                        sb.append(",").append(courseBean.getCourseID());
                    }
                    selectedCourseBean.setIds(sb.toString());
                    // When is_level is "1", the second screen opens with one level entry.
                    // Otherwise a second identical levelBean is added, so the list holds two
                    // entries, and the third screen opens.
                    if ("1".equals(mListLevel.get(callBackBean.getChildPos()).getIs_level())) {
                        Intent intent = new Intent();
                        intent.setClass(SelectTextbookOneAct.this, SelectTextbookTwoAct.class);
                        intent.putExtra("json", new Gson().toJson(selectedCourseBean));
                        // Both branches use request code 200, which onActivityResult matches.
                        startActivityForResult(intent, 200);
                    } else {
                        SelectedCourseBean.levelBean levelBean01 = new SelectedCourseBean.levelBean(mListLevel.get(callBackBean.getChildPos()).getMaterial_level_id()
                                , mListLevel.get(callBackBean.getChildPos()).getMaterial_level_name());
                        selectedCourseBean.getListLevel().add(levelBean01);
                        Intent intent = new Intent();
                        intent.setClass(SelectTextbookOneAct.this, SelectTextbookThreeAct.class);
                        intent.putExtra("json", new Gson().toJson(selectedCourseBean));
                        startActivityForResult(intent, 200);
                    }
                }
            }
        });
        rv.setAdapter(adapter);
    }

    private void requestTextbook() {
        // The list is only built after levels arrive. A null response leaves the RecyclerView
        // without an adapter.
        mRequest.level_id = "";
        getUseCaseExecutor().setObservable(mHttpRepository.getMateriaLevel(mRequest)).execute(new DefaultSubscriber<MateriaLevelBean>() {
            @Override
            public void onNext(MateriaLevelBean levels) {
                super.onNext(levels);
                if (levels != null) {
                    mListLevel = levels.getList();
                    initList();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * These presenter callbacks do nothing, because the level fetch goes straight through the
     * repository in requestTextbook.
     */
    @Override
    public void getMateriaLevelSuccess(MateriaLevelBean bean) {

    }

    @Override
    public void getMateriaLevelFail() {

    }


    /**
     * Loading is hidden, and the cast requires getUseCaseExecutor to return a
     * LoadingUseCaseExecutor. Type "1" opens the success screen with all selections as JSON, type
     * "2" calls onDestroy, and any other type only logs.
     */
    private void requestLockTime(String expTimestamp, final String type) {
        mRequest = new GetContentListRequest();
        mRequest.teacher_id = teacherID;
        mRequest.exp_timestamp = expTimestamp;
        mRequest.type = type;
        ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false).setObservable(mHttpRepository.getLockTime(mRequest)).execute(new DefaultSubscriber<Object>() {
            @Override
            public void onNext(Object response) {
                super.onNext(response);
                Log.e("锁定与解锁时间", "onNext: 成功");
                if ("1".equals(type)) {
                    BookingCoursesSuccessAct.startAction(SelectTextbookOneAct.this, new Gson().toJson(mListSelected));
                } else if ("2".equals(type)) {
                    onDestroy();
                }
            }
        });

    }

    /**
     * Counts slots with a non-empty course ID and books only when all are filled. For example, 3
     * times with 2 chosen shows the prompt instead.
     */
    private void reservation() {
        int num = 0;
        for (SelectedCourseBean selectedCourseBean : mListSelected) {
            if (!TextUtils.isEmpty(selectedCourseBean.getCourseID())) {
                num++;
            }
        }
        if (num != mListSelected.size()) {
            showMessage("请选择教材！");
        } else {
            mRequest = new GetContentListRequest();
            // Each slot becomes an object with data_id set from the timestamp stored in
            // onActivityResult, plus time_id and material_id. A JSONException is only printed, and
            // the partly filled object is still added.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < mListSelected.size(); i++) {
                JSONObject tmpObj = new JSONObject();
                try {
                    tmpObj.put("data_id", mListSelected.get(i).getTimeLong());
                    tmpObj.put("time_id", mListSelected.get(i).getTimeID());
                    tmpObj.put("material_id", mListSelected.get(i).getCourseID());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(tmpObj);
            }
            // The outcome comes back through appointCourseSuccess or appointCourseFail.
            mPresenter.appointCourse(cardID, teacherID, jsonArray);
        }
    }

    @Override
    public void appointCourseSuccess(Object object) {
        // Sends the time extra from the intent as exp_timestamp.
        requestLockTime(time, "1");
    }

    @Override
    public void appointCourseFail() {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 200 is handled. Other results leave the slots
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    // The key "selectedCourseBean" must match the extra the second and third
                    // screens put in their result.
                    SelectedCourseBean selectedCourseBean = (SelectedCourseBean) data.getSerializableExtra("selectedCourseBean");
                    // Stamps the chosen time's timestamp, replaces that slot, and has the adapter
                    // redraw with the updated list.
                    selectedCourseBean.setTimeLong(mListTime.get(selectParentNum).getTime_stamp());
                    mListSelected.set(selectParentNum, selectedCourseBean);
                    adapter.update(mListSelected);
                    break;
            }
        }
    }

    @OnClick({R.id.ll_back, R.id.reservation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back only finishes; no lock request is sent.
            case R.id.ll_back:
                finish();
                break;
            case R.id.reservation:
                reservation();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
