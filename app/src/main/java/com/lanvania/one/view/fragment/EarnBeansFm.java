/*
 * Shows the screen for earning beans: a credit total, a monthly sign-in progress bar with four
 * milestone markers, and a six-row task list. From this screen the user can sign in, share, redeem
 * a code or open related screens. initView fills the list with default rows and starts
 * requestData. When the server answers, the first EarnBeansTaskBean is stored in
 * earnBeansTaskBean, and setDataRecyclerView and setData repaint the screen from it. Actions that
 * can change credits (a sign-in, a completed share, a redeemed code, the "NickNameAct" EventBus
 * message) end by calling requestData again, so the screen is redrawn from a fresh server
 * snapshot.
 */
package com.lanvania.one.view.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvania.framework.di.glide.GlideApp;
import com.lanvania.framework.executor.LoadingUseCaseExecutor;
import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.view.fragment.BaseFragment;
import com.lanvania.one.R;
import com.lanvania.one.adapter.EarnBeansApt;
import com.lanvania.one.listener.OnCallBackListener;
import com.lanvania.one.model.EarnBeansTaskBean;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.DisplayUtil;
import com.lanvania.one.util.ShareSDKUtil;
import com.lanvania.one.view.activity.ExchangeRecordsAct;
import com.lanvania.one.view.activity.PersonalInformationAct;
import com.lanvania.one.view.activity.SignInDetailsAct;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//赚来格豆
public class EarnBeansFm extends BaseFragment {
    View view;
    /**
     * Latest task snapshot from the server. It is null until the first non-empty requestData
     * response; setDataRecyclerView uses that null to choose between building rows and updating
     * them, and the share and sign-in handlers skip work while it is null.
     */
    EarnBeansTaskBean earnBeansTaskBean;
    @BindView(R.id.tv_allBeans)
    TextView tv_allBeans;
    @BindView(R.id.tv_exchangeRule)
    TextView tv_exchangeRule;
    @BindView(R.id.tv_signIn)
    TextView tv_signIn;
    @BindView(R.id.tv_signInDayThisMonth)
    TextView tv_signInDayThisMonth;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.tv_signInDay01)
    TextView tv_signInDay01;
    @BindView(R.id.tv_signInDay02)
    TextView tv_signInDay02;
    @BindView(R.id.tv_signInDay03)
    TextView tv_signInDay03;
    @BindView(R.id.tv_signInDay04)
    TextView tv_signInDay04;
    @BindView(R.id.ll_signInDay01)
    LinearLayout ll_signInDay01;
    @BindView(R.id.ll_signInDay02)
    LinearLayout ll_signInDay02;
    @BindView(R.id.ll_signInDay03)
    LinearLayout ll_signInDay03;
    @BindView(R.id.ll_signInDay04)
    LinearLayout ll_signInDay04;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Created lazily by the first setDataRecyclerView call; later calls reuse it through update
     * instead of making a new adapter.
     */
    EarnBeansApt adapterEarnBeans;
    /**
     * Six task rows in a fixed order, which both the adapter callback's position switch and the
     * index-based setState calls depend on.
     */
    List<DataBean> mList = new ArrayList<>();
    private HttpRepository mHttpRepository;
    /**
     * Shared request object. requestData, shareGetBeans and the redeem handler each replace it
     * with a new instance, and signIn sends whichever instance is current at that moment.
     */
    private  GetContentListRequest mRequest;
    private String TAG = "--mi--";
    public static EarnBeansFm newInstance(Intent intent) {
        return new EarnBeansFm();
    }
    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_earn_beans, null, false);
        return view;
    }

    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        // The order matters. init must create mHttpRepository before requestData uses it, and
        // setDataRecyclerView must run while earnBeansTaskBean is still null, so the six default
        // rows exist before a response calls mList.get(0..5).
        init();
        initProgressBar();
        setDataRecyclerView();
        requestData();
    }

    private void init() {
        // Registration lets onEventMainThread receive the nickname message; onDestroy undoes it.
        EventBus.getDefault().register(this);
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
    }

    /**
     * Positions the first three milestone markers along the bar. It splits the screen width into
     * 30 equal units and places the markers at units 3, 7 and 15, the same thresholds setData uses
     * to colour them.
     */
    private void initProgressBar() {
        int phoneWidth = DisplayUtil.getScreenWidth(getActivity());
        // This is integer division. For example, a 1080-pixel-wide screen gives 36, so the day-3
        // marker's left margin is 108 minus dip2px(14), day 7 gets 252 minus it, and day 15 gets
        // 540 minus it.
        int width=phoneWidth/30;

        RelativeLayout.LayoutParams layoutParams01 = (RelativeLayout.LayoutParams) ll_signInDay01.getLayoutParams();
        layoutParams01.setMargins(width*3 - DisplayUtil.dip2px(14), 0, 0, 0);
        ll_signInDay01.setLayoutParams(layoutParams01);

        RelativeLayout.LayoutParams layoutParams02 = (RelativeLayout.LayoutParams) ll_signInDay02.getLayoutParams();
        layoutParams02.setMargins(width*7 - DisplayUtil.dip2px(14), 0, 0, 0);
        ll_signInDay02.setLayoutParams(layoutParams02);

        RelativeLayout.LayoutParams layoutParams03 = (RelativeLayout.LayoutParams) ll_signInDay03.getLayoutParams();
        layoutParams03.setMargins(width*15 - DisplayUtil.dip2px(14), 0, 0, 0);
        ll_signInDay03.setLayoutParams(layoutParams03);
    }

    private void requestData() {
        // Fetches the task list. An empty list leaves the screen untouched; otherwise only the
        // first element is kept.
        mRequest = new GetContentListRequest();

        ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false)
                .setObservable(mHttpRepository.earnBeansTask(mRequest))
                .execute(new DefaultSubscriber<List<EarnBeansTaskBean>>() {
                    @Override
                    public void onNext(List<EarnBeansTaskBean> dataBean) {
                        super.onNext(dataBean);
                        // A non-empty response replaces the snapshot. setDataRecyclerView then
                        // takes its update branch because the field is no longer null, and setData
                        // repaints the header.
                        if (dataBean.size()>0){
                            earnBeansTaskBean = dataBean.get(0);
                            setDataRecyclerView();
                            setData();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Errors go only to DefaultSubscriber's handling, and whatever was shown
                        // before stays on screen.
                        super.onError(e);
                    }
                });
    }

    /**
     * Repaints the header from earnBeansTaskBean, so it must be non-null here; requestData calls
     * it only after assigning a snapshot.
     */
    private void setData() {
        tv_allBeans.setText(String.valueOf(earnBeansTaskBean.getCredits()));
        pb.setProgress(earnBeansTaskBean.getDays());
        tv_signInDayThisMonth.setText(earnBeansTaskBean.getDays() + "天");
        // The button's label mirrors the branch onViewClicked takes. When isIs_sign is true it
        // offers the sign-in history; otherwise it shows today's reward from getDays_credit, and a
        // tap runs signIn.
        if (earnBeansTaskBean.isIs_sign()){
            tv_signIn.setText("查看签到历程");
            tv_signIn.setBackgroundResource(R.drawable.circle_gray_01);
        }else {
            tv_signIn.setText("签到 +" + earnBeansTaskBean.getDays_credit());
            tv_signIn.setBackgroundResource(R.drawable.circle_green);
        }

        // Five disjoint ranges (below 3, 3–6, 7–14, 15–29, 30 and above) cover every int, so
        // exactly one block below runs. A marker turns green with white text once the day count
        // reaches 3, 7, 15 or 30 respectively. For example, 10 days falls in 7–14, so markers 1
        // and 2 are green and markers 3 and 4 stay gray.
        int num=earnBeansTaskBean.getDays();

        // This range also takes zero and any negative count: all four markers are gray.
        if (num<3){
            tv_signInDay01.setBackgroundResource(R.drawable.circle_gray);
            tv_signInDay01.setTextColor(getResources().getColor(R.color.main_green));
            tv_signInDay02.setBackgroundResource(R.drawable.circle_gray);
            tv_signInDay02.setTextColor(getResources().getColor(R.color.main_green));
            tv_signInDay03.setBackgroundResource(R.drawable.circle_gray);
            tv_signInDay03.setTextColor(getResources().getColor(R.color.main_green));
            tv_signInDay04.setBackgroundResource(R.drawable.circle_gray);
            tv_signInDay04.setTextColor(getResources().getColor(R.color.main_green));
        }
        if (num >=3 && num <7){
            tv_signInDay01.setBackgroundResource(R.drawable.circle_green);
            tv_signInDay01.setTextColor(getResources().getColor(R.color.white));
            tv_signInDay02.setBackgroundResource(R.drawable.circle_gray);
            tv_signInDay02.setTextColor(getResources().getColor(R.color.main_green));
            tv_signInDay03.setBackgroundResource(R.drawable.circle_gray);
            tv_signInDay03.setTextColor(getResources().getColor(R.color.main_green));
            tv_signInDay04.setBackgroundResource(R.drawable.circle_gray);
            tv_signInDay04.setTextColor(getResources().getColor(R.color.main_green));
        }
        if (num >=7 && num <15){
            tv_signInDay01.setBackgroundResource(R.drawable.circle_green);
            tv_signInDay01.setTextColor(getResources().getColor(R.color.white));
            tv_signInDay02.setBackgroundResource(R.drawable.circle_green);
            tv_signInDay02.setTextColor(getResources().getColor(R.color.white));
            tv_signInDay03.setBackgroundResource(R.drawable.circle_gray);
            tv_signInDay03.setTextColor(getResources().getColor(R.color.main_green));
            tv_signInDay04.setBackgroundResource(R.drawable.circle_gray);
            tv_signInDay04.setTextColor(getResources().getColor(R.color.main_green));
        }
        if (num >=15 && num <30){
            tv_signInDay01.setBackgroundResource(R.drawable.circle_green);
            tv_signInDay01.setTextColor(getResources().getColor(R.color.white));
            tv_signInDay02.setBackgroundResource(R.drawable.circle_green);
            tv_signInDay02.setTextColor(getResources().getColor(R.color.white));
            tv_signInDay03.setBackgroundResource(R.drawable.circle_green);
            tv_signInDay03.setTextColor(getResources().getColor(R.color.white));
            tv_signInDay04.setBackgroundResource(R.drawable.circle_gray);
            tv_signInDay04.setTextColor(getResources().getColor(R.color.main_green));
        }

        // From 30 days on, all four markers are green.
        if (num >=30){
            tv_signInDay01.setBackgroundResource(R.drawable.circle_green);
            tv_signInDay01.setTextColor(getResources().getColor(R.color.white));
            tv_signInDay02.setBackgroundResource(R.drawable.circle_green);
            tv_signInDay02.setTextColor(getResources().getColor(R.color.white));
            tv_signInDay03.setBackgroundResource(R.drawable.circle_green);
            tv_signInDay03.setTextColor(getResources().getColor(R.color.white));
            tv_signInDay04.setBackgroundResource(R.drawable.circle_green);
            tv_signInDay04.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Builds or refreshes the task rows. With a null snapshot it appends the six default rows, and
     * each such call appends another six. With a snapshot it only flips each row's done flag by
     * index, so mList must already hold those six rows, or get throws IndexOutOfBoundsException.
     */
    private void setDataRecyclerView() {
        if (earnBeansTaskBean ==null){
            // Each row holds an icon resource, a title, a bean reward as display text, a
            // description and a done flag. Every row starts as not done.
            mList.add(new DataBean(R.mipmap.ic_earn_beans_head, "设置头像", "5", "第一眼的感觉很重要", false));
            mList.add(new DataBean(R.mipmap.ic_earn_beans_nickname, "设置昵称", "5", "第一眼的感觉很重要", false));
            mList.add(new DataBean(R.mipmap.ic_earn_beans_official_account, "关注公众号", "20", "关注公众号，学习课外英语知识", false));
            mList.add(new DataBean(R.mipmap.ic_earn_beans_wechat_circle, "分享朋友圈", "10", "分享学习经验，及时发现英语爱好者", false));
            mList.add(new DataBean(R.mipmap.ic_earn_beans_qqzone, "QQ空间分享", "5", "分享qq空间即可领取来格豆", false));
            mList.add(new DataBean(R.mipmap.ic_earn_beans_evaluate, "课后评价", "5", "课后留言，及时解决学习困惑", false));
        }else {
            // Indices match the default row order: 0 avatar, 1 nickname, 2 official account, 3
            // moments share, 4 QQ zone share, 5 after-class evaluation.
            mList.get(0).setState(earnBeansTaskBean.isSetAvatar());
            mList.get(1).setState(earnBeansTaskBean.isSetNickname());
            mList.get(2).setState(earnBeansTaskBean.isSetWeixin());
            mList.get(3).setState(earnBeansTaskBean.isWeixinShare());
            mList.get(4).setState(earnBeansTaskBean.isQqShare());
            mList.get(5).setState(earnBeansTaskBean.isComment());
        }

        // The first call sets up a vertical LinearLayoutManager and the adapter with its tap
        // callback. Later calls hand the same list to update so the adapter redraws the changed
        // flags.
        if (adapterEarnBeans == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv.setLayoutManager(linearLayoutManager);
            adapterEarnBeans = new EarnBeansApt(getActivity(), mList, new OnCallBackListener() {
                @Override
                public void callBack(Object object) {
                    // The adapter reports the tapped position boxed as an Object, so the cast
                    // needs an Integer. Positions follow mList order, which is why rows 0 and 1
                    // both open PersonalInformationAct to edit the profile.
                    int pos = (int) object;
                    switch (pos) {
                        case 0:
                            startActivity(PersonalInformationAct.class);
                            break;
                        case 1:
                            startActivity(PersonalInformationAct.class);
                            break;
                        case 2:
                            showDialogOfficialAccount();
                            break;
                        case 3:
                            // Share rows do nothing before a snapshot exists, because share(int)
                            // reads the share image URL from earnBeansTaskBean.
                            if (earnBeansTaskBean!=null){
                                share(0);
                            }
                            break;
                        case 4:
                            if (earnBeansTaskBean!=null){
                                share(1);
                            }
                            break;
                        case 5:
                            afterClassEvaluation();
                            break;
                    }

                }
            });
            rv.setAdapter(adapterEarnBeans);
        } else {
            adapterEarnBeans.update(mList);
        }
    }
    /**
     * Opens the share sheet with the snapshot's share image. Every target button calls share(type,
     * url) with that same image URL and then closes the sheet. Cancelling is disabled, so the only
     * ways out are a target button or the cancel text.
     */
    private void share(int index) {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.d_share, false)
                .show();
        // The transparent window background means only the custom layout's own shape is drawn, not
        // the dialog's default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);

        ImageView img_share = dialog.getCustomView().findViewById(R.id.img_share);
        LinearLayout ll_wechat = dialog.getCustomView().findViewById(R.id.ll_wechat);
        LinearLayout ll_wechatCircle = dialog.getCustomView().findViewById(R.id.ll_wechatCircle);
        LinearLayout ll_download = dialog.getCustomView().findViewById(R.id.ll_download);
        LinearLayout ll_qq = dialog.getCustomView().findViewById(R.id.ll_qq);

        LinearLayout ll_qqqZone = dialog.getCustomView().findViewById(R.id.ll_qqqZone);
        TextView tv_cancel = dialog.getCustomView().findViewById(R.id.tv_cancel);


        // DiskCacheStrategy.ALL keeps both the original and the resized image on disk.
        // dontTransform and dontAnimate keep Glide's defaults off, and the explicit centerCrop
        // fills the view.
        GlideApp.with(getActivity()).load(earnBeansTaskBean.getShar_img()).dontTransform().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(img_share);
        // Type strings passed here must match those checked in share(String, String)'s onComplete
        // to earn beans. "weixin" and "circle_friends" both count as a weixinShare.
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share("weixin", earnBeansTaskBean.getShar_img());
                dialog.dismiss();
            }
        });
        ll_wechatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share("circle_friends", earnBeansTaskBean.getShar_img());
                dialog.dismiss();
            }
        });
        ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "download" matches no branch in onComplete, so saving the image earns nothing.
                share("download",earnBeansTaskBean.getShar_img());
                dialog.dismiss();
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share("qq", earnBeansTaskBean.getShar_img());
                dialog.dismiss();
            }
        });
        // This button sends the same "qq" type as the QQ button, so both lead to the qqShare
        // reward.
        ll_qqqZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share("qq", earnBeansTaskBean.getShar_img());
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Runs the share through ShareSDKUtil on the UI thread. Only onComplete reacts: it maps the
     * type to the reward name sent to shareGetBeans ("weixin" and "circle_friends" to weixinShare,
     * "qq" to qqShare, "weibo" to sinaShare). Errors, cancels and any other type produce no
     * request.
     */
    private void share(String type, String url) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareSDKUtil.share(getActivity(), type, url, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        if (type.equals("weixin")){ //微信好友
                            shareGetBeans("weixinShare");
                        }else if (type.equals("circle_friends")){//微信朋友圈
                            shareGetBeans("weixinShare");
                        }else if (type.equals("qq")){ //QQ
                            shareGetBeans("qqShare");
                        }else if (type.equals("weibo")){ ///微博
                            shareGetBeans("sinaShare");
                        }

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
            }
        });
    }

    /**
     * Reports a completed share by reward name. On success requestData reloads the snapshot, so
     * the matching row's done flag and the credit total update. A failure leaves the screen as it
     * was.
     */
    private void shareGetBeans(String type) {
        mRequest = new GetContentListRequest();
        mRequest.name=type;

        ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false)
                .setObservable(mHttpRepository.shareGetBeans(mRequest))
                .execute(new DefaultSubscriber<Object>() {
                    @Override
                    public void onNext(Object dataBean) {
                        super.onNext(dataBean);
                        requestData();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Shows the official-account dialog with a code box. The entered code is trimmed, and an empty
     * code only shows a prompt while the dialog stays open. Otherwise the code goes to exchange:
     * success shows a message, reloads and closes the dialog; failure shows the throwable's
     * message and keeps the dialog open so the user can retry.
     */
    private void showDialogOfficialAccount() {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.d_official_account, false)
                .show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);

        TextView et_code = dialog.getCustomView().findViewById(R.id.et_code);
        TextView tv_confirm = dialog.getCustomView().findViewById(R.id.tv_confirm);
        TextView tv_goWhchat = dialog.getCustomView().findViewById(R.id.tv_goWhchat);
        TextView tv_cancel = dialog.getCustomView().findViewById(R.id.tv_cancel);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = et_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showMessage("请输入兑换码");
                } else {
                    mRequest = new GetContentListRequest();
                    mRequest.code = code;
                    ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false)
                            .setObservable(mHttpRepository.exchange(mRequest))
                            .execute(new DefaultSubscriber<Object>() {

                                @Override
                                public void onNext(Object dataBean) {
                                    super.onNext(dataBean);
                                    showMessage("兑换成功");
                                    requestData();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    showMessage(e.getMessage());
                                }
                            });
                }
            }
        });
        tv_goWhchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens WeChat's launcher activity by explicit component name. ACTION_MAIN
                    // with CATEGORY_LAUNCHER and NEW_TASK start it as a tap on its icon would. If
                    // the app isn't installed, startActivity throws ActivityNotFoundException,
                    // which is caught to show a message.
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
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the sign-in. onViewClicked calls this only when a snapshot exists and isIs_sign is
     * false. The success dialog is built from the snapshot taken before the sign-in, which is why
     * the streak shown is getDays()+1: 4 days before becomes "5 days". requestData then swaps in
     * the new snapshot, turning the button into the history link.
     */
    private void signIn() {
        ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false)
                .setObservable(mHttpRepository.signIn(mRequest))
                .execute(new DefaultSubscriber<Object>() {
                    @Override
                    public void onNext(Object dataBean) {
                        super.onNext(dataBean);
                        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                .customView(R.layout.d_sign_in, false)
                                .show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dialog.setCancelable(false);

                        TextView tv_getBeanNum = dialog.getCustomView().findViewById(R.id.tv_getBeanNum);
                        TextView tv_tv_signInDays = dialog.getCustomView().findViewById(R.id.tv_tv_signInDays);
                        TextView tv_cancel = dialog.getCustomView().findViewById(R.id.tv_cancel);
                        // The reward shown is the same getDays_credit value the sign-in button
                        // displayed before the tap.
                        tv_getBeanNum.setText("获得"+earnBeansTaskBean.getDays_credit()+"来格豆");
                        tv_tv_signInDays.setText("您已连续签到"+(earnBeansTaskBean.getDays()+1)+"天");
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        // The reload starts while the dialog is still showing; the dialog's own
                        // texts are already set and don't change.
                        requestData();
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Static "how to exchange" dialog. Back and outside taps are disabled, so its confirm button
     * is the only way to close it.
     */
    private void exchangeDesc() {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.d_exchange_desc, false)
                .show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);

        TextView tv_confirm = dialog.getCustomView().findViewById(R.id.tv_confirm);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Static exchange-rules dialog, opened from tv_exchangeRule; as with exchangeDesc, only
     * confirm closes it.
     */
    private void exchangeRule() {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.d_exchange_rule, false)
                .show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);

        TextView tv_confirm = dialog.getCustomView().findViewById(R.id.tv_confirm);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Static dialog shown for the after-class evaluation row; the row itself starts no request
     * here, and only confirm closes the dialog.
     */
    private void afterClassEvaluation() {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.d_after_class_evaluation, false)
                .show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);

        TextView tv_confirm = dialog.getCustomView().findViewById(R.id.tv_confirm);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * EventBus delivers String events to this method on the main thread, going by the
     * onEventMainThread name. Only "NickNameAct" triggers a reload, so a nickname changed on
     * another screen updates the nickname task row and the credits here.
     */
    public void onEventMainThread(String content) {
        if ("NickNameAct".equals(content)) {
            requestData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in init. Without it, EventBus keeps a reference to the
        // destroyed fragment and still calls onEventMainThread on it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * ButterKnife binds clicks on these four ids to this one handler, which switches on the
     * clicked view's id.
     */
    @OnClick({R.id.tv_exchangeRecords, R.id.ll_exchange, R.id.tv_exchangeRule, R.id.tv_signIn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_exchangeRecords://兑换记录
                startActivity(ExchangeRecordsAct.class);
                break;
            case R.id.ll_exchange://如何兑换
                exchangeDesc();
                break;
            case R.id.tv_exchangeRule://兑换规则
                exchangeRule();
                break;
            case R.id.tv_signIn:
                // Taps are ignored until the first snapshot arrives. After that, the branch
                // follows isIs_sign, the same flag setData uses for the button's label and colour.
                if (earnBeansTaskBean!=null){
                    if (earnBeansTaskBean.isIs_sign()){ //已签到
                        startActivity(SignInDetailsAct.class);
                    }else {
                        signIn();
                    }
                }

                break;
        }
    }

    /**
     * One task row as handed to EarnBeansApt. It is a non-static inner class, so each instance
     * also holds a reference to this fragment.
     */
    public class DataBean implements Serializable {
        //图片
        private Integer pic;
        private String title;
        /**
         * The reward amount is kept as display text, for example "5", not as a number.
         */
        private String bean;
        private String desc;
        /**
         * Done flag for the task. It starts false in the default rows and is overwritten from the
         * snapshot in setDataRecyclerView.
         */
        private boolean state;

        public DataBean(Integer pic, String title, String bean, String desc, boolean state) {
            this.pic = pic;
            this.title = title;
            this.bean = bean;
            this.desc = desc;
            this.state = state;
        }

        public Integer getPic() {
            return pic;
        }

        public void setPic(Integer pic) {
            this.pic = pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBean() {
            return bean;
        }

        public void setBean(String bean) {
            this.bean = bean;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }
    }

    private void shareTest() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle("测试分享的标题");
        shareParams.setTitleUrl("http://test-h5.example/"); // 标题的超链接
        shareParams.setText("测试分享的内容");
        shareParams.setActivity(getActivity());
        shareParams.setImageUrl("https://hmls.hfbank.com.cn/hfapp-api/9.png");
        shareParams.setShareType(2);
        shareParams.setSite("发布分享的网站名称");
        shareParams.setSiteUrl("https://www.baidu.com/?tn=18029102_2_dg");
        //设置微信朋友圈分享
        Platform wechatMoments = ShareSDK.getPlatform (WechatMoments.NAME);
        wechatMoments.isClientValid();
        wechatMoments.setPlatformActionListener (new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Log.i(TAG, "onError: "+throwable.getMessage());

            }

            @Override
            public void onComplete(Platform platform, int action, HashMap result) {
                Log.i(TAG, "onComplete: platform : "+platform +" action : "+ action+" result : "+result);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Log.i(TAG, "onCancel: "+platform);

            }
        });
        wechatMoments.share(shareParams);
    }

}
