/*
 * Edits a QQ value kept both in shared preferences and on the server. initialize pre-fills the
 * field from the "sp_key_qq" preference when that value is non-empty. Save trims the input,
 * rejects empty or emoji text, and sends it via editUserInfoQQ. On success it posts an EventBus
 * string event, writes the new value to preferences and closes. Back closes without saving.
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
import com.lanvania.framework.util.SPUtils;
import com.lanvania.framework.util.StringUtil;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.model.request.GetQQ;
import com.lanvania.one.net.HttpRepository;

import de.greenrobot.event.EventBus;

/**
 * 设置QQ
 */
public class GetQQAct extends BaseActivity {
    @BindView(R.id.back_img)
    LinearLayout back_img;
    @BindView(R.id.real_name_edit)
    EditText realNameEdit;
    @BindView(R.id.save_btn)
    Button saveBtn;

    private HttpRepository mHttpRepository;
    /**
     * Created once in initialize; its qq field is overwritten on every save.
     */
    private GetQQ mGetqq;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));

        setContentView(R.layout.act_qq);
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        mHttpRepository = HttpRepository.getInstance();
        mGetqq = new GetQQ();
        if (!StringUtil.isEmpty(SPUtils.getSharedStringData(mContext, "sp_key_qq"))) {
            String qq = SPUtils.getSharedStringData(mContext, "sp_key_qq");
            realNameEdit.setText(qq);
            // Puts the cursor after the last character, e.g. at position 9 for a 9-character
            // value.
            realNameEdit.setSelection(qq.length());
        }

    }

    @OnClick({R.id.save_btn, R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                // Declared final so the success callback can store the same trimmed value that was
                // sent.
                final String qq = realNameEdit.getText().toString().trim();
                if (StringUtil.isEmpty(qq)) {
                    showMessage("昵称不能为空");
                    return;
                }
                if (StringUtil.isEmoji(qq)) {
                    showMessage("昵称不能包含表情符号哦");
                    return;
                }
                mGetqq.qq=qq;

                getUseCaseExecutor().setObservable(mHttpRepository.editUserInfoQQ(mGetqq))
                        .execute(new DefaultSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        // Subscribers for the string "NickNameAct" are notified. The preference is
                        // written only after the server accepts, so a failed call keeps the old
                        // stored value.
                        EventBus.getDefault().post("NickNameAct");
                        SPUtils.setSharedStringData(mContext, "sp_key_qq", qq);
                        showMessage("设置完成！");
                        finish();

                    }
                });


                break;
            case R.id.back_img:
                finish();
                break;
        }
    }
}
