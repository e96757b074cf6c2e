/*
 * Renders the user's profile page, which shows the avatar, nickname, level, lesson counts and
 * weekly lesson goal, and routes taps on its menu rows to other screens. When the view is set up,
 * a stored token decides whether the profile is fetched or a logged-out label is shown. The app
 * config and the customer-service contacts are fetched in the background either way. Request
 * results are kept in fields that the click handlers read later, so a tap before a response
 * arrives sees the initial values. onResume refetches the profile whenever a token exists, and
 * saving a new weekly goal also refetches it so the counters update.
 */
package com.lanvania.one.view.fragment;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvania.framework.di.glide.GlideApp;
import com.lanvania.framework.executor.LoadingUseCaseExecutor;
import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.util.DataUtil;
import com.lanvania.framework.util.DeviceUtil;
import com.lanvania.framework.util.MemberInfo;
import com.lanvania.framework.util.SPUtils;
import com.lanvania.framework.view.fragment.BaseFragment;
import com.lanvania.one.R;
import com.lanvania.one.model.CustomerServiceBean;
import com.lanvania.one.model.VersionInfo;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.model.request.UserTargetNum;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.view.activity.AdWebViewAct;
import com.lanvania.one.view.activity.ClasShistoryAct;
import com.lanvania.one.view.activity.ClassSetmealNewAct;
import com.lanvania.one.view.activity.CommentAct;
import com.lanvania.one.view.activity.DiscountsAct;
import com.lanvania.one.view.activity.LoginAct;
import com.lanvania.one.view.activity.MyClassTimeAct;
import com.lanvania.one.view.activity.MyFavoriteAct;
import com.lanvania.one.view.activity.MyOrderAct;
import com.lanvania.one.view.activity.PersonalInformationAct;
import com.lanvania.one.view.activity.SettingAct;
import com.makeramen.roundedimageview.RoundedImageView;

public class MyFm extends BaseFragment {

