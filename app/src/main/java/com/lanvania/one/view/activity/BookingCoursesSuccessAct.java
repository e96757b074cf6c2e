/*
 * Shows the courses just booked in a vertical list, read from a JSON array passed in as an extra.
 * It sends the user back to MainAct from either on-screen button or from the back key. startAction
 * stores the JSON, and init parses it with Gson into SelectedCourseBean items before initList
 * builds the adapter, so parsing must come first. Every exit posts "MaterialSuccessAct" on
 * EventBus and starts MainAct in a fresh task.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvania.framework.Presenter.BaseaActivity;
import com.lanvania.framework.Presenter.SelectedCourseBean;
import com.lanvania.one.R;
import com.lanvania.one.adapter.BookingCoursesSuccessApt;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BookingCoursesSuccessAct extends BaseaActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    List<SelectedCourseBean> mListSelected=new ArrayList<>();

    /**
     * Takes the selected courses already serialized; the string must be a JSON array of
     * SelectedCourseBean for init to parse it.
     */
    public static void startAction(Context mContext, String json) {
        Intent intent = new Intent(mContext, BookingCoursesSuccessAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("json",json);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        return R.layout.act_booking_courses_success;
    }

    @Override
    public void initView() {
        init();
    }

    private void init() {
        String json = getIntent().getStringExtra("json");
        // The TypeToken keeps the generic List<SelectedCourseBean> type, which a plain class
        // literal would lose, so Gson builds beans rather than generic maps.
        mListSelected= new Gson().fromJson(json, new TypeToken<List<SelectedCourseBean>>() {
        }.getType());
        initList();
    }

    private void initList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        // The adapter receives the list that init parsed.
        BookingCoursesSuccessApt adapter = new BookingCoursesSuccessApt(this,mListSelected);
        rv.setAdapter(adapter);
    }

    @OnClick({R.id.ll_back, R.id.tv_goHome})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
            // Both ids fall through to the same exit path.
            case R.id.tv_goHome:
                EventBus.getDefault().post("MaterialSuccessAct");
                Intent intent = new Intent();
                intent.setClass(mContext, MainAct.class);
                // CLEAR_TASK with NEW_TASK empties the current task before MainAct starts, so back
                // from MainAct cannot return to the booking screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back the same way as the buttons; this branch returns without reaching super, so
        // the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
    public void onDestroy() {
        super.onDestroy();
    }
}
