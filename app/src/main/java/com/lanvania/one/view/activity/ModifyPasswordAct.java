/*
 * Lets the user change the password. On the submit button, Modify reads and trims the three
 * fields, and checkInput validates them in a fixed order and shows the first problem. Only a valid
 * set is sent through HttpRepository.modifyPassword on the use-case executor. A successful
 * response clears the locally stored data and restarts the app at LoginAct in a new task, while an
 * error is logged after the default handling.
 */
package com.lanvania.one.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.util.DataUtil;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.model.GetLivePlanList;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;

public class ModifyPasswordAct extends BaseActivity {


    @BindView(R.id.fanhui)
    LinearLayout fanhui;
    @BindView(R.id.tv_jiumi)
    EditText tvJiumi;
    @BindView(R.id.tv_xinmi)
    EditText tvXinmi;
    @BindView(R.id.tv_querne)
    EditText tvQuerne;
    @BindView(R.id.btnLogin)
    Button btnLogin;


    private HttpRepository mHttpRepository;
    /**
     * One request object is reused for every submit, and its two password fields are overwritten
     * each time.
     */
    private GetContentListRequest mRequest;

    private String jiupass;
    private String xinpass;
    private String qunpass;


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(R.layout.act_modifypassword);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();

    }

    private void Modify(){

        // Trimming means leading and trailing spaces are never part of the password, and a field
        // holding only spaces counts as empty.
        jiupass = tvJiumi.getText().toString().trim();
        xinpass = tvXinmi.getText().toString().trim();
        qunpass = tvQuerne.getText().toString().trim();


        if (checkInput(jiupass, xinpass,qunpass)) {

            mRequest.old_password = jiupass;
            // The confirmation value is sent as the new password; checkInput has already proved it
            // equal to xinpass.
            mRequest.new_password = qunpass;
            // The subscriber, not this method, decides what happens once the server answers.
            getUseCaseExecutor().setObservable(mHttpRepository.modifyPassword(mRequest)).execute(new UseCaseSubscriber());
        }
    }



    @OnClick({R.id.fanhui,
            R.id.btnLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.btnLogin:
                Modify();
                break;
        }
    }

    /**
     * 判断输入框 合法性
     */
    private boolean checkInput(String jiupassword, String xinpass,String quepass) {
        // Checks run in this order and stop at the first failure, so each tap shows at most one
        // message.
        if (TextUtils.isEmpty(jiupassword)) {
            showMessage("请输入旧密码");
            return false;
        }

        if (TextUtils.isEmpty(xinpass)) {
            showMessage("请输入新密码");
            return false;
        }

        // Length is counted in chars after trimming: "abc12" (5) and any 17-character value are
        // rejected, while 6 through 16 pass.
        if (xinpass.length() < 6 || xinpass.length() > 16 ) {
            showMessage("请输入6~16位新密码");
            return false;
        }

        if (TextUtils.isEmpty(quepass)) {
            showMessage("请再次输入新密码");
            return false;
        }

        if (!xinpass.equals(quepass)) {
            showMessage("两次密码输入不一致");
            return false;
        }
        return true;
    }

    private class UseCaseSubscriber extends DefaultSubscriber<GetLivePlanList> {
        @Override
        public void onNext(GetLivePlanList response) {
            super.onNext(response);
            // Stored data is cleared before LoginAct starts, so the new task begins without the
            // previously saved local data.
            DataUtil.clearData(mContext);
            Intent intent = new Intent();
            intent.setClass(ModifyPasswordAct.this, LoginAct.class);
            // NEW_TASK with CLEAR_TASK removes every activity of the current task, so back from
            // LoginAct cannot return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();

        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.e("异常",e.toString());

        }
    }


}
