/*
 * Collects a feedback category and a text and sends them to the server. A pick from the category
 * list stores a 1-based number in feedbackType. submit checks that number and the text length,
 * fills the shared GetContentListRequest, and runs HttpRepository.feedback through the base
 * class's use-case executor. initialize creates the repository and the request, so it must run
 * before submit. Back closes the screen without sending anything.
 */
package com.lanvania.one.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.PickUtil;

public class FeedbackAct extends BaseActivity {
    @BindView(R.id.back_img)
    LinearLayout back_img;
    @BindView(R.id.ed_fankui)
    EditText ed_fankui;
    @BindView(R.id.rl_xuanze)
    RelativeLayout rl_xuanze;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rl_tijiao)
    RelativeLayout rl_tijiao;
    /**
     * Created once in initialize and reused for every submission; type and content are overwritten
     * on each attempt.
     */
    private GetContentListRequest mRequest;
    private HttpRepository mHttpRepository;

    @Override
    protected void createContentView(Bundle savedInstanceState) {

        SetStatusBarColor(Color.parseColor("#FFFFFF"));

        setContentView(R.layout.act_feedback);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();

    }

    /**
     * Submits feedback. It needs a chosen type (feedbackType 1..7) and at least 5 characters of trimmed
     * text. Only a successful reply shows a message and closes the screen.
     */
    private void submit() {
        // The picker only stores values 1 to 7, so 0 means no category has been picked yet.
        if (feedbackType ==0){
            showMessage("请选择反馈类型");
        }else {
            mRequest.type=String.valueOf(feedbackType);
            String content = ed_fankui.getText().toString().trim();
            // The length is taken after trim, so "  abc  " counts as 3 and is rejected, while
            // "abcde" passes.
            if(content.length()>4) {
                mRequest.content = content;
                // The reply body is ignored. A failed call never reaches onNext, so the screen
                // stays open with the text still entered.
                getUseCaseExecutor().setObservable(mHttpRepository.feedback(mRequest))
                        .execute(new DefaultSubscriber<Object>() {
                            @Override
                            public void onNext(Object result) {
                                super.onNext(result);
                                showMessage("提交成功");
                                finish();
                            }
                        });
            }else {
                showMessage("反馈内容至少5个字");
            }
        }
    }

    /**
     * Selected category, 1-based; it stays 0 until the picker reports a choice.
     */
    int feedbackType=0;
    @OnClick({R.id.back_img, R.id.rl_xuanze, R.id.rl_tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.rl_xuanze:
                // Seven labels whose order fixes the number sent: the first maps to 1 and the last
                // to 7, so reordering them changes what the server receives.
                String arr[] = {"老师相关","教材相关","网络相关","助教相关","套餐相关","购买相关","其它"};
                PickUtil.optionPickerlists(this, arr, new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        tv_name.setText(item);
                        // The picker index is 0-based, so picking the third label (index 2) stores
                        // 3.
                        feedbackType=index+1;
                        Log.e("zzz", "onOptionPicked: "+feedbackType );
                    }
                });
                break;
            case R.id.rl_tijiao:
                submit();
                break;
        }
    }
}
