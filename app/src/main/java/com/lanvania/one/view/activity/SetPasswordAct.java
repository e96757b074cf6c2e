/*
 * Lets a user set a password for the phone number passed in the intent, then routes them by
 * account type. Tapping confirm runs setPassword, which checks the length and sends phone and
 * password through the shared mRequest. On success it stores the login info and keeps the password
 * in Constants.password. Only then does getUserBasicInfo send the same mRequest to fetch the
 * member info, which decides whether MainAct or LecturerApplication opens next.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvania.framework.executor.LoadingUseCaseExecutor;
import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.util.LoginInfo;
import com.lanvania.framework.util.MemberInfo;
import com.lanvania.framework.util.SPUtils;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.Constants;

public class SetPasswordAct extends BaseActivity {
    @BindView(R.id.et_password)
    EditText et_password;
    private HttpRepository mHttpRepository;
    private GetContentListRequest mRequest;
    /**
     * Replaced in initialize by the intent extra, which is null when the caller did not supply
     * one.
     */
    String phone = "";

    public static void startAction(Context mContext, String phone) {
        Intent intent = new Intent(mContext, SetPasswordAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("phone", phone);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {

        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(R.layout.act_set_password);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        phone = getIntent().getStringExtra("phone");
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
    }

    /**
     * 设置密码
     */
    private void setPassword() {
        // The trimmed text is both checked and sent; for example, "  abc12 " becomes "abc12",
        // which has five characters and is rejected.
        String pwd = et_password.getText().toString().trim();
        if (pwd.length() < 6) {
            showMessage("密码不得小于6位");
        } else {
            // mRequest keeps these values, and getUserBasicInfo sends this same object afterwards.
            mRequest.phone = phone;
            mRequest.password = pwd;
            ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false)
                    .setObservable(mHttpRepository.setPassword(mRequest)).execute(new
                    DefaultSubscriber<LoginInfo>() {
                        @Override
                        public void onNext(LoginInfo loginInfo) {
                            super.onNext(loginInfo);
                            // Stored before the follow-up request, under this key, so other code
                            // can read the login info.
                            SPUtils.setSharedObjectData(mContext,
                                    "sp_key_login_info", loginInfo);

                            // The password that was sent, whatever the field holds by now.
                            Constants.password = pwd;
                            //设置密码成功之后获取基本用户信息
                            getUserBasicInfo();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors go to DefaultSubscriber only; nothing here calls finish, so
                            // the screen stays open.
                            super.onError(e);
                        }
                    });
        }
    }

    private void getUserBasicInfo() {
        ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false).setObservable(mHttpRepository.getUserBasicInfo(mRequest))
                .execute(new DefaultSubscriber<MemberInfo>() {
                    @Override
                    public void onNext(MemberInfo memberInfo) {
                        super.onNext(memberInfo);
                        // A user type flag of "1" stores true and opens MainAct as the new root of
                        // the task; any other value, null included, stores false and opens
                        // LecturerApplication.
                        if("1".equals(memberInfo.getIs_set_user_type())){
                            SPUtils.setSharedBooleanData(mContext,
                                    "sp_key_choose_identity", true);
                            Intent intent = new Intent();
                            intent.setClass(SetPasswordAct.this, MainAct.class);
                            // CLEAR_TASK removes every earlier activity in the task, so back does
                            // not return to this flow.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }else {
                            SPUtils.setSharedBooleanData(mContext,
                                    "sp_key_choose_identity", false);
                            startActivity(LecturerApplication.class);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @OnClick({R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                setPassword();
                break;
        }
    }
}