    @BindView(R.id.image)
    RoundedImageView image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.level)
    TextView level;
    @BindView(R.id.rl_level)
    RelativeLayout rlLevel;
    @BindView(R.id.ll_ziliao)
    LinearLayout ll_ziliao;
    @BindView(R.id.ll_mubiao)
    LinearLayout ll_mubiao;
    @BindView(R.id.tv_leiji)
    TextView tvLeiji;
    @BindView(R.id.tv_benyue)
    TextView tvBenyue;
    @BindView(R.id.tv_mubiao)
    TextView tvMubiao;
    @BindView(R.id.ll_buyclass)
    LinearLayout ll_buyclass;
    @BindView(R.id.ll_order)
    LinearLayout ll_order;
    @BindView(R.id.ll_keci)
    LinearLayout ll_keci;
    @BindView(R.id.pingyu)
    LinearLayout pingyu;
    @BindView(R.id.ll_lishi)
    LinearLayout ll_lishi;
    @BindView(R.id.ll_youhui)
    LinearLayout ll_youhui;
    @BindView(R.id.ll_qqkefu)
    LinearLayout ll_qqkefu;
    @BindView(R.id.ll_shezhi)
    LinearLayout ll_shezhi;
    String Nickname;
    /**
     * Address of the recommendation-gift page from the last profile response. It is handed to
     * AdWebViewAct on an img_youli tap and stays null until a profile has loaded.
     */
    private String url;
    /**
     * Level string from the last profile. The goal dialog writes it into tvdengli, but a later
     * line there replaces it with the level label text.
     */
    private String dengji;
    private View view;
    private HttpRepository mHttpRepository;
    /**
     * Shared request object. requestCustomerService swaps in a new instance on every call, and
     * initview and init send whichever instance is current.
     */
    private GetContentListRequest mRequest;
    /**
     * Weekly target as text. It starts at "1" so the goal dialog can parse it before any profile
     * arrives. It is reset to "1" whenever the server sends it blank.
     */
    private String mubiao = "1";
    /**
     * Current value of the goal dialog's stepper. It is reloaded from mubiao each time the dialog
     * opens and is what editUserInfo sends.
     */
    private int num = 1;
    /**
     * Request body reused by every editUserInfo call; only its user_target_num is written here.
     */
    private UserTargetNum mUserTargetNum;
    /**
     * Contact details for the service dialog. It is null until requestCustomerService succeeds,
     * and the ll_qqkefu handler checks it before calling showCustomerService.
     */
    CustomerServiceBean customerServiceBean;

    /**
     * The intent argument is not read; every call returns a plain new fragment.
     */
    public static MyFm newInstance(Intent intent) {
        return new MyFm();
    }

    /**
     * Starts as an empty VersionInfo so SettingAct receives an object even if the config request
     * has not returned. init replaces it with the server's result.
     */
    VersionInfo versionInfos = new VersionInfo();

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_my, null, false);
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
        mUserTargetNum = new UserTargetNum();
        return view;
    }

    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        // A non-empty stored token counts as logged in. Without one the level block is hidden and
        // the name reads "未登录" instead of loading the profile.
        if (!TextUtils.isEmpty(DataUtil.getToken(getActivity()))) {
            initview();
        } else {
            rlLevel.setVisibility(View.GONE);
            name.setText("未登录");
        }
        // The config and contact requests run whether or not a token exists.
        init();
        requestCustomerService();
    }

    /**
     * Fetches the customer-service contacts without a loading indicator. On success the bean is
     * stored. On error the base subscriber handles it and the field stays as it was, so a null
     * field makes the next ll_qqkefu tap try again.
     */
    private void requestCustomerService() {
        mRequest = new GetContentListRequest();
        ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false).
                setObservable(mHttpRepository.getCustomerService(mRequest))
                .execute(new DefaultSubscriber<CustomerServiceBean>() {
                    @Override
                    public void onNext(CustomerServiceBean bean) {
                        super.onNext(bean);
                        customerServiceBean = bean;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Loads the member profile without a loading indicator and fills the header. It stores the QQ
     * value and the whole MemberInfo in shared preferences, and it remembers the target, level and
     * gift link for the click handlers. A null response changes nothing.
     */
    private void initview() {
        ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false).
                setObservable(mHttpRepository.getUserBasicInfo(mRequest))
                .execute(new DefaultSubscriber<MemberInfo>() {
                    @Override
                    public void onNext(MemberInfo memberInfo) {
                        super.onNext(memberInfo);
                        if (memberInfo != null) {
                            SPUtils.setSharedStringData(getActivity(), "sp_key_qq", memberInfo.getQq());
                            rlLevel.setVisibility(View.VISIBLE);
                            // A blank lesson count shows as "0节"; otherwise the raw value gets "节"
                            // appended, so "12" shows "12节".
                            tvLeiji.setText(TextUtils.isEmpty(memberInfo.getTotal_appoint_num()) || memberInfo.getTotal_appoint_num() == null ? "0节" : memberInfo.getTotal_appoint_num() + "节");
                            tvBenyue.setText(TextUtils.isEmpty(memberInfo.getMonth_appoint_num()) || memberInfo.getMonth_appoint_num() == null ? "0节" : memberInfo.getMonth_appoint_num() + "节");
                            // Weekly progress is shown as done/target. For example, a week count
                            // of "2" with a blank target gives "2/1节", and mubiao becomes "1".
                            String shang = memberInfo.getWeek_appoint_num();
                            mubiao = memberInfo.getWeek_target_appoint_num();
                            if (TextUtils.isEmpty(shang) || shang == null) {
                                shang = "0";
                            }
                            if (TextUtils.isEmpty(mubiao) || mubiao == null) {
                                mubiao = "1";
                            }
                            tvMubiao.setText(shang + "/" + mubiao + "节");

                            Nickname = memberInfo.getNick_name();
                            // A blank nickname shows "未设置". A level shows as "英语水平 " plus the
                            // value, and a blank level shows "未测评".
                            name.setText(!TextUtils.isEmpty(memberInfo.getNick_name()) && memberInfo.getNick_name() != null ? memberInfo.getNick_name() : "未设置");
                            dengji = memberInfo.getLevel();
                            level.setText(!TextUtils.isEmpty(memberInfo.getLevel()) && memberInfo.getLevel() != null ? "英语水平 " + memberInfo.getLevel() : "未测评");
                            // Caches the full member object under sp_key_member_info in shared
                            // preferences.
                            SPUtils.setSharedObjectData(getActivity(), "sp_key_member_info", memberInfo);
                            // Loads the avatar with every disk-cache strategy, center-cropped and
                            // without animation, showing the tou_zhan placeholder until it
                            // arrives. The target view is looked up from the inflated root.
                            GlideApp.with(getActivity())
                                    .load(memberInfo.getAvatar())
                                    .dontTransform()
                                    .dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .placeholder(R.mipmap.tou_zhan)
                                    .into((ImageView) view.findViewById(R.id.image));
                            url = memberInfo.getRecommen_courtesy();
                        }
                    }
                });
    }

    /**
     * Opens the non-cancelable contact dialog, so back presses and outside taps do not close it
     * and only tv_cancel dismisses it. It reads customerServiceBean without a null check, and its
     * only caller, the ll_qqkefu case, calls it only when that field is set.
     */
    private void showCustomerService() {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.d_customer_service, false)
                .show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        LinearLayout ll_qq = (LinearLayout) dialog.getCustomView().findViewById(R.id.ll_qq);

        TextView tv_qqKey = (TextView) dialog.getCustomView().findViewById(R.id.tv_qqKey);
        TextView tv_qqValue = (TextView) dialog.getCustomView().findViewById(R.id.tv_qqValue);

        LinearLayout ll_wechat = (LinearLayout) dialog.getCustomView().findViewById(R.id.ll_wechat);

        TextView tv_wechatKey = (TextView) dialog.getCustomView().findViewById(R.id.tv_wechatKey);
        TextView tv_wechatValue = (TextView) dialog.getCustomView().findViewById(R.id.tv_wechatValue);

        LinearLayout ll_phone = (LinearLayout) dialog.getCustomView().findViewById(R.id.ll_phone);

        TextView tv_phoneKey = (TextView) dialog.getCustomView().findViewById(R.id.tv_phoneKey);
        TextView tv_phoneValue = (TextView) dialog.getCustomView().findViewById(R.id.tv_phoneValue);

        TextView tv_cancel = (TextView) dialog.getCustomView().findViewById(R.id.tv_cancel);

        // Each of the three contact entries supplies a label name and a desc. The row handlers
        // below act on the desc.
        tv_qqKey.setText(customerServiceBean.getQq().getName());
        tv_qqValue.setText(customerServiceBean.getQq().getDesc());

        tv_wechatKey.setText(customerServiceBean.getWechat().getName());
        tv_wechatValue.setText(customerServiceBean.getWechat().getDesc());

        tv_phoneKey.setText(customerServiceBean.getPhone().getName());
        tv_phoneValue.setText(customerServiceBean.getPhone().getDesc());

        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ is opened only if its package is installed; otherwise a toast says QQ is not
                // installed.
                if (DeviceUtil.checkApkExist(getActivity(), "com.tencent.mobileqq")) {
                    DeviceUtil.skipQQ(getActivity(), customerServiceBean.getQq().getDesc());
                } else {
                    showMessage("本机未安装QQ应用");
                }
            }
        });

        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WeChat desc is copied to the clipboard before trying to launch WeChat, so
                // the copy and its toast happen even when WeChat is missing. In that case the
                // launch throws ActivityNotFoundException and a second toast follows.
                copyContentToClipboard(customerServiceBean.getWechat().getDesc(), getActivity());
                showMessage("已复制公众号");
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showMessage("本机未安装微信应用");
                }

            }
        });

        ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills the dialer with "tel:" plus the desc; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerServiceBean.getPhone().getDesc()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Dispatches the menu taps. Every row except ll_buyclass and ll_shezhi checks the stored token
     * first and opens LoginAct when it is empty.
     */
    @OnClick({R.id.ll_ziliao, R.id.ll_buyclass, R.id.ll_order, R.id.ll_keci, R.id.ll_lishi, R.id.ll_youhui, R.id.ll_mubiao, R.id.pingyu, R.id.ll_qqkefu, R.id.ll_shezhi, R.id.img_youli, R.id.ll_shoucang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_ziliao:
                if (!TextUtils.isEmpty(DataUtil.getToken(getActivity()))) {
                    startActivity(PersonalInformationAct.class);
                } else {
                    startActivity(LoginAct.class);
                }
                break;
            case R.id.ll_mubiao:
                if (!TextUtils.isEmpty(DataUtil.getToken(getActivity()))) {
                    // mubiao holds the last loaded weekly target, or "1" when the server sent
                    // none or the profile has not loaded. The stepper starts from it.
                    num = Integer.parseInt(mubiao);
                    // Builds the non-cancelable weekly-goal dialog. tvMessage and item_product_num
                    // both mirror num, and the stepper buttons update them together.
                    MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                            .customView(R.layout.d_ok_cancel_tou, false)
                            .show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(false);
                    TextView tvMessage = (TextView) dialog.getCustomView().findViewById(R.id.tvMessage);
                    TextView tvdengli = (TextView) dialog.getCustomView().findViewById(R.id.tvdengli);
                    TextView tv_quxiao = (TextView) dialog.getCustomView().findViewById(R.id.tv_quxiao);
                    TextView item_product_num = (TextView) dialog.getCustomView().findViewById(R.id.item_product_num);
                    Button btnCancel = (Button) dialog.getCustomView().findViewById(R.id.btnCancel);
                    LinearLayout item_btn_sub = (LinearLayout) dialog.getCustomView().findViewById(R.id.item_btn_sub);
                    LinearLayout item_btn_add = (LinearLayout) dialog.getCustomView().findViewById(R.id.item_btn_add);
                    tvdengli.setText(dengji);
                    tvMessage.setText(mubiao);
                    item_product_num.setText(mubiao);
                    // This overwrites the dengji text set above, so the dialog shows the header
                    // label, such as "英语水平 " plus the level, or "未测评".
                    tvdengli.setText(level.getText().toString().trim());

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm button sends the current num to the server, then closes
                            // the dialog. tv_quxiao only closes it, leaving num changed locally
                            // but unsent.
                            editUserInfo();
                            dialog.dismiss();
                        }
                    });

                    tv_quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    item_btn_sub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The stepper never goes below 1. From 3, two taps give 2 then 1, and
                            // a third tap only shows the warning.
                            if (num > 1) {
                                num -= 1;
                                tvMessage.setText(String.valueOf(num));
                                item_product_num.setText(String.valueOf(num));
                            } else {
                                showMessage("设置周目标不得为0");
                            }
                        }
                    });
                    item_btn_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Increments have no upper bound.
                            num += 1;
                            tvMessage.setText(String.valueOf(num));
                            item_product_num.setText(String.valueOf(num));
                        }
                    });
                } else {
                    startActivity(LoginAct.class);
                }
                break;
            case R.id.img_youli:
                if (!TextUtils.isEmpty(DataUtil.getToken(getActivity()))) {
                    // The gift page opens only when the stored recommen_courtesy flag is on;
                    // otherwise a "敬请期待!" toast is shown. url may still be null if the profile has
                    // not loaded.
                    if (DataUtil.getrecommen_courtesy_isOpen(getActivity())) {
                        AdWebViewAct.startAction(getActivity(), url, "推荐有礼", "2");
                    } else {
                        showMessage("敬请期待!");
                    }
                } else {
                    startActivity(LoginAct.class);
                }
                break;
            case R.id.ll_buyclass:
                startActivity(ClassSetmealNewAct.class);
                break;
            case R.id.ll_order:
                if (!TextUtils.isEmpty(DataUtil.getToken(getActivity()))) {
                    startActivity(MyOrderAct.class);
                } else {
                    startActivity(LoginAct.class);
                }
                break;
            case R.id.ll_keci:
                if (!TextUtils.isEmpty(DataUtil.getToken(getActivity()))) {
                    startActivity(MyClassTimeAct.class);
                } else {
                    startActivity(LoginAct.class);
                }
                break;
            case R.id.pingyu:
                if (!TextUtils.isEmpty(DataUtil.getToken(getActivity()))) {
                    startActivity(CommentAct.class);
                } else {
                    startActivity(LoginAct.class);
                }
                break;
            case R.id.ll_lishi:
                if (!TextUtils.isEmpty(DataUtil.getToken(getActivity()))) {
                    ClasShistoryAct.startAction(getActivity(), "3");
                } else {
                    startActivity(LoginAct.class);
                }
                break;
            case R.id.ll_shoucang:
                if (!TextUtils.isEmpty(DataUtil.getToken(getActivity()))) {
                    startActivity(MyFavoriteAct.class);
                } else {
                    startActivity(LoginAct.class);
                }
                break;
            case R.id.ll_youhui:
                if (!TextUtils.isEmpty(DataUtil.getToken(getActivity()))) {
                    startActivity(DiscountsAct.class);
                } else {
                    startActivity(LoginAct.class);
                }
                break;
            case R.id.ll_qqkefu:
                if (!TextUtils.isEmpty(DataUtil.getToken(getActivity()))) {
                    // If the contacts have not loaded, this tap only starts the fetch, and the
                    // user must tap again to see the dialog.
                    if(customerServiceBean == null){
                        requestCustomerService();
                    }else {
                        showCustomerService();
                    }
                } else {
                    startActivity(LoginAct.class);
                }
                break;
            case R.id.ll_shezhi:
                // Passes either the initial empty VersionInfo or the config last returned by init.
                SettingAct.startAction(getActivity(), versionInfos);
                break;
        }
    }

    /**
     * Writes num as text into the reused request body and submits it. On success it shows "修改完成"
     * and calls initview, so tvMubiao and mubiao pick up the saved goal. For example, saving 4
     * after two presses from 2 refreshes the header to ".../4节".
     */
    public void editUserInfo() {
        mUserTargetNum.user_target_num = String.valueOf(num);
        getUseCaseExecutor().setObservable(mHttpRepository.editUserInfo(mUserTargetNum))
                .execute(new DefaultSubscriber<Object>() {

                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        showMessage("修改完成");
                        initview();
                    }
                });
    }

    /**
     * Fetches the app config without a loading indicator. Only a successful response replaces
     * versionInfos, so an error leaves the earlier object for the settings screen.
     */
    private void init() {
        ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false).
                setObservable(mHttpRepository.getAppConfig(mRequest))
                .execute(new DefaultSubscriber<VersionInfo>() {
                    @Override
                    public void onNext(VersionInfo versionInfo) {
                        super.onNext(versionInfo);
                        versionInfos = versionInfo;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip labeled "Label", replacing the
     * current primary clip.
     */
    public void copyContentToClipboard(String content, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", content);
        cm.setPrimaryClip(mClipData);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(DataUtil.getToken(getActivity()))) {
            initview();
        }
    }
}
