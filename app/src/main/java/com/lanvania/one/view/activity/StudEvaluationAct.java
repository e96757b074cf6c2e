/*
 * The two ids come in as extras and are read only when submit is pressed. The request carries them
 * with the whole-star rating and the trimmed comment. finish runs only in onNext, after the toast
 * and an EventBus post on the default bus. Until then, pressing submit again sends a new request.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;

import de.greenrobot.event.EventBus;

/**
 * The student's evaluation of a finished class: stars and a comment, sent with impressTeacher.
 * On success it posts "StudEvaluationAct", which ClassDetailsAct waits for.
 */
public class StudEvaluationAct extends BaseActivity {
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.et_content)
    EditText etContent;

    public static void startAction(Context mContext, String appoint_id, String teacher_id) {
        Intent intent = new Intent(mContext, StudEvaluationAct.class);
        intent.putExtra("appoint_id", appoint_id);
        intent.putExtra("teacher_id", teacher_id);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(R.layout.act_stud_evaluation);
    }

    @OnClick({R.id.back_img, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tv_submit:
                GetContentListRequest request = new GetContentListRequest();
                request.appoint_id = getIntent().getStringExtra("appoint_id");
                request.teacher_id = getIntent().getStringExtra("teacher_id");
                // The cast truncates: 3.5 stars sends "3", and no stars sends "0".
                request.comp_evaluate = String.valueOf((int) ratingbar.getRating());
                // An empty comment is sent as an empty string; nothing here requires text.
                request.content = etContent.getText().toString().trim();
                getUseCaseExecutor().setObservable(HttpRepository.getInstance().impressTeacher(request))
                        .execute(new DefaultSubscriber<Object>() {
                            @Override
                            public void onNext(Object o) {
                                super.onNext(o);
                                showMessage("评价成功");
                                // A plain String event, so listeners can tell it apart only by
                                // this exact text; renaming it means changing them too.
                                EventBus.getDefault().post("StudEvaluationAct");
                                finish();
                            }
                        });
                break;
        }
    }
}
