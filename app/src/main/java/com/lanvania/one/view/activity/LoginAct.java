/*
 * login checks the two fields, then chains two requests on the same mRequest: getLogin, then
 * getUserBasicInfo unless the account has its initial password. Before the second call, the login
 * result is stored under sp_key_login_info and the phone and password go into Constants.
 * is_set_user_type then decides both the sp_key_choose_identity flag and the next screen. The
 * register and forget links both open RegisterAct, told apart only by its boolean.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * Logs in with phone and password, keeps the login as RegisterAct and SetPasswordAct do, then
 * goes on to MainAct or LecturerApplication by the account's user type; an account that still has
 * its initial password goes to SetPasswordAct instead.
 */
public class LoginAct extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    private HttpRepository mHttpRepository;
    /**
     * Shared by both calls, so getUserBasicInfo sends the phone and password that login set.
     */
    private GetContentListRequest mRequest;

    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, LoginAct.class);
        // CLEAR_TOP brings an existing login screen forward and closes the activities above it;
        // NEW_TASK allows starting from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(R.layout.act_login);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
    }

    private void login() {
        // Both values are trimmed, so a field of only spaces counts as empty and is rejected
        // below.
        String phone = etPhone.getText().toString().trim();
        String pwd = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showMessage("请输入手机号");
        } else if (TextUtils.isEmpty(pwd)) {
            showMessage("请输入密码");
        } else {
            mRequest.phone = phone;
            mRequest.password = pwd;
            ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false)
                    .setObservable(mHttpRepository.getLogin(mRequest)).execute(new DefaultSubscriber<LoginInfo>() {
                @Override
                public void onNext(LoginInfo loginInfo) {
                    super.onNext(loginInfo);
                    // An initial-password account goes to SetPasswordAct with the phone. Nothing
                    // is stored, and this screen stays open.
                    if ("1".equals(loginInfo.getIs_init_password())) {
                        SetPasswordAct.startAction(LoginAct.this, phone);
                        return;
                    }
                    SPUtils.setSharedObjectData(mContext, "sp_key_login_info", loginInfo);
                    Constants.phone = phone;
                    Constants.password = pwd;
                    getUserBasicInfo();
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
                        // Only the string "1" counts as set; any other value, null included, leads
                        // to LecturerApplication.
                        if ("1".equals(memberInfo.getIs_set_user_type())) {
                            SPUtils.setSharedBooleanData(mContext, "sp_key_choose_identity", true);
                            Intent intent = new Intent(LoginAct.this, MainAct.class);
                            // NEW_TASK with CLEAR_TASK empties the task, so back from MainAct does
                            // not return to login or earlier screens.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            SPUtils.setSharedBooleanData(mContext, "sp_key_choose_identity", false);
                            startActivity(LecturerApplication.class);
                        }
                        // Runs in both branches, after the next screen has been started.
                        finish();
                    }
                });
    }

    @OnClick({R.id.tv_login, R.id.tv_register, R.id.tv_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_register:
                // The boolean is the only difference between the register and forgot-password
                // links.
                RegisterAct.startAction(this, true);
                break;
            case R.id.tv_forget:
                RegisterAct.startAction(this, false);
                break;
        }
    }
}
