/*
 * Lists teacher entries handed in by another screen and lets the user open one or skip to the main
 * screen. startAction packs userType and the list into the intent, and initialize reads them back
 * before initList builds a vertical RecyclerView with ProfessionApt. A click on an item forwards
 * userType together with the item's value and text to GetCurriculumAct.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;

import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.adapter.ProfessionApt;
import com.lanvania.one.model.GetLivePlanList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProfessionalAct extends BaseActivity {
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.fanhui)
	LinearLayout fanhui;

	private BGARecyclerViewAdapter<GetLivePlanList.GetTeacherList> adapter;
	List<GetLivePlanList.GetTeacherList> getTeacherLists = new ArrayList<>();
	private String userType;

	/**
	 * The list travels as a Serializable extra, so the list and its elements must be serializable;
	 * a list that isn't fails the cast. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start
	 * this screen.
	 */
	public static void startAction(Context mContext, String userType, List<GetLivePlanList.GetTeacherList> getTeacherLists) {
		Intent intent = new Intent(mContext, ProfessionalAct.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("userType", userType);
		intent.putExtra("getTeacherLists", (Serializable) getTeacherLists);
		mContext.startActivity(intent);
	}

	@Override
	protected void createContentView(Bundle savedInstanceState) {
		SetStatusBarColor(Color.parseColor("#FAFAFA"));
		setContentView(R.layout.act_professional);
	}

	@Override
	protected void initialize(Bundle savedInstanceState) {
		userType = getIntent().getStringExtra("userType");

		// The list is cast back without a check, so it must have been put by startAction under
		// this key.
		getTeacherLists = (List<GetLivePlanList.GetTeacherList>) getIntent().getSerializableExtra("getTeacherLists");

		initList();
	}

	/**
	 * Must run after initialize has read the extras, because the adapter is built from
	 * getTeacherLists.
	 */
	private void
	initList() {

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		//设置为垂直布局，这也是默认的
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		//设置布局管理器
		recyclerView.setLayoutManager(layoutManager);

		//适配器
		ProfessionApt professionAdapter = new ProfessionApt(getTeacherLists, this);

		recyclerView.setAdapter(professionAdapter);

		//监听
		professionAdapter.setOnItemClickLitener(new ProfessionApt.OnItemClickListener() {
			@Override
			public void onItemClick(String value,String text) {
				// userType from the intent is passed on unchanged, along with the clicked item's
				// value and text.
				GetCurriculumAct.startAction(mContext, userType, value,text);

			}
		});
	}

	@OnClick({R.id.fanhui, R.id.tv_jump})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.fanhui:
				finish();
				break;
			case R.id.tv_jump:
				// NEW_TASK with CLEAR_TASK clears the current task, so MainAct becomes its root
				// and Back does not return here.
				Intent intent = new Intent();
				intent.setClass(mContext, MainAct.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

				startActivity(intent);
				break;
		}
	}
}
