/*
 * Shows one level of a material hierarchy as a paged list and lets the user drill down into it.
 * The launching intent carries a level id plus context values that are only passed along;
 * initViews reads them, sets the header, and asks the presenter for page one of the level's
 * children. Pull-down resets Page to 1 and pull-up advances it, and both re-request through the
 * same presenter call. getMateriaLevelSuccess then replaces or appends the adapter's rows,
 * depending on the page number. Tapping a row opens either another instance of this screen for a
 * deeper level or AllMaterialAct, forwarding the same context values.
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

import com.lanvania.framework.Presenter.BaseaActivity;
import com.lanvania.framework.Presenter.MateriaLevelList;
import com.lanvania.framework.Presenter.MaterialLevelPresenter;
import com.lanvania.framework.Presenter.MaterislLevelContract;
import com.lanvania.framework.Presenter.Pagination;
import com.lanvania.framework.PullToRefresh.PullToRefreshBase;
import com.lanvania.one.R;
import com.lanvania.one.adapter.MaterialLevelApt;
import com.lanvania.one.view.widget.ExpandListView;
import com.lanvania.one.view.widget.MyPullToRefreshScrollView;

import de.greenrobot.event.EventBus;

public class MaterialLevelAct extends BaseaActivity<MaterialLevelPresenter> implements MaterislLevelContract.View, PullToRefreshBase.OnRefreshListener2 {


    @BindView(R.id.back_img)
    LinearLayout back_img;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_titles)
    TextView tv_titles;
    @BindView(R.id.pullToRefreshScrollView)
    MyPullToRefreshScrollView pullToRefreshScrollView;
    @BindView(R.id.newListView)
    ExpandListView newListView;

    @BindView(R.id.no_data_view)
    LinearLayout noDataView;

    /**
     * Id of the level whose children are listed, and every presenter request uses it. It starts
     * empty but initViews overwrites it with the extra, which is null if the launcher left it out.
     */
    private String level_id = "";
    /**
     * These values, like the ones below, are carried unchanged from the intent into each screen
     * opened by a row tap; only times is also read here, to fill tv_time.
     */
    private String nyr;
    private String jidain;
    private String times;
    private String Time_id;
    private String Data_id;
    private String level_name;
    private int lie;

    private int timeposition;

    /**
     * Shared paging state: the refresh callbacks change page before each request, and
     * getMateriaLevelSuccess reads it to choose between replacing and appending.
     */
    Pagination Page;
    MaterialLevelApt materialLevelAdapter;

    /**
     * Packs every argument into an extra under its own parameter name; initViews reads them back
     * under the same keys, so renaming only one side makes that value arrive as null or 0.
     */
    public static void startAction(Context mContext, String level_id,
                                   String times, int timeposition,
                                   String Time_id, String Data_id, String nyr, String jidain, int lie, String level_name) {
        Intent intent = new Intent(mContext, MaterialLevelAct.class);
        intent.putExtra("level_id", level_id);
        intent.putExtra("times", times);
        intent.putExtra("timeposition", timeposition);
        intent.putExtra("Time_id", Time_id);
        intent.putExtra("Data_id", Data_id);
        intent.putExtra("nyr", nyr);
        intent.putExtra("jidain", jidain);
        intent.putExtra("lie", lie);
        intent.putExtra("level_name", level_name);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        return R.layout.act_materialevel;
    }

    @Override
    public void initView() {

        // Mode BOTH turns on both pull-down and pull-up gestures, which are routed to
        // onPullDownToRefresh and onPullUpToRefresh.
        pullToRefreshScrollView.setOnRefreshListener(this);
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

        initViews();
    }


    @OnClick({R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // Posts a plain string on the default EventBus before closing, so any subscriber
                // listening for that string can react.
                EventBus.getDefault().post("MyNewsAct");
                finish();
                break;
        }
    }


    protected void initViews() {

        // The int extras fall back to 0 when absent.
        lie = getIntent().getIntExtra("lie",0);
        level_id = getIntent().getStringExtra("level_id");
        nyr = getIntent().getStringExtra("nyr");
        jidain = getIntent().getStringExtra("jidain");
        times = getIntent().getStringExtra("times");
        Time_id = getIntent().getStringExtra("Time_id");
        Data_id = getIntent().getStringExtra("Data_id");
        level_name = getIntent().getStringExtra("level_name");
        timeposition = getIntent().getIntExtra("timeposition", 0);

        tv_time.setText(times);

        // A null level_name also passes this test, since "".equals(null) is false, so only an
        // explicitly empty name falls back to the fixed title.
        if (!("").equals(level_name)){
            tv_titles.setText(level_name);
        }else {
            tv_titles.setText("选择教材");
        }


        // Paging starts at page 1, which getMateriaLevelSuccess treats as a fresh list.
        Page = new Pagination(1,20);

            // The adapter must exist before load, because the result callback writes into it.
            materialLevelAdapter = new MaterialLevelApt(this);
            newListView.setAdapter(materialLevelAdapter);
            load();

            materialLevelAdapter.setOnItemClickLitener(new MaterialLevelApt.setOnItemClickListener() {
                @Override
                public void onItemClick(String material_level_id, String is_level, int position, String level_name) {

                        // "1" opens this screen again with the row's id as the new level_id,
                        // walking the hierarchy one screen per level; any other value, null
                        // included, opens AllMaterialAct instead.
                        if ("1".equals(is_level)) {
                            MaterialLevelAct.startAction(mContext, material_level_id, times,
                                    timeposition, Time_id, Data_id, nyr, jidain,lie, level_name);
                        } else {
                            AllMaterialAct.startAction(mContext, material_level_id,
                                    times, timeposition, Time_id, Data_id, nyr, jidain,lie, level_name);
                        }
                    }

            });

    }




    private void load(){
        mPresenter.getMateriaLevel(level_id,Page);
    }



    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting to 1 makes the success callback clear the adapter and recompute the empty view
        // instead of appending.
        Page.page = 1;
        mPresenter.getMateriaLevel(level_id,Page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Advances before requesting, e.g. from page 2 to 3; the success callback then appends
        // page 3's rows after the existing ones.
        Page.page += 1;
        mPresenter.getMateriaLevel(level_id,Page);

    }


    @Override
    public void getMateriaLevelSuccess(MateriaLevelList materiaLevelList) {
        // Ends the spinner of whichever gesture started the request before the list is touched.
        pullToRefreshScrollView.onRefreshComplete();
        // Only page 1 decides the empty state: a later page with no rows appends nothing and the
        // list stays visible. E.g. page 1 returning a null or empty list shows noDataView and
        // hides newListView.
        if (Page.page==1){
            materialLevelAdapter.clearData();
            noDataView.setVisibility((materiaLevelList.getList()==null||materiaLevelList.getList().size()==0)?View.VISIBLE:View.GONE);
            newListView.setVisibility((materiaLevelList.getList()==null||materiaLevelList.getList().size()==0)?View.GONE:View.VISIBLE);

        }
        materialLevelAdapter.addData(materiaLevelList);
    }

    @Override
    public void getMateriaLevelFail() {
        // Stops the spinner on failure too, so the user can pull again.
        pullToRefreshScrollView.onRefreshComplete();
        // the failed page is asked for again by the next pull-up
        if (Page.page > 1) Page.page--;
    }

    /**
     * This screen only calls getMateriaLevel, so the contract's other result callbacks are left
     * empty.
     */
    @Override
    public void getAllMateriaSuccess(MateriaLevelList materiaLevelList) {

    }

    @Override
    public void getAllMateriaFail() {

    }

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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
