/*
 * Collects a learning purpose and a level for the user before entering the main screen.
 * startAction passes userType, value and text in the Intent; initialize reads them and shows text.
 * Tapping either field calls pickFromDict, which fetches a dictionary list from the server and
 * opens a picker; the chosen entry's value goes into purpose or selfLevel and its text is
 * displayed. The confirm button needs both values. It then calls setUserType, which sends them
 * along with userType and value, stores a preference flag, and replaces the task with MainAct.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.util.SPUtils;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.model.GetLivePlanList;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.PickUtil;

import java.util.ArrayList;
import java.util.List;

public class GetCurriculumAct extends BaseActivity {
    @BindView(R.id.fanhui)
    LinearLayout fanhui;
    @BindView(R.id.tv_shuipin)
    TextView tvShuipin;
    @BindView(R.id.ll_shuipin)
    LinearLayout llShuipin;
    @BindView(R.id.tv_mudi)
    TextView tvMudi;
    @BindView(R.id.ll_mudi)
    LinearLayout llMudi;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.tv_zhiye)
    TextView tvZhiye;
    @BindView(R.id.ll_zhiye)
    LinearLayout llZhiye;


    private GetContentListRequest mRequest;
    private HttpRepository mHttpRepository;
    /**
     * Parallel lists: texts[i] is shown in the picker and values[i] is the code kept for it. Both
     * pickers share them, and each fetch refills them.
     */
    List<String> texts = new ArrayList<>();
    List<String> values = new ArrayList<>();

    /**
     * Filled from the Intent extras set by startAction; any of them is null if the extra was not
     * supplied.
     */
    private String userType;
    private String value;
    private String text;
    private String purpose;
    private String selfLevel;
    /**
     * Set to "1" just before setUserType sends the request.
     */
    private String isSop;

    public static void startAction(Context mContext,String userType,String value,String text) {
        Intent intent = new Intent(mContext, GetCurriculumAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("userType",userType);
        intent.putExtra("value",value);
        intent.putExtra("text",text);
        mContext.startActivity(intent);
    }


    @Override
    protected void createContentView(Bundle savedInstanceState) {

        SetStatusBarColor(Color.parseColor("#FFFFFF"));


        setContentView(R.layout.act_getcurriculum);

    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        userType = getIntent().getStringExtra("userType");
        value = getIntent().getStringExtra("value");
        text = getIntent().getStringExtra("text");
        tvZhiye.setText(text);

        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();

    }


    @OnClick({R.id.fanhui, R.id.ll_zhiye, R.id.tv_shuipin, R.id.tv_mudi, R.id.btnLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.tv_mudi:
                // type names the dictionary to fetch, and target tells the picker callback which
                // field to fill.
                pickFromDict("purpose","1","请选择学习目的");
                break;
            case R.id.tv_shuipin:
                pickFromDict("selfLevel","2","请选择您的英语水平");
                break;
            case R.id.btnLogin:
                // TextUtils.isEmpty treats null (never picked) and "" the same, so both fields
                // must be chosen before anything is sent.
                if (TextUtils.isEmpty(purpose)) {
                    showMessage("请选择您的学习目的");
                    return;
                }
                if (TextUtils.isEmpty(selfLevel)) {
                    showMessage("请选择您的英语水平");
                    return;
                }
                isSop = "1";
                setUserType(purpose,selfLevel,isSop);
                break;
        }
    }
    /**
     * Fetches dictionary entries of the given type and opens a picker under title. target selects the
     * field to fill: "1" for purpose, "2" for selfLevel. For "2" the label is left empty; otherwise
     * it is filtered by userType.
     */
    private void pickFromDict(String type,String target,String title) {
        // type and label are written onto the shared request, so each fetch overwrites what the
        // previous fetch set.
        mRequest.type=type;
        if (!"2".equals(target)) {
            mRequest.label = userType;
        }else {
            mRequest.label ="";
        }
        getUseCaseExecutor().setObservable(mHttpRepository.getDict(mRequest))
                .execute(new DefaultSubscriber<GetLivePlanList>() {
                    @Override
                    public void onNext(GetLivePlanList dict) {
                        super.onNext(dict);
                        // The lists are cleared before filling so a repeated tap does not append
                        // to the old list, and texts and values keep matching indexes.
                        texts.clear();
                        values.clear();

                        // An empty reply list leaves both lists empty before the picker is opened.
                        for (int i = 0; i < dict.getList().size(); i++) {
                            texts.add(dict.getList().get(i).getText());
                            values.add(dict.getList().get(i).getValue());
                        }
                        PickUtil.optionPickerlista(GetCurriculumAct.this, texts,title, new OptionPicker.OnOptionPickListener() {
                            @Override
                            public void onOptionPicked(int index, String item) {
                                if ("1".equals(target)) {
                                    // index refers to texts, so values.get(index) is the code at
                                    // the same position; picking the third text stores the third
                                    // value.
                                    purpose = values.get(index);
                                    tvMudi.setText(item);
                                }
                                if ("2".equals(target)) {
                                    selfLevel = values.get(index);
                                    tvShuipin.setText(item);
                                }
                                // The lists are emptied after a pick. The next pickFromDict call
                                // refills them from the server.
                                texts.clear();
                                values.clear();
                            }
                        });


                    }
                });

    }


    /**
     * mRequest is the same object pickFromDict fills, so the type and label from the last dictionary
     * fetch are still set on it here.
     */
    private void setUserType(String purpose, String selfLevel, String isSop) {
            // userType and value come from the launching Intent, and value is sent as grade.
            mRequest.userType = userType;
            mRequest.grade = value;
            mRequest.purpose = purpose;
            mRequest.selfLevel = selfLevel;
            mRequest.isSop = isSop;
        getUseCaseExecutor().setObservable(mHttpRepository.setUserType(mRequest))
                .execute(new DefaultSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        // The flag is written only after the server accepts the choice; a failed
                        // call leaves it untouched.
                        SPUtils.setSharedBooleanData(mContext, "sp_key_choose_identity",true);

                        Intent intent = new Intent();
                        intent.setClass(mContext, MainAct.class);
                        // NEW_TASK with CLEAR_TASK removes every activity in the task before
                        // MainAct starts, so Back cannot return to this flow.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();

                    }
                });
    }


}
