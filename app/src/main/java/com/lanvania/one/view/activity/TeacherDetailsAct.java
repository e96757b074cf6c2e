/*
 * Shows one teacher's profile with a two-page pager beneath it. initialize runs init first, which
 * reads the teacher id, picture and start page from the intent, loads cached member info and
 * creates the repository, the shared request and the MediaPlayer. requestTeacherDetails then
 * fetches the full record, fills the header views and skill labels, and builds the pager. The
 * fetched record, teacherBean, also holds the favorite flag, which the click handler reads and the
 * favorite calls update after each server reply. mRequest is a single request object reused by
 * every call, with teacher_id set just before each one.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvania.framework.di.glide.GlideApp;
import com.lanvania.framework.executor.LoadingUseCaseExecutor;
import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.util.MemberInfo;
import com.lanvania.framework.util.SPUtils;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.adapter.TeacherApt;
import com.lanvania.one.model.GetLivePlanList;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.DisplayUtil;
import com.lanvania.one.view.TabLayout.TabLayout;
import com.lanvania.one.view.fragment.CourseReservationFm;
import com.lanvania.one.view.fragment.TeacherDetailsFm;
import com.lanvania.one.view.widget.ViewPagerFixed;
import com.makeramen.roundedimageview.RoundedImageView;

import ezy.ui.layout.LoadingLayout;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * 讲师详情
 */
public class TeacherDetailsAct extends BaseActivity {

