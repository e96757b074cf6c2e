/*
 * Lists the teaching materials for one level on a pull-to-refresh page. When the user picks one,
 * it writes a booking record into the shared list in Constants, at the slot the caller gave, and
 * then returns to SelectMaterialAct. The caller passes the level and the chosen time and date
 * details as startAction extras, and initViews copies them into fields, builds the adapter and
 * requests page 1. The presenter answers through getAllMateriaSuccess or getAllMateriaFail. These
 * share the Page object with the pull handlers, so page 1 replaces the list and higher pages
 * append.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvania.framework.Presenter.BaseaActivity;
import com.lanvania.framework.Presenter.JiLuInfo;
import com.lanvania.framework.Presenter.MateriaLevelList;
import com.lanvania.framework.Presenter.MaterialLevelPresenter;
import com.lanvania.framework.Presenter.MaterislLevelContract;
import com.lanvania.framework.Presenter.Pagination;
import com.lanvania.framework.PullToRefresh.PullToRefreshBase;
import com.lanvania.one.R;
import com.lanvania.one.adapter.ActNewsRecApt;
import com.lanvania.one.util.Constants;
import com.lanvania.one.util.TimeUtil;
import com.lanvania.one.view.widget.ExpandListView;
import com.lanvania.one.view.widget.MyPullToRefreshScrollView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AllMaterialAct extends BaseaActivity<MaterialLevelPresenter> implements MaterislLevelContract.View,
        PullToRefreshBase.OnRefreshListener2 {
    @BindView(R.id.back_img)
    LinearLayout back_img;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_xian)
    TextView tv_xian;
    @BindView(R.id.tv_titles)
    TextView tv_titles;
    @BindView(R.id.pullToRefreshScrollView)
    MyPullToRefreshScrollView pullToRefreshScrollView;
    @BindView(R.id.newListView)
    ExpandListView newListView;
    @BindView(R.id.no_data_view)
    LinearLayout noDataView;
    /**
     * Fed by getAllMateriaSuccess; its item-click callback supplies the material id and the
     * English and Chinese names used in the booking record.
     */
    ActNewsRecApt actNewsRecAdapter;
    /**
     * Paging state shared by load, both pull handlers and the result callbacks; page 1 means the
     * rows are rebuilt, higher pages append.
     */
    Pagination Page;
    private String level_id = "";
    private String level_name;
    private String  times="";
    private String  Time_id="";
    private String  Data_id="";
    private String nyr;
    private String jidain;
    private int lie;
    /**
     * Index into jiLuInfos that the chosen material replaces; that slot must already exist in the
     * shared list, because set replaces an entry rather than adding one.
     */
    private int timeposition;
    /**
     * After initViews this refers to the same list object as Constants.TEA_AND_MATER, so writes
     * through it change the shared list.
     */
    private List<JiLuInfo> jiLuInfos = new ArrayList<>();


    /**
     * Puts each argument into an extra under its parameter's name, and initViews reads them back
     * by those same keys, so a key renamed here must be renamed there too. NEW_TASK lets a
     * non-activity Context start it, and CLEAR_TOP drops activities above an existing instance.
     */
    public static void startAction(Context mContext, String  level_id, String  times, int timeposition, String  Time_id, String  Data_id, String nyr, String jidain, int lie,String  level_name) {
        Intent intent = new Intent(mContext, AllMaterialAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("level_id", level_id);
        intent.putExtra("times",times);
        intent.putExtra("timeposition",timeposition);
        intent.putExtra("Time_id",Time_id);
        intent.putExtra("Data_id",Data_id);
        intent.putExtra("nyr",nyr);
        intent.putExtra("jidain",jidain);
        intent.putExtra("lie",lie);
        intent.putExtra("level_name",level_name);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        return R.layout.act_materialevel;
    }

    @Override
    public void initView() {
        pullToRefreshScrollView.setOnRefreshListener(this);
        // 下拉和上拉都可以刷新
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        initViews();
    }

    @OnClick({R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // Posts the string "MyNewsAct" on the default EventBus before closing, so
                // subscribers matching that string can react to the user leaving this page.
                EventBus.getDefault().post("MyNewsAct");
                finish();
                break;
        }
    }

    protected void initViews() {
        // Takes the list that earlier screens filled; it must be non-null and long enough for
        // timeposition, or the set call in the click handler fails.
        jiLuInfos = Constants.TEA_AND_MATER;
        lie=getIntent().getIntExtra("lie",0);//列
        nyr=getIntent().getStringExtra("nyr");//年月日
        jidain=getIntent().getStringExtra("jidain");
        level_id=getIntent().getStringExtra("level_id");
        Data_id=getIntent().getStringExtra("Data_id");
        timeposition=getIntent().getIntExtra("timeposition",0);
        times= getIntent().getStringExtra("times");
        level_name= getIntent().getStringExtra("level_name");
        Time_id=getIntent().getStringExtra("Time_id");
        // Hides the time and divider views of the layout; only the title is used on this screen.
        tv_time.setVisibility(View.GONE);
        tv_xian.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(level_name)) {
            tv_titles.setText(level_name);
        }else {
            tv_titles.setText("选择教材");
        }
        // Starts at page 1 with 20 items per page; the pull handlers change this same object.
        Page = new Pagination(1, 20);
        actNewsRecAdapter = new ActNewsRecApt(this);
        newListView.setAdapter(actNewsRecAdapter);
        // Requests the first page before the click listener is attached; the listener only has to
        // be in place before the user can tap a loaded row.
        load();
        actNewsRecAdapter.setOnItemClickLitener(new ActNewsRecApt.OnItemClickListener() {
            @Override
            public void onItemClick(String  material_id, int position,String en ,String ch) {
                JiLuInfo clasSsubscribeInfo=new JiLuInfo();//临时对象
                clasSsubscribeInfo.setTime_id(Time_id);////选择时间ID
                // Data_id arrives as a date string and is stored as the string form of the
                // timestamp TimeUtil derives from it.
                clasSsubscribeInfo.setData_id(String.valueOf(TimeUtil.dateToTimestamp(Data_id)));//选择日期
                clasSsubscribeInfo.setMaterial_id(material_id);//教材ID
                clasSsubscribeInfo.setMaterial_name_ch(ch);//中文名称
                clasSsubscribeInfo.setMaterial_name_en(en);//英文名称
                clasSsubscribeInfo.setTime(times);//上课时间计算
                clasSsubscribeInfo.setNyr(nyr);//选择上课时间  年月日
                clasSsubscribeInfo.setJidian(jidain);
                clasSsubscribeInfo.setLie(lie);//列
                // Replaces only the record at timeposition, e.g. timeposition 2 overwrites the
                // third slot and keeps every other slot the user already filled.
                jiLuInfos.set(timeposition,clasSsubscribeInfo);
                // Points the shared field at the updated list; since jiLuInfos was read from that
                // field, this is the same object.
                Constants.TEA_AND_MATER=jiLuInfos;
                Intent intent = new Intent();
                intent.setClass(mContext, SelectMaterialAct.class);
                // If SelectMaterialAct is already in the back stack, CLEAR_TOP removes the
                // activities above it; finish closes this screen in either case.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

    }

    private void load() {
        mPresenter.getAllMateria(level_id,Page);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resets to page 1 so getAllMateriaSuccess clears the adapter before adding the results.
        Page.page = 1;
        mPresenter.getAllMateria(level_id,Page);
    }
    //加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Advances before requesting, e.g. from page 2 the request asks for page 3.
        Page.page++;
        mPresenter.getAllMateria(level_id,Page);
    }
    @Override
    public void getAllMateriaSuccess(MateriaLevelList materiaLevelList) {
        // Stops the spinner first, for both pull directions, whatever the result holds.
        pullToRefreshScrollView.onRefreshComplete();
        if (Page.page == 1) {
            actNewsRecAdapter.clearData();
            // A first page that is null or empty shows the empty view and hides the list, and a
            // non-empty one does the reverse; later pages never toggle these views.
            noDataView.setVisibility(materiaLevelList.getList() == null || materiaLevelList.getList().size() == 0 ? View.VISIBLE : View.GONE);
            newListView.setVisibility(materiaLevelList.getList() == null || materiaLevelList.getList().size() == 0 ? View.GONE : View.VISIBLE);
        }
        // Appends in every case; for page 1 the adapter was cleared just above, so the result
        // replaces the old rows.
        actNewsRecAdapter.addData(materiaLevelList);
    }

    @Override
    public void getAllMateriaFail() {
        pullToRefreshScrollView.onRefreshComplete();
        // the failed page is asked for again by the next pull-up
        if (Page.page > 1) Page.page--;
    }

    /**
     * Part of the shared contract; this screen only calls getAllMateria, so the remaining
     * callbacks stay empty.
     */
    @Override
    public void getAppointListSuccess(MateriaLevelList materiaLevelList) {

    }

    @Override
    public void getAppointListFail() {

    }

    @Override
    public void getTeacherComenListSuccess(MateriaLevelList materiaLevelList) {

    }

    @Override
    public void getTeacherComenListFail() {

    }

    /**
     * 获取一级教材
     */
    @Override
    public void getMateriaLevelSuccess(MateriaLevelList materiaLevelList) {

    }

    @Override
    public void getMateriaLevelFail() {

    }
}
