/*
 * Each choice sends a dictionary request of type "grade", labelled with the chosen user type. Once
 * the list arrives, it hands the type and the list to ProfessionalAct. finish is never called, so
 * this screen stays beneath.
 */
package com.lanvania.one.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.model.GetLivePlanList;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;

/**
 * Lets a new account choose its user type ("1" student, "2" working adult), then opens
 * ProfessionalAct with the grades or professions of that type from the dictionary.
 */
public class LecturerApplication extends BaseActivity {

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FAFAFA"));
        setContentView(R.layout.act_lecturer_application);
    }

    /**
     * userType is final so the anonymous subscriber can still pass it on when the response
     * arrives.
     */
    private void chooseUserType(final String userType) {
        GetContentListRequest request = new GetContentListRequest();
        request.type = "grade";
        // label carries the user type chosen below, "1" or "2".
        request.label = userType;
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getDict(request))
                .execute(new DefaultSubscriber<GetLivePlanList>() {
                    @Override
                    public void onNext(GetLivePlanList dict) {
                        super.onNext(dict);
                        ProfessionalAct.startAction(mContext, userType, dict.getList());
                    }
                });
    }

    @OnClick({R.id.ll_student, R.id.ll_adult})
    public void onViewClicked(View view) {
        // Any other view id falls through and does nothing.
        switch (view.getId()) {
            case R.id.ll_student:
                chooseUserType("1");
                break;
            case R.id.ll_adult:
                chooseUserType("2");
                break;
        }
    }
}
