/*
 * Shows one level of the textbook tree as a list of parent levels, each able to expand into child
 * levels, and passes the pick on to the next selection screen. The launch carries a
 * SelectedCourseBean as JSON; init parses it, requestParent fetches the levels under the last
 * level ID in its list, and the reply for the first parent builds the child slots and the adapter.
 * Taps come back through the adapter callback. It either loads a parent's children on demand or
 * appends the tapped level to the bean and starts another instance of this screen or
 * SelectTextbookThreeAct, with request code 200. A RESULT_OK coming back from that chain is
 * forwarded to the caller, so each screen in the stack closes in turn.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanvania.framework.Presenter.BaseaActivity;
import com.lanvania.framework.Presenter.MateriaLevelBean;
import com.lanvania.framework.Presenter.SelectTextBookOneContract;
import com.lanvania.framework.Presenter.SelectTextBookOnePresenter;
import com.lanvania.framework.Presenter.SelectedCourseBean;
import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.one.R;
import com.lanvania.one.adapter.SelectTextbookTwoParentApt;
import com.lanvania.one.listener.OnCallBackListener;
import com.lanvania.one.model.CallBackBean;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;

import java.util.ArrayList;
import java.util.List;

public class SelectTextbookTwoAct extends BaseaActivity<SelectTextBookOnePresenter> implements SelectTextBookOneContract.View {


    @BindView(R.id.reservation)
    TextView reservation;//预约按钮，本页隐藏

    @BindView(R.id.rv)
    RecyclerView rv;

    SelectTextbookTwoParentApt adapter;//列表数据适配器

    public int selectParentNum = -1;//默认没有选中
    public int selectChildNum = -1;//默认没有选中

    /**
     * mListParent holds the levels returned for the current level ID, and mListChild is kept
     * index-aligned with it: slot i holds the children of parent i and stays empty until they are
     * fetched. An empty slot is how the click callback decides whether that parent's children
     * still need a request.
     */
    List<MateriaLevelBean.MateriaLevelListInfo> mListParent = new ArrayList<MateriaLevelBean.MateriaLevelListInfo>();
    List<List<MateriaLevelBean.MateriaLevelListInfo>> mListChild = new ArrayList<List<MateriaLevelBean.MateriaLevelListInfo>>();

    private HttpRepository mHttpRepository;//请求事务仓库
    /**
     * Both fetches share one request object, and each sets level_id just before its call, so the
     * field always holds the most recent request's level.
     */
    private GetContentListRequest mRequest;


    /**
     * @param mContext 上下文
     * @param teacherID 老师ID
     * @param levelID  教材级别ID
     * @param time 上课时间
     */
    public static void startAction(Context mContext, String teacherID, String levelID, String time) {
        Intent intent = new Intent(mContext, SelectTextbookTwoAct.class);
        // NEW_TASK lets callers pass a context that is not an activity; CLEAR_TOP, when this
        // screen is already in the task, closes the screens above it instead of stacking another
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teacherID",teacherID);
        intent.putExtra("levelID",levelID);
        intent.putExtra("time",time);
        // the screen reads its teacher, level and time from the json extra
        SelectedCourseBean selectedCourseBean = new SelectedCourseBean();
        selectedCourseBean.setTeacherID(teacherID);
        selectedCourseBean.setTime(time);
        // The level list starts with the single given level ID and a null name, so requestParent
        // asks for the levels directly below that ID.
        selectedCourseBean.getListLevel().add(new SelectedCourseBean.levelBean(levelID, null));
        intent.putExtra("json", new Gson().toJson(selectedCourseBean));
        mContext.startActivity(intent);
    }

    /**
     * For callers that already hold a serialized SelectedCourseBean, for example one carrying
     * several levels picked on earlier screens.
     */
    public static void startAction(Context mContext, String json) {
        Intent intent = new Intent(mContext, SelectTextbookTwoAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("json", json);//SelectedCourseBean实体类转成json字符串
        mContext.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));//沉浸式状态栏颜色
        return R.layout.act_select_textbook;
    }

    @Override
    public void initView() {
        // init must run first, because requestParent reads the parsed bean and the request object
        // that init creates.
        init();
        requestParent();
    }

    //初始化参数
    SelectedCourseBean selectedCourseBean;

    private void init() {
        reservation.setVisibility(View.GONE);
        // The bean is required here, since requestParent reads its level list right after this
        // step.
        selectedCourseBean = new Gson().fromJson(getIntent().getStringExtra("json"), SelectedCourseBean.class);

        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
    }

    private void initList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        // The adapter gets the same list objects held in the fields, so later writes to mListChild
        // reach it once it is notified. Each callback carries a CallBackBean: type 0 is a parent
        // row and type 1 a child row, and parentPos and childPos index mListParent and mListChild.
        adapter = new SelectTextbookTwoParentApt(this,selectedCourseBean.getTime(), mListParent, mListChild, new OnCallBackListener() {
            @Override
            public void callBack(Object object) {
                CallBackBean callBackBean = (CallBackBean) object;
                if (callBackBean.getType() == 0) {
                    // A parent whose is_level is "1" expands in place: the first tap fetches its
                    // children and later taps only refresh the list. Any other parent counts as
                    // the final choice.
                    if("1".equals(mListParent.get(callBackBean.getParentPos()).getIs_level())){
                        if (mListChild.get(callBackBean.getParentPos()).size() == 0) {
                            //延迟加载
                            requestChild(mListParent.get(callBackBean.getParentPos()).getMaterial_level_id(), callBackBean.getParentPos());
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        //没有下一级教材的情况下，点击直接跳转到下一步选择页
                        SelectedCourseBean.levelBean levelBean = new SelectedCourseBean.levelBean(mListParent.get(callBackBean.getParentPos()).getMaterial_level_id(),mListParent.get(callBackBean.getParentPos()).getMaterial_level_name());
                        // For a bean holding levels [A] and a tapped parent B, the next screen
                        // receives [A, B], because the JSON is built before B is removed again.
                        selectedCourseBean.getListLevel().add(levelBean);

                        Intent intent = new Intent();
                        intent.setClass(SelectTextbookTwoAct.this, SelectTextbookThreeAct.class);
                        intent.putExtra("json", new Gson().toJson(selectedCourseBean));
                        startActivityForResult(intent,200);
                        // the next screen has its own copy; a later pick here starts from this level again
                        selectedCourseBean.getListLevel().remove(levelBean);
                    }
                } else if (1 == callBackBean.getType()) {
                    // A child whose is_level is "1" has levels beneath it, so it opens a fresh
                    // instance of this screen, which lists the levels under that child. Other
                    // children go straight to SelectTextbookThreeAct.
                    if("1".equals(mListChild.get(callBackBean.getParentPos()).get(callBackBean.getChildPos()).getIs_level())){
                        SelectedCourseBean.levelBean levelBean = new SelectedCourseBean.levelBean(mListChild.get(callBackBean.getParentPos()).get(callBackBean.getChildPos()).getMaterial_level_id(),mListChild.get(callBackBean.getParentPos()).get(callBackBean.getChildPos()).getMaterial_level_name());
                        selectedCourseBean.getListLevel().add(levelBean);

                        Intent intent = new Intent();
                        intent.setClass(SelectTextbookTwoAct.this, SelectTextbookTwoAct.class);
                        intent.putExtra("json", new Gson().toJson(selectedCourseBean));
                        startActivityForResult(intent,200);
                        // the next screen has its own copy; a later pick here starts from this level again
                        selectedCourseBean.getListLevel().remove(levelBean);
                    }else{
                        SelectedCourseBean.levelBean levelBean = new SelectedCourseBean.levelBean(mListChild.get(callBackBean.getParentPos()).get(callBackBean.getChildPos()).getMaterial_level_id(),mListChild.get(callBackBean.getParentPos()).get(callBackBean.getChildPos()).getMaterial_level_name());
                        selectedCourseBean.getListLevel().add(levelBean);

                        Intent intent = new Intent();
                        intent.setClass(SelectTextbookTwoAct.this, SelectTextbookThreeAct.class);
                        intent.putExtra("json", new Gson().toJson(selectedCourseBean));
                        startActivityForResult(intent,200);
                        // the next screen has its own copy; a later pick here starts from this level again
                        selectedCourseBean.getListLevel().remove(levelBean);
                    }
                }
            }
        });
        rv.setAdapter(adapter);

    }

    /**
     * 请求父条目
     */
    private void requestParent() {
        // The last entry is the deepest level picked so far; with levels [A, B] the request asks
        // for the levels under B.
        mRequest.level_id = selectedCourseBean.getListLevel().get(selectedCourseBean.getListLevel().size()-1).getLevelID();
        getUseCaseExecutor().setObservable(mHttpRepository.getMateriaLevel(mRequest))
                .execute(new DefaultSubscriber<MateriaLevelBean>() {
                    @Override
                    public void onNext(MateriaLevelBean levels) {
                        super.onNext(levels);
                        // When the reply is null or has no parents, no child request runs and
                        // initList is never reached, so the list gets no adapter.
                        if (levels != null) {
                            mListParent = levels.getList();
                            if (mListParent.size() > 0) {
                                // Only the first parent's children are fetched now; the others are
                                // fetched when their row is tapped.
                                requestChild(mListParent.get(0).getMaterial_level_id(), 0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Nothing beyond DefaultSubscriber's own handling happens here, so a
                        // failed load leaves the list without data.
                        super.onError(e);
                    }
                });
    }

    /**
     * 请求子条目
     * @param levelID
     * @param parentPos
     */
    private void requestChild(String levelID, final int parentPos) {
        mRequest.level_id = levelID;
        getUseCaseExecutor().setObservable(mHttpRepository.getMateriaLevel(mRequest))
                .execute(new DefaultSubscriber<MateriaLevelBean>() {
                    @Override
                    public void onNext(MateriaLevelBean levels) {
                        super.onNext(levels);
                        if (levels != null) {
                            // Position 0 is the reply that follows requestParent. It first fills
                            // mListChild with one empty list per parent so indexes line up, then
                            // puts the reply in slot 0, and only then builds the adapter. For
                            // example, three parents give [reply, [], []].
                            if (parentPos == 0) {
                                for (MateriaLevelBean.MateriaLevelListInfo materiaLevelListInfo : mListParent) {
                                    List<MateriaLevelBean.MateriaLevelListInfo> list = new ArrayList<MateriaLevelBean.MateriaLevelListInfo>();
                                    mListChild.add(list);
                                }
                                mListChild.set(0, levels.getList());
                                initList();
                            } else {
                                // Any other position comes from a tap after initList has created
                                // the adapter, so the reply is stored in its slot and pushed to
                                // the adapter.
                                List<MateriaLevelBean.MateriaLevelListInfo> list = levels.getList();
                                mListChild.set(parentPos, list);
                                adapter.update(mListChild);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Data for this screen arrives through the subscribers in requestParent and requestChild
     * rather than through these contract callbacks, so their bodies are empty.
     */
    @Override
    public void getMateriaLevelSuccess(MateriaLevelBean bean) {

    }

    @Override
    public void getMateriaLevelFail() {

    }

    @Override
    public void appointCourseSuccess(Object o) {

    }

    @Override
    public void appointCourseFail() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){//判断子界面返回的结果是否为OK
            //如果为OK则进行下列操作
            switch (requestCode){
                // Request 200 covers both this screen and SelectTextbookThreeAct, so a result from
                // any deeper screen reaches here and is handed on unchanged to whoever started
                // this one.
                case 200://把选择结果继续返回给上一页

                    SelectedCourseBean selectedCourseBean = (SelectedCourseBean) data.getSerializableExtra("selectedCourseBean");
                    Intent intent = new Intent();
                    intent.putExtra("selectedCourseBean", selectedCourseBean);
                    setResult(RESULT_OK, intent);

                    finish();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Leaving this way sets no result, so the caller's onActivityResult does not see RESULT_OK.
     */
    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
