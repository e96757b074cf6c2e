/*
 * Shows the class slots held in the shared Constants.TEA_AND_MATER list, lets the user pick a
 * textbook for each one, and books the course once every slot has one. The list is not copied, so
 * materials chosen on other screens show up here. The result of the presenter's getAppointCourse
 * arrives in getAppointCourseSuccess, which opens MaterialSuccessAct with the same list.
 */
package com.lanvania.one.view.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvania.framework.Presenter.BaseaActivity;
import com.lanvania.framework.Presenter.ClasSsubscribeInfo;
import com.lanvania.framework.Presenter.GameAnswerContract;
import com.lanvania.framework.Presenter.GameAnswerPresenter;
import com.lanvania.framework.Presenter.JiLuInfo;
import com.lanvania.framework.util.SPUtils;
import com.lanvania.framework.util.ToastUitl;
import com.lanvania.one.R;
import com.lanvania.one.adapter.MyMaterialApt;
import com.lanvania.one.util.Constants;
import com.lanvania.one.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectMaterialAct extends BaseaActivity<GameAnswerPresenter> implements GameAnswerContract.View, View.OnClickListener {
    RecyclerView rlv_jiaocai;
    @BindView(R.id.rlv_pingjia)
    RecyclerView rlvPingjia;
    private MyMaterialApt myMaterialAdapter;
    @BindView(R.id.rl_tishi)
    RelativeLayout rl_tishi;//提示
    @BindView(R.id.back_img)
    LinearLayout back_img;
    @BindView(R.id.bt_yes)
    Button bt_yes;

    private List<JiLuInfo> jiLuInfos = new ArrayList<>();
    private List<ClasSsubscribeInfo> clasSsubscribeInfos = new ArrayList<>();

    @Override
    public int getLayoutId() {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        return R.layout.act_select_material;
    }

    @Override
    public void initView() {
        // The scan stops at the first slot without a material_id and shows the hint. The hint is
        // hidden only when the last index is reached with every slot set. For an empty list the
        // loop never runs and the hint keeps its layout visibility.
        jiLuInfos = Constants.TEA_AND_MATER;
        for (int i = 0; i < jiLuInfos.size(); i++) {
            if (jiLuInfos.get(i).getMaterial_id() == null || TextUtils.isEmpty(jiLuInfos.get(i).getMaterial_id())) {
                rl_tishi.setVisibility(View.VISIBLE);
                break;
            }else {
                if (i == jiLuInfos.size()-1){
                    rl_tishi.setVisibility(View.GONE);

                }

            }

        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvPingjia.setLayoutManager(layoutManager);
        myMaterialAdapter = new MyMaterialApt(jiLuInfos, this);
        rlvPingjia.setAdapter(myMaterialAdapter);
        myMaterialAdapter.setOnItemClickLitener(new MyMaterialApt.OnItemClickListener() {

            @Override
            public void onItemClick(String times, int timeposition, String Time_id, String Data_id, String nyr, String jidain, int lie) {
                // If a level id was saved earlier in preferences, a dialog offers two paths. The
                // first listener opens MaterialLevelAct with an empty level, and the second opens
                // AllMaterialAct with the saved level. Without a saved level, MaterialLevelAct
                // opens directly. Every path passes the clicked slot's values through unchanged.
                if (!TextUtils.isEmpty(SPUtils.getSharedStringData(SelectMaterialAct.this, "material_level_id")) && SPUtils.getSharedStringData(SelectMaterialAct.this, "material_level_id") != null) {
                    DialogUtil.showNormalDialogas(mContext, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("aaaa", "SelectMaterialAct: " +Data_id );

                            MaterialLevelAct.startAction(mContext, "", times, timeposition, Time_id, Data_id, nyr, jidain, lie,"");
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AllMaterialAct.startAction(mContext, SPUtils.getSharedStringData(SelectMaterialAct.this, "material_level_id"), times, timeposition, Time_id, Data_id, nyr, jidain, lie,"");

                        }
                    });
                } else {
                    MaterialLevelAct.startAction(mContext, "", times, timeposition, Time_id, Data_id, nyr, jidain, lie,"");
                }

            }
        });

    }

    @OnClick({R.id.back_img, R.id.bt_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.bt_yes:
                yuyue();
                break;

        }
    }
    /**
     * Uses the same scan as initView. The first slot without a material_id shows a toast and stops
     * the loop. The booking request goes out only when the last index is reached with every slot
     * set. An empty list sends nothing and shows nothing.
     */
    private void yuyue() {

            for (int i = 0; i < jiLuInfos.size(); i++) {
                if (jiLuInfos.get(i).getMaterial_id() == null || TextUtils.isEmpty(jiLuInfos.get(i).getMaterial_id())) {
                    ToastUitl.showShort("请选择教材");
                    break;
                } else {
                    if (i == jiLuInfos.size() - 1) {
                        mPresenter.getAppointCourse(Constants.teacher_id, jiLuInfos);

                    }

                }
            }
    }

    /**
     * Switches the visibility of rlv_jiaocai: rl_shang hides it and rl_xia shows it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_shang:
                rlv_jiaocai.setVisibility(View.GONE);

                break;
            case R.id.rl_xia:
                rlv_jiaocai.setVisibility(View.VISIBLE);

                break;

        }
    }

    @Override
    public void getAppointCourseSuccess(Object o) {
        // Passes the booked list on and closes this screen, so going back from the success screen
        // skips it.
        MaterialSuccessAct.startAction(this, jiLuInfos);
        finish();
    }

    @Override
    public void getQuestionsListFail() {

    }
}
