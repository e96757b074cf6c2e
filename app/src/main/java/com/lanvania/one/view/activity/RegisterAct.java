/*
 * Runs one screen that either registers a new account or resets a password, depending on the
 * boolean "flag" extra read in initialize. Tapping the send-code view checks the phone number,
 * signs it and asks for a verification code. A successful reply starts a 60-second countdown that
 * blocks resending. Submitting then needs the agreement toggle, a non-empty code and a password of
 * at least six characters, and sends either a register or a reset request. Both requests reuse the
 * one mRequest object, so the phone, type and token set for the code request travel with the later
 * submission.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.util.LoginInfo;
import com.lanvania.framework.util.SPUtils;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.model.GetLivePlanList;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.Constants;
import com.lanvania.one.util.SecurityUtil;

public class RegisterAct extends BaseActivity {


    private HttpRepository mHttpRepository;
    private GetContentListRequest mRequest;
    /**
     * True for register mode, false for password reset. It is set once in initialize and read by
     * both the send-code branch and the submit branch.
     */
    private boolean flag;
    private boolean isRefresh;
    @BindView(R.id.back_img)
    LinearLayout back_img;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.zhuce)
    TextView zhuce;
    @BindView(R.id.mima)
    EditText mima;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.tv_dianji)
    TextView tv_dianji;
    @BindView(R.id.yanzhengma)
    EditText yanzhengma;
    @BindView(R.id.img_isAagre)
    ImageView img_isAagre;//用户协议

    SharedPreferences sp ;
    private  String phonenumber;
    private  String password;
    MyCountDownTimer myCountDownTimer;
    /**
     * Phone number captured when the send-code view is tapped. Submit and both success handlers
     * reuse it instead of reading the phone field again.
     */
    private  String phone1;
    private  String VerifyCode ;
    /**
     * Agreement toggle state. It is flipped by img_isAagre and must be true before any submit goes
     * ahead.
     */
    boolean isAgree =false;

    /**
     * A true flag opens register mode and a false flag opens reset mode. NEW_TASK lets this start
     * from a context that is not an activity, and CLEAR_TOP removes activities stacked above an
     * existing instance.
     */
    public static void startAction(Context mContext, boolean flag) {
        Intent intent = new Intent(mContext, RegisterAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("flag", flag);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(R.layout.act_register);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();

        // A missing extra defaults to true, so the screen opens in register mode. Otherwise the
        // title and button switch to reset wording.
        flag = getIntent().getBooleanExtra("flag", true);
        if (flag) {
            tv_title.setText("注册");
            zhuce.setText("立即注册");
        }else {
            tv_title.setText("重置密码");
            zhuce.setText("立即重置");
        }

    }
    /**
     * Rejects only a null or empty number, with a prompt. No format or length check is made.
     */
    private boolean checkInput(String phoneNo ) {
        boolean result = true;
        if (TextUtils.isEmpty(phoneNo)){
            showMessage("请输入手机号");
            result = false;
        }
        return result;
    }

    @OnClick({R.id.back_img, R.id.zhuce, R.id.tv_userAgreement, R.id.tv_privacyPolicy, R.id.tv_dianji, R.id.img_isAagre})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;

            case R.id.zhuce://注册或重置密码
                // Submission stops here, before any field is read, until the agreement toggle is
                // on.
                if (!isAgree){
                    showMessage("请同意用户协议和隐私政策");
                    break;
                }
                VerifyCode = yanzhengma.getText().toString().trim();//验证码
                if (TextUtils.isEmpty(VerifyCode)){
                    showMessage("验证码不得为空");

                }else {
                    if (flag) {
                        // Register adds the code, source "1" and the password to the object that
                        // already holds phone, type and token from the code request.
                        mRequest.phone = phone1;//电话号码
                        mRequest.code = VerifyCode;
                        mRequest.source ="1";
                        String mimas = mima.getText().toString().trim();
                        // A length above 5 means at least six characters: "12345" is rejected with
                        // a message and "123456" is sent.
                        if (mimas.length()>5){
                            mRequest.password = mimas;//密码
                            getUseCaseExecutor().setObservable(mHttpRepository.getRegister(mRequest)).execute(new RegisterSubscriber());
                        }else {
                            showMessage("密码不得小于6位");
                        }
                    } else {
                        // Reset sends phone, code and password through resetPassword and never
                        // sets source.
                        mRequest.phone = phone1;//电话号码
                        mRequest.code = VerifyCode;
                        String mimas = mima.getText().toString().trim();
                        if (mimas.length()>5) {
                            mRequest.password = mimas;//密码
                            getUseCaseExecutor().setObservable(mHttpRepository.resetPassword(mRequest)).execute(new ResetPasswordSubscriber());
                        }else {
                            showMessage("密码不得小于6位");
                        }

                    }

                }
                break;
            case R.id.img_isAagre://用户协议
                // The icon is chosen from the old value before isAgree flips, so tapping while
                // agreed shows the unselected icon.
                if (isAgree){
                    img_isAagre.setImageResource(R.mipmap.ic_unselected);
                }else {
                    img_isAagre.setImageResource(R.mipmap.ic_selected);
                }
                isAgree = !isAgree;

                break;
            case R.id.tv_userAgreement://用户协议
                AdWebViewAct.startAction(this,"", "用户协议","5");
                break;
            case R.id.tv_privacyPolicy://隐私政策
                AdWebViewAct.startAction(this,"", "隐私政策","6");
                break;

            case R.id.tv_dianji://发送验证码
                phone1 = phone.getText().toString().trim();
                if (checkInput(phone1)) {
                    // A new 60 s timer with 1 s ticks is built on every send attempt, but it
                    // starts only when the code request succeeds.
                    myCountDownTimer=new MyCountDownTimer(60000,1000);
                    mRequest.phone = phone1;
                    if (flag) {//注册验证码
                        // Type is "register" in register mode and "forget" in reset mode, so the
                        // code request matches the later submission.
                        mRequest.type = "register";
                    } else {//重置密码验证码
                        mRequest.type = "forget";
                    }
                    // The signature is the phone number plus a fixed suffix, passed through
                    // SecurityUtil.encryptMD5 and lowercased into the token field.
                    String sign = SecurityUtil.encryptMD5(phone1 + "YOUR_API_SALT");//签名
                    mRequest.token = sign.toLowerCase();
                    getUseCaseExecutor().setObservable(mHttpRepository.getVerifyCode(mRequest)).execute(new VerifyCodeSubscriber());
                }
                break;

        }
    }
    //验证码倒计时
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * The first tick runs right after start() and disables the view, so resending is blocked
         * for the whole minute. Integer division drops the fraction: with 42500 ms left the label
         * shows "42s".
         */
        @Override
        public void onTick(long millisUntilFinished) {
            tv_dianji.setClickable(false);
            tv_dianji.setText(millisUntilFinished / 1000 + "s重新发送");
        }

        /**
         * After 60 s the label is restored and the view becomes clickable again, so another code
         * can be requested.
         */
        @Override
        public void onFinish() {
            tv_dianji.setText("重新获取验证码");
            tv_dianji.setClickable(true);//重新获得点击

        }
    }


    private class VerifyCodeSubscriber extends DefaultSubscriber<Object> {

        @Override
        public void onNext(Object response) {
            super.onNext(response);

            // The countdown starts only on success. After an error the view stays clickable and
            // the user can retry at once.
            myCountDownTimer.start();

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.e("异常",e.toString());
        }

        @Override
        public void onCompleted() {
            super.onCompleted();

        }
    }
    private class RegisterSubscriber extends DefaultSubscriber<LoginInfo> {

        @Override
        public void onNext(LoginInfo response) {
            super.onNext(response);

            // Keeps the phone and trimmed password in static Constants fields, saves the returned
            // LoginInfo under "sp_key_login_info" and sets "sp_key_choose_identity" to false. It
            // then opens LecturerApplication and closes this screen.
            Constants.phone = phone1;
            Constants.password = mima.getText().toString().trim();
            SPUtils.setSharedObjectData(mContext, "sp_key_login_info", response);
            SPUtils.setSharedBooleanData(mContext, "sp_key_choose_identity", false);
            startActivity(LecturerApplication.class);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.e("异常",e.toString());

        }

        @Override
        public void onCompleted() {
            super.onCompleted();

        }
    }
    private class ResetPasswordSubscriber extends DefaultSubscriber<GetLivePlanList> {

        @Override
        public void onNext(GetLivePlanList response) {
            super.onNext(response);
            // Stores the credentials the same way but saves no login info, then opens SucceedAct
            // and closes.
            Constants.phone = phone1;
            Constants.password = mima.getText().toString().trim();
            startActivity(SucceedAct.class);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.e("异常",e.toString());

        }

        @Override
        public void onCompleted() {
            super.onCompleted();

        }
    }
}
