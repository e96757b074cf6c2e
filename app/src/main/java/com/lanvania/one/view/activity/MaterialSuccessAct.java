/*
 * Shows a list of JiLuInfo records handed over through the launching intent, in a vertical
 * RecyclerView backed by MaterialApt. The back icon, the cancel text and the hardware back key all
 * leave the same way. Each posts the "MaterialSuccessAct" string on the default EventBus, starts
 * MainAct as the root of a fresh task and finishes this activity.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvania.framework.Presenter.JiLuInfo;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.adapter.MaterialApt;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaterialSuccessAct extends BaseActivity {
    @BindView(R.id.back_img)
    LinearLayout back_img;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_quxiao)
    TextView tv_quxiao;

    /**
     * Replaced in initialize by the list from the intent, which is null if the extra is missing.
     */
    private List<JiLuInfo> clasSsubscribeInfos = new ArrayList<>();
    /**
     * The list travels as a Serializable extra, so the cast throws at runtime unless the list
     * class is Serializable, such as ArrayList, and its elements must be serializable for the
     * intent to be delivered.
     */
    public static void startAction(Context mContext,List<JiLuInfo> clasSsu) {
        Intent intent = new Intent(mContext, MaterialSuccessAct.class);
        // CLEAR_TOP removes activities stacked above an existing instance of this screen, and
        // NEW_TASK allows starting it from a non-activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("clasSsu", (Serializable) clasSsu);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(R.layout.act_matersuccess);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // Must run before initList, since the adapter is built from this list.
        clasSsubscribeInfos =(List<JiLuInfo>) getIntent().getSerializableExtra("clasSsu");
        initList();
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        MaterialApt materialAdapter = new MaterialApt(clasSsubscribeInfos,this);
        recyclerView.setAdapter(materialAdapter);

    }

    @OnClick({R.id.back_img,R.id.tv_quxiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                EventBus.getDefault().post("MaterialSuccessAct");
                Intent intent = new Intent();
                intent.setClass(mContext, MainAct.class);
                // CLEAR_TASK together with NEW_TASK wipes the current task, so MainAct becomes the
                // only activity and back from it cannot return to this flow.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;

            case R.id.tv_quxiao:
                EventBus.getDefault().post("MaterialSuccessAct");

                Intent intent1 = new Intent();
                intent1.setClass(mContext, MainAct.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                finish();

                break;

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled before super, so for the back key the default behaviour never runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            EventBus.getDefault().post("MaterialSuccessAct");
            Intent intent = new Intent();
            intent.setClass(mContext, MainAct.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