    @BindView(R.id.img_headPic)
    RoundedImageView img_headPic;
    @BindView(R.id.tv_teacher)
    TextView tv_teacher;
    @BindView(R.id.tv_certificateLabel)
    TextView tv_certificateLabel;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.img_favorites)
    ImageView img_favorites;
    @BindView(R.id.img_voice)
    ImageView img_voice;
    @BindView(R.id.ll_label)
    LinearLayout ll_label;
    @BindView(R.id.tv_certificate)
    TextView tv_certificate;

    @BindView(R.id.ll_bottom)
    public LinearLayout ll_bottom;
    @BindView(R.id.tv_selectNum)
    public TextView tv_selectNum;

    @BindView(R.id.tl)
    TabLayout tl;
    @BindView(R.id.vp)
    ViewPagerFixed vp;

    @BindView(R.id.loading)
    LoadingLayout loading;

    public String teacherID = "";//讲师ID
    public String teacherName = "";//讲师名称
    public String teacherPic = "";

    MemberInfo memberInfo;
    GetLivePlanList teacherBean;
    TeacherDetailsFm teacherDetailsFragment;//讲师详情
    CourseReservationFm courseReservationFragment;//预约课程

    private HttpRepository mHttpRepository;
    private GetContentListRequest mRequest;
    private MediaPlayer mediaPlayer;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen. FLAG_ACTIVITY_CLEAR_TOP
     * reuses an instance already in the task and clears activities above it. The extra keys must
     * match the ones read in init, and pos is the pager index selected on open.
     */
    public static void startAction(Context mContext, String teacher_id, String Pic,int pos) {
        Intent intent = new Intent(mContext, TeacherDetailsAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teacher_id", teacher_id);
        intent.putExtra("Pic", Pic);
        intent.putExtra("pos", pos);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(R.layout.act_teacher_details);
    }


    /**
     * Holds the starting page index from the intent, defaulting to 0, and initViewPager uses it
     * twice.
     */
    int pos = 0;
    @Override
    protected void initialize(Bundle savedInstanceState) {
        // The order matters: init must run first because it creates mHttpRepository and mRequest
        // and sets teacherID, all of which the request uses.
        init();
        requestTeacherDetails();
    }

    /**
     * 请求讲师详情
     */
    private void requestTeacherDetails() {
        // setShowLoading(false) turns off the executor's own loading indicator. The screen's
        // LoadingLayout switches to content in onNext or to the error view in onError instead.
        mRequest.teacher_id = teacherID;
        ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false).setObservable(mHttpRepository.getTeacherDetail(mRequest))
                .execute(new DefaultSubscriber<GetLivePlanList>() {
                    @Override
                    public void onNext(GetLivePlanList info) {
                        super.onNext(info);
                        // The record is stored even when it is null, and the favorite click checks
                        // for null before using it.
                        teacherBean = info;
                        if (info != null) {
                            // Replaces the intent picture that init showed with the picture from
                            // the server record.
                            GlideApp.with(TeacherDetailsAct.this)
                                    .load(teacherBean.getPic())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .placeholder(R.mipmap.tou_zhan)
                                    .into(img_headPic);

                            // Falls back to a fixed label when the nick name is null or empty;
                            // TextUtils.isEmpty already treats null as empty.
                            teacherName = TextUtils.isEmpty(info.getNick_name()) || info.getNick_name() == null ? "老师" : info.getNick_name();
                            tv_teacher.setText(teacherName);
                            tv_certificateLabel.setText(info.getZizhi_type());
                            // Only 0 and 1 change the icon, so any other value leaves the image
                            // the layout started with.
                            if (info.getIs_collec() == 0) {
                                img_favorites.setImageResource(R.mipmap.ic_unfavorites);
                            } else if (1 == info.getIs_collec()) {
                                img_favorites.setImageResource(R.mipmap.ic_favorites);
                            }

                            // With a sound URL the voice icon is shown and the shared player is
                            // prepared asynchronously. An IOException from setDataSource is only
                            // printed, and the icon stays visible.
                            if (info.getSound() != null && !TextUtils.isEmpty(info.getSound())) {
                                img_voice.setVisibility(View.VISIBLE);
                                try {
                                    mediaPlayer.setDataSource(TeacherDetailsAct.this, Uri.parse(info.getSound()));
                                    mediaPlayer.prepareAsync();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                img_voice.setVisibility(View.GONE);
                            }

                            // The skill text is split on single spaces, and each piece becomes a
                            // green pill appended to ll_label, so "A B" gives two labels. Two
                            // adjacent spaces produce an empty piece, which is still added as a
                            // label.
                            if (!TextUtils.isEmpty(info.getSkill())) {
                                String[] labels = info.getSkill().split(" ");
                                for (int i = 0; i < labels.length; i++) {
                                    TextView skillLabel = new TextView(mContext);
                                    LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    // The padding is 6dp horizontal and 3dp vertical, with a 5dp
                                    // right margin between pills. The text size is converted to
                                    // pixels because the unit passed is COMPLEX_UNIT_PX.
                                    skillLabel.setPadding(DisplayUtil.dip2px(6.0F), DisplayUtil.dip2px(3.0F), DisplayUtil.dip2px(6.0F), DisplayUtil.dip2px(3.0F));
                                    nameParams.setMargins(0, 0, DisplayUtil.dip2px(5.0F), 0);
                                    skillLabel.setLayoutParams(nameParams);
                                    skillLabel.setSingleLine(true);
                                    skillLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.sp2px(10.0F));
                                    skillLabel.setText(labels[i]);
                                    skillLabel.setBackgroundResource(R.drawable.circle_green_2dp);
                                    skillLabel.setTextColor(Color.parseColor("#ffffff"));
                                    ll_label.addView(skillLabel);
                                }
                            }
                            if (info.getStar_level() != null) {
                                // Rounds the score to one decimal, half up. For example, "4.25"
                                // parses to the float 4.25, which is exact in binary, so
                                // BigDecimal rounds it to 4.3.
                                Float num = Float.parseFloat(info.getStar_level());
                                double value = new BigDecimal(num.floatValue()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                                tv_score.setText(String.valueOf(value));
                            }
                        }
                        // The content view and the pager are set up even when info is null, in
                        // which case both fragments receive null.
                        loading.showContent();
                        initViewPager(info);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loading.showError();
                    }
                });
    }

    /**
     * 初始化viewpager
     *
     * @param bean
     */
    private void initViewPager(GetLivePlanList bean) {
        // Both pages get the same record and a reference to the pager.
        teacherDetailsFragment = new TeacherDetailsFm(bean,vp);
        courseReservationFragment = new CourseReservationFm(bean,vp);
        // Selects pos again 200 ms later, in addition to the immediate setCurrentItem below. The
        // Handler is tied to the main thread's looper, so run executes on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                vp.setCurrentItem(pos);
            }
        },200);
        TeacherApt teacherAdapter = new TeacherApt(getSupportFragmentManager(), teacherDetailsFragment, courseReservationFragment);
        vp.setAdapter(teacherAdapter);
        tl.setIndicatorWidthWrapContent(true);
        // setupWithViewPager comes after setAdapter, so the tabs are built from the adapter's
        // pages.
        tl.setupWithViewPager(vp);
        vp.setCurrentItem(pos);
        // This listener is attached after the immediate setCurrentItem(pos), so that call does not
        // pass through it.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    ll_bottom.setVisibility(View.GONE);
                } else if (position == 1) {
                    // The bottom bar shows only on page 1, and only when the cached member's
                    // is_buy equals "1". A null is_buy counts as not bought.
                    if ("1".equals(memberInfo.getIs_buy())) {
                        ll_bottom.setVisibility(View.VISIBLE);
                    } else {
                        ll_bottom.setVisibility(View.GONE);
                    }
                } else {
                    ll_bottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void init() {
        // Member info comes from the SharedPreferences object stored under "sp_key_member_info".
        memberInfo = (MemberInfo) SPUtils.getSharedObjectData(this, "sp_key_member_info");
        teacherID = getIntent().getStringExtra("teacher_id");
        teacherPic = getIntent().getStringExtra("Pic");
        pos = getIntent().getIntExtra("pos",0);
        // Shows the intent picture right away, before the detail request returns.
        GlideApp.with(this)
                .load(teacherPic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.mipmap.tou_zhan)
                .into(img_headPic);
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();

        // One player serves the whole screen: onNext sets its data source and onDestroy releases
        // it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When playback finishes, the voice button's background is reset to the static
                // voice drawable, and Glide loads null into the view to clear its current image.
                img_voice.setBackground(getResources().getDrawable(R.mipmap.yuyin));
                GlideApp.with(TeacherDetailsAct.this)
                        .load((Object) null)
                        .dontTransform()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(img_voice);
            }
        });
    }

    /**
     * 关注
     */
    private void favorites() {
        // On success the icon and teacherBean's flag become 1, so the next click calls unFavorite.
        // Errors only reach the default subscriber, and the flag is left unchanged.
        mRequest.teacher_id = teacherID;
        getUseCaseExecutor().setObservable(mHttpRepository.favoriteTeacher(mRequest)).execute(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String info) {
                super.onNext(info);
                img_favorites.setImageResource(R.mipmap.ic_favorites);
                teacherBean.setIs_collec(1);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 取消关注
     */
    private void unFavorite() {
        // This mirrors favorites: on success the flag becomes 0, so the next click calls favorites
        // again.
        mRequest.teacher_id = teacherID;
        getUseCaseExecutor().setObservable(mHttpRepository.unFavoriteTeacher(mRequest)).execute(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String info) {
                super.onNext(info);
                img_favorites.setImageResource(R.mipmap.ic_unfavorites);
                teacherBean.setIs_collec(0);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }


    @OnClick({R.id.ll_back, R.id.ll_favorites, R.id.img_voice,R.id.tv_reservation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_favorites:
                // The cached flag decides which call to make. Nothing happens before the details
                // have loaded, or when the flag is neither 0 nor 1.
                if (teacherBean != null){
                    if (teacherBean.getIs_collec() == 0) {
                        favorites();
                    }else if (1 == teacherBean.getIs_collec()){
                        unFavorite();
                    }
                }
                break;
            case R.id.img_voice:
                showMessage("语音");
                break;
            case R.id.tv_reservation:
                // courseReservationFragment is created only in initViewPager, after the details
                // response has arrived.
                courseReservationFragment.reservation();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the player frees its native resources, and it must not be used after this
        // call.
        mediaPlayer.release();
    }
}
