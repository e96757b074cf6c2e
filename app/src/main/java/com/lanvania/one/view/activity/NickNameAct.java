/*
 * Lets the user change their nickname: the field is prefilled from the stored member info, and
 * save checks the trimmed text before sending it with editUserInfoNic. On success it posts the
 * string "NickNameAct" on EventBus, shows a confirmation and closes; img_del only clears the
 * field.
 */
package com.lanvania.one.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.util.DataUtil;
import com.lanvania.framework.util.StringUtil;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.model.request.Nickname;
import com.lanvania.one.net.HttpRepository;

import de.greenrobot.event.EventBus;

public class NickNameAct extends BaseActivity{

    @BindView(R.id.real_name_edit)
    EditText realNameEdit;
    @BindView(R.id.save_btn)
    Button saveBtn;
    @BindView(R.id.back_img)
    LinearLayout back_img;
    private HttpRepository mHttpRepository;
    private Nickname mNickname;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));//设置状态栏背景色
        setContentView(R.layout.act_nick_name);
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        mHttpRepository = HttpRepository.getInstance();
        mNickname = new Nickname();
        // Prefills only a non-empty stored nickname and puts the cursor after its last character,
        // e.g. index 3 for a 3-character name.
        if (!StringUtil.isEmpty(DataUtil.getMemberInfo(mContext).getNick_name())) {
            String realName = DataUtil.getMemberInfo(mContext).getNick_name();
            realNameEdit.setText(realName);
            realNameEdit.setSelection(realName.length());
        }
    }

    @OnClick({R.id.save_btn,R.id.back_img,R.id.img_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.save_btn://保存
                // Checks run in order, and each failure shows its message and returns without
                // sending: empty, then contains emoji, then longer than 9.
                String realName = realNameEdit.getText().toString().trim();
                if (StringUtil.isEmpty(realName)) {
                    showMessage("昵称不能为空");
                    return;
                }
                if (StringUtil.isEmoji(realName)){
                    showMessage("昵称不能包含表情符号哦");
                    return;
                }
                // length() counts UTF-16 chars, so a 9-char name passes and a 10-char one is
                // rejected.
                if (realName.length() > 9) {
                    showMessage("昵称内容长度不能超过9位哦");
                    return;
                }

                // The same Nickname object is reused for each save.
                mNickname.nick_name =realName;
                getUseCaseExecutor()
                        .setObservable(mHttpRepository.editUserInfoNic(mNickname))
                        .execute(new DefaultSubscriber<Object>() {
                            @Override
                            public void onNext(Object response) {
                                super.onNext(response);
                                // Posted before finish so other screens subscribed to String
                                // events hear of the change.
                                EventBus.getDefault().post("NickNameAct");
                                showMessage("设置完成！");
                                finish();
                            }
                        });
                break;
            // img_del has no field; it is reached only through the click binding.
            case R.id.img_del:
                realNameEdit.setText("");
                break;
            default:break;
        }
    }
}
