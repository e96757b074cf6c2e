/*
 * Shows a teacher's profile and a grid of time slots, lets the user pick slots, and books them by
 * locking the picked times on the server. initialize shows the avatar from the launch extras,
 * findByid finds the grid views and fills the date header, and initview fetches the teacher
 * detail. That reply binds the profile fields, then builds one ActNewsApt per column, which
 * initTableView attaches and wires to onSlotClicked. onSlotClicked keeps jiLuInfos and the count
 * label in step with each adapter's selection flags. The booking tap checks login, a saved QQ
 * number and a non-empty selection, hands the selection on through static fields in Constants, and
 * locks the joined timestamps; onDestroy later sends the matching unlock.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hedgehog.ratingbar.RatingBar;
import com.lanvania.framework.Presenter.JiLuInfo;
import com.lanvania.framework.di.glide.GlideApp;
import com.lanvania.framework.executor.LoadingUseCaseExecutor;
import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.util.DataUtil;
import com.lanvania.framework.util.SPUtils;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.adapter.ActNewsApt;
import com.lanvania.one.adapter.DateItemApt;
import com.lanvania.one.model.GetLivePlanList;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.Constants;
import com.lanvania.one.util.DateUtils;
import com.lanvania.one.util.DialogUtil;
import com.lanvania.one.util.TimeUtil;
import com.lanvania.one.view.widget.SyncHorizontalScrollView;
import com.lanvania.one.view.widget.XCFlowLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Teacher profile screen: avatar, voice intro, rating, tags and a grid of 15 columns of bookable
 * time slots. Chosen slots collect in jiLuInfos, booking locks them on the server, and destroying
 * the screen unlocks them.
 */
public class TeachersDetailsAct extends BaseActivity {
    /**
     * Handler() binds to the looper of the thread that first loads this class, so posts from the
     * worker thread in initview run there.
     */
    private static Handler handler = new Handler();
    @BindView(R.id.back_img)
    LinearLayout back_img;
    @BindView(R.id.image11)
    RoundedImageView image11;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_shanchang)
    TextView tvShanchang;
    @BindView(R.id.tv_jianjie)
    TextView tv_jianjie;
    @BindView(R.id.tv_pingyu)
    TextView tvPingyu;
    @BindView(R.id.tv_yuyue)
    TextView tv_yuyue;
    @BindView(R.id.flowlayout)
    XCFlowLayout flowlayout;
    /**
     * Configured twice: findByid sets images, size and a clickable 1-star value, then the detail
     * reply makes it display-only with the teacher's level.
     */
    @BindView(R.id.ratingbar)
    RatingBar mRatingBar;
    /**
     * Shows the star level rounded to one decimal; it is only written when the reply carries a
     * level.
     */
    @BindView(R.id.tv_num)
    TextView tv_num;
    /**
     * Shows how many slots are currently picked; onSlotClicked rewrites it after every tap.
     */
    @BindView(R.id.tv_keci)
    TextView tv_keci;
    @BindView(R.id.tv_pinyu_num)
    TextView tv_pinyu_num;
    @BindView(R.id.ll_queren)
    LinearLayout ll_queren;
    @BindView(R.id.tv_jianjie_biaoti)
    TextView tvJianjieBiaoti;
    @BindView(R.id.tv_pingyu_biaoti)
    TextView tvPingyuBiaoti;
    @BindView(R.id.ll_zhankai)
    LinearLayout llZhankai;
    @BindView(R.id.ll_shouqi)
    LinearLayout llShouqi;
    /**
     * Cover over the page while the detail loads; a null reply leaves it shown.
     */
    @BindView(R.id.ll_bai)
    LinearLayout llBai;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    /**
     * Tap target for the voice intro; while playing it shows the animated image loaded by Glide,
     * and loading null clears it.
     */
    @BindView(R.id.play)
    ImageView play;
    /**
     * Horizontal RecyclerView for the date header, filled by lieinitTableView.
     */
    private RecyclerView title_HorizontalScroll;
    /**
     * Header and grid scroll views; findByid links each to the other.
     */
    private SyncHorizontalScrollView titleHorScv;


    private SyncHorizontalScrollView contentHorScv;
    private Context mContext;
    private int themeId;
    /**
     * One slot adapter per column, built in the detail reply. They stay null until then, so
     * initTableView, which reads all fifteen, only runs after they are built.
     */
    private ActNewsApt mAd1;
    private ActNewsApt mAd2;
    private ActNewsApt mAd3;
    private ActNewsApt mAd4;
    private ActNewsApt mAd5;
    private ActNewsApt mAd6;
    private ActNewsApt mAd7;
    private ActNewsApt mAd8;
    private ActNewsApt mAd9;
    private ActNewsApt mAd10;
    private ActNewsApt mAd11;
    private ActNewsApt mAd12;
    private ActNewsApt mAd13;
    private ActNewsApt mAd14;
    private ActNewsApt mAd15;
    /**
     * Read from the "teacher_id" extra; it is sent with the detail request and every lock call,
     * and copied to Constants on booking.
     */
    private String teacher_id;
    /**
     * Shared repository instance from HttpRepository.getInstance; it supplies the detail and lock
     * observables.
     */
    private HttpRepository mHttpRepository;
    /**
     * One request object reused for the detail fetch and every lock or unlock. getLockTime
     * overwrites teacher_id, exp_timestamp and type, and any field a call does not set keeps its
     * last value.
     */
    private GetContentListRequest mRequest;
    /**
     * Chosen slots, at most one per column and time_id pair; lie holds the column index 0..14.
     */
    private List<JiLuInfo> jiLuInfos = new ArrayList<>();
    /**
     * Comma-joined timestamps of the last locked set; a non-empty value makes onDestroy send the
     * unlock.
     */
    private String time_chuo;
    /**
     * Both set in the detail reply before the grid is built, so they already hold the reply's
     * values by the time any slot can be picked and booked.
     */
    private String teacher_image;
    private String teacher_name;
    /**
     * Column views: listview n shows adapter mAd(n+1) and reports column index n.
     */
    private ListView listview0;
    private ListView listview1;
    private ListView listview2;
    private ListView listview3;
    private ListView listview4;
    private ListView listview5;
    private ListView listview6;
    private ListView listview7;
    private ListView listview8;
    private ListView listview9;
    private ListView listview10;
    private ListView listview11;
    private ListView listview12;
    private ListView listview13;
    private ListView listview14;


    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Created in initialize, given the teacher's sound URL in the detail reply, and released in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Column dates from lieinitTableView. onSlotClicked reads dateList.get(index), so it must have an
     * entry for every column that can be tapped.
     */
    List<String> dateList = new ArrayList<>();
    /**
     * Header adapter over dateList, so header position n is the date of column n.
     */
    DateItemApt planAdapter;


    /**
     * Launch helper: the two extras are read back in initialize, "Pic" for the avatar and
     * "teacher_id" for the requests.
     */
    public static void startAction(Context mContext, String teacher_id, String Pic) {
        Intent intent = new Intent(mContext, TeachersDetailsAct.class);
        // NEW_TASK allows starting from a non-activity context. CLEAR_TOP closes activities above
        // an existing instance in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teacher_id", teacher_id);
        intent.putExtra("Pic", Pic);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle saveinstanceState) {
        // White status bar, set before the content view.
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(R.layout.table_layout);
    }

    @Override
    protected void initialize(Bundle saveinstanceState) {
        // The cover stays visible until the detail reply is bound in onNext.
        llBai.setVisibility(View.VISIBLE);

        themeId = R.style.picture_default_style;
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
        // Application context, used only for the shared-preference QQ lookup.
        mContext = getApplicationContext();
        Intent intent = getIntent();
        // Null if the extra was not passed; the value is sent as is with the detail request.
        teacher_id = intent.getStringExtra("teacher_id");

        // The avatar comes from the launch extra and shows at once; the reply's picture is only
        // stored in teacher_image, not loaded here.
        GlideApp.with(this).load(getIntent().getStringExtra("Pic"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.mipmap.tou_zhan)
                .into(image11);
        //根据Id找到View
        findByid();
        // Starts the detail request; binding happens later in the subscriber's onNext.
        initview();
        //音频
        mediaPlayer = new MediaPlayer();

        // When playback ends, the button goes back to its idle background and the animated image
        // is cleared.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Same reset as the pause branch of the play tap, so a finished clip looks idle
                // and a later tap starts it again.
                rlPlay.setBackground(getResources().getDrawable(R.mipmap.yuyin));
                GlideApp.with(TeachersDetailsAct.this).load(null)
                        .dontTransform()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(play);
            }
        });

    }

    //后台获取接口数据
    private void initview() {
        // The detail endpoint only needs teacher_id from the shared request.
        mRequest.teacher_id = teacher_id;
        getUseCaseExecutor().setObservable(mHttpRepository.getTeacherDetail(mRequest))
                .execute(new DefaultSubscriber<GetLivePlanList>() {
                    @Override
                    public void onNext(GetLivePlanList teacher) {
                        super.onNext(teacher);

                        // When the reply is null nothing is bound and the cover stays visible.
                        if (teacher != null) {
                            // Falls back to "老师" when the nick name is null or empty; teacher_name
                            // below keeps the raw value.
                            tvName.setText(TextUtils.isEmpty(teacher.getNick_name()) ? "老师" : teacher.getNick_name());
                            //头像
                            teacher_image = teacher.getPic();
                            teacher_name = teacher.getNick_name();
                            //音频
                            if (teacher.getSound() == null || TextUtils.isEmpty(teacher.getSound())) {
                                rlPlay.setVisibility(View.GONE);
                            } else {
                                rlPlay.setVisibility(View.VISIBLE);
                                try {
                                    mediaPlayer.setDataSource(TeachersDetailsAct.this, Uri.parse(teacher.getSound()));
                                    mediaPlayer.prepareAsync();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            //个性化
                            initChildViews(teacher.getEvaluate_list());
                            //擅长
                            tvShanchang.setText(TextUtils.isEmpty(teacher.getSkill()) && teacher.getSkill() == null ? "" : teacher.getSkill());

                            //简介
                            tv_jianjie.setText(TextUtils.isEmpty(teacher.getIntroduce_cn()) && teacher.getIntroduce_cn() == null ? "" : teacher.getIntroduce_cn());
                            //评语
                            tvPingyu.setText(TextUtils.isEmpty(teacher.getIntroduce_sys()) && teacher.getIntroduce_sys() == null ? "" : teacher.getIntroduce_sys());

                            // The rating becomes display-only here, overriding the clickable setup
                            // in findByid. It defaults to 5 stars when no level is given.
                            mRatingBar.setStar(5.0f);
                            mRatingBar.halfStar(true);
                            mRatingBar.setmClickable(false);  //设置星星是否可以点击
                            mRatingBar.setImagePadding(5);
                            if (teacher.getStar_level() != null) {
                                // A star level that is not numeric throws NumberFormatException.
                                Float num = Float.parseFloat(teacher.getStar_level());
                                mRatingBar.setStar(num);
                                //保留小数点一位
                                BigDecimal b = new BigDecimal(num);
                                double score_lower = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                                tv_num.setText(String.valueOf(score_lower));
                            } else {
                                // With no level the stars show 5 and tv_num keeps whatever text it
                                // had.
                                mRatingBar.setStar(5.0f);
                            }

                            // Hidden once the profile fields are bound, before the slot grid is
                            // built.
                            llBai.setVisibility(View.GONE);

                            //日期
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // appoint_time_list must hold at least 15 entries, since the
                                    // task reads indexes 0 to 14 and get(14) throws on a shorter
                                    // list.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Adapter mAd(n+1) holds appoint_time_list[n], is
                                            // shown in listview n and reports column index n to
                                            // onSlotClicked.
                                            mAd1 = new ActNewsApt(teacher.getAppoint_time_list().get(0).getExp(), TeachersDetailsAct.this);
                                            mAd2 = new ActNewsApt(teacher.getAppoint_time_list().get(1).getExp(), TeachersDetailsAct.this);
                                            mAd3 = new ActNewsApt(teacher.getAppoint_time_list().get(2).getExp(), TeachersDetailsAct.this);
                                            mAd4 = new ActNewsApt(teacher.getAppoint_time_list().get(3).getExp(), TeachersDetailsAct.this);
                                            mAd5 = new ActNewsApt(teacher.getAppoint_time_list().get(4).getExp(), TeachersDetailsAct.this);
                                            mAd6 = new ActNewsApt(teacher.getAppoint_time_list().get(5).getExp(), TeachersDetailsAct.this);
                                            mAd7 = new ActNewsApt(teacher.getAppoint_time_list().get(6).getExp(), TeachersDetailsAct.this);
                                            mAd8 = new ActNewsApt(teacher.getAppoint_time_list().get(7).getExp(), TeachersDetailsAct.this);
                                            mAd9 = new ActNewsApt(teacher.getAppoint_time_list().get(8).getExp(), TeachersDetailsAct.this);
                                            mAd10 = new ActNewsApt(teacher.getAppoint_time_list().get(9).getExp(), TeachersDetailsAct.this);
                                            mAd11 = new ActNewsApt(teacher.getAppoint_time_list().get(10).getExp(), TeachersDetailsAct.this);
                                            mAd12 = new ActNewsApt(teacher.getAppoint_time_list().get(11).getExp(), TeachersDetailsAct.this);
                                            mAd13 = new ActNewsApt(teacher.getAppoint_time_list().get(12).getExp(), TeachersDetailsAct.this);
                                            mAd14 = new ActNewsApt(teacher.getAppoint_time_list().get(13).getExp(), TeachersDetailsAct.this);
                                            mAd15 = new ActNewsApt(teacher.getAppoint_time_list().get(14).getExp(), TeachersDetailsAct.this);
                                            // Attaches the fifteen new adapters and their click
                                            // listeners.
                                            initTableView();
                                        }
                                    }, 0);
                                }
                            }).start();

                        }
                    }
                });

    }

    // 个性化
    private void initChildViews(List<GetLivePlanList.EvaluateList> data) {
        // One params object is shared by every tag, so changing it later changes them all. Margins
        // are in pixels.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // Left margin 5, right 25, top and bottom 5, so tags sit 30 px apart side by side.
        lp.leftMargin = 5;
        lp.rightMargin = 25;
        lp.topMargin = 5;
        lp.bottomMargin = 5;

        // data must be non-null; an empty list adds no tags.
        for (int i = 0; i < data.size(); i++) {
            TextView view = new TextView(this);
            // A non-empty eval_num is appended after a bullet: evaluate "Patient" with eval_num
            // "3" shows "Patient • 3"; an empty count shows just "Patient".
            String s = (TextUtils.isEmpty(data.get(i).getEval_num()) ? "" : " • " + data.get(i).getEval_num());
            view.setText(data.get(i).getEvaluate() + s);
            // Size is in sp.
            view.setTextSize(12);
            view.setTextColor(getResources().getColor(R.color.qianlaan));
            view.setBackground(getResources().getDrawable(R.drawable.item_textbg));
            // Tags are appended, so each call adds to any tags already present.
            flowlayout.addView(view, lp);
        }
    }

    /**
     * Finds the slot grid views and sets the rating bar's images and size. lieinitTableView needs
     * title_HorizontalScroll, so it is called after that view is found.
     */
    public void findByid() {
        // Looked up by hand with findViewById rather than bound, as are the scroll views and list
        // views below.
        title_HorizontalScroll = findViewById(R.id.right_title_container);

        titleHorScv = findViewById(R.id.title_horsv);
        contentHorScv = findViewById(R.id.content_horsv);
        // Each scroll view gets the other, so scrolling either the date header or the grid moves
        // both.
        titleHorScv.setScrollView(contentHorScv);
        contentHorScv.setScrollView(titleHorScv);
        //lst
        listview0 = findViewById(R.id.right_title_container0);
        listview1 = findViewById(R.id.right_title_container1);
        listview2 = findViewById(R.id.right_title_container2);
        listview3 = findViewById(R.id.right_title_container3);
        listview4 = findViewById(R.id.right_title_container4);
        listview5 = findViewById(R.id.right_title_container5);
        listview6 = findViewById(R.id.right_title_container6);
        listview7 = findViewById(R.id.right_title_container7);
        listview8 = findViewById(R.id.right_title_container8);
        listview9 = findViewById(R.id.right_title_container9);
        listview10 = findViewById(R.id.right_title_container10);
        listview11 = findViewById(R.id.right_title_container11);
        listview12 = findViewById(R.id.right_title_container12);
        listview13 = findViewById(R.id.right_title_container13);
        listview14 = findViewById(R.id.right_title_container14);
        lieinitTableView();
        // Reassigns the bound field with the same view id; the star count of 5, image size and
        // padding set here last, while the 1-star value and clickable state are replaced in the
        // detail reply.
        mRatingBar = findViewById(R.id.ratingbar);
        mRatingBar.setStarHalfDrawable(getResources().getDrawable(R.mipmap.banke));
        mRatingBar.setStarFillDrawable(getResources().getDrawable(R.mipmap.xingxing));
        mRatingBar.setStarCount(5);
        mRatingBar.setStar(1.0f);
        mRatingBar.halfStar(true);
        mRatingBar.setmClickable(true);  //设置星星是否可以点击
        mRatingBar.setStarImageWidth(60);
        mRatingBar.setStarImageHeight(25);
        mRatingBar.setImagePadding(5);

    }

    //日期
    public void initTableView() {
        // Column n gets adapter mAd(n+1); the listeners below must use the same index so a tap
        // maps to the right date.
        listview0.setAdapter(mAd1);
        listview1.setAdapter(mAd2);
        listview2.setAdapter(mAd3);
        listview3.setAdapter(mAd4);
        listview4.setAdapter(mAd5);
        listview5.setAdapter(mAd6);
        listview6.setAdapter(mAd7);
        listview7.setAdapter(mAd8);
        listview8.setAdapter(mAd9);
        listview9.setAdapter(mAd10);
        listview10.setAdapter(mAd11);
        listview11.setAdapter(mAd12);
        listview12.setAdapter(mAd13);
        listview13.setAdapter(mAd14);
        listview14.setAdapter(mAd15);

        // The data argument is not used; only the tapped row and the adapter's selection flags go
        // to onSlotClicked.
        mAd1.setOnItemClickLitener(new ActNewsApt.setOnItemClickListener() {
            @Override
            public void onItemClick(String data, int position, List<Boolean> isClicks) {
                onSlotClicked(mAd1, position, isClicks, 0);  //第一个listview
            }
        });

        mAd2.setOnItemClickLitener(new ActNewsApt.setOnItemClickListener() {
            @Override
            public void onItemClick(String data, int position, List<Boolean> isClicks) {
                onSlotClicked(mAd2, position, isClicks, 1);
            }
        });
        mAd3.setOnItemClickLitener(new ActNewsApt.setOnItemClickListener() {
            @Override
            public void onItemClick(String data, int position, List<Boolean> isClicks) {
                onSlotClicked(mAd3, position, isClicks, 2);
            }
        });
        mAd4.setOnItemClickLitener(new ActNewsApt.setOnItemClickListener() {
            @Override
            public void onItemClick(String data, int position, List<Boolean> isClicks) {
                onSlotClicked(mAd4, position, isClicks, 3);
            }
        });
        mAd5.setOnItemClickLitener(new ActNewsApt.setOnItemClickListener() {
            @Override
            public void onItemClick(String data, int position, List<Boolean> isClicks) {
                onSlotClicked(mAd5, position, isClicks, 4);
            }
        });
        mAd6.setOnItemClickLitener(new ActNewsApt.setOnItemClickListener() {
            @Override
            public void onItemClick(String data, int position, List<Boolean> isClicks) {
                onSlotClicked(mAd6, position, isClicks, 5);
            }
        });
        mAd7.setOnItemClickLitener(new ActNewsApt.setOnItemClickListener() {
            @Override
            public void onItemClick(String data, int position, List<Boolean> isClicks) {
                onSlotClicked(mAd7, position, isClicks, 6);
            }
        });
        mAd8.setOnItemClickLitener(new ActNewsApt.setOnItemClickListener() {
            @Override
            public void onItemClick(String data, int position, List<Boolean> isClicks) {
                onSlotClicked(mAd8, position, isClicks, 7);
            }
        });
        mAd9.setOnItemClickLitener(new ActNewsApt.setOnItemClickListener() {
            @Override
            public void onItemClick(String data, int position, List<Boolean> isClicks) {
                onSlotClicked(mAd9, position, isClicks, 8);
            }
        });
        mAd10.setOnItemClickLitener(new ActNewsApt.setOnItemClickListener() {
            @Override
            public void onItemClick(String data, int position, List<Boolean> isClicks) {
                onSlotClicked(mAd10, position, isClicks, 9);
            }
        });
        mAd11.setOnItemClickLitener(new ActNewsApt.setOnItemClickListener() {
            @Override
            public void onItemClick(String data, int position, List<Boolean> isClicks) {
                onSlotClicked(mAd11, position, isClicks, 10);
            }
        });
        mAd12.setOnItemClickLitener(new ActNewsApt.setOnItemClickListener() {
            @Override
            public void onItemClick(String data, int position, List<Boolean> isClicks) {
                onSlotClicked(mAd12, position, isClicks, 11);
            }
        });
        mAd13.setOnItemClickLitener(new ActNewsApt.setOnItemClickListener() {
            @Override
            public void onItemClick(String data, int position, List<Boolean> isClicks) {
                onSlotClicked(mAd13, position, isClicks, 12);
            }
        });
        mAd14.setOnItemClickLitener(new ActNewsApt.setOnItemClickListener() {
            @Override
            public void onItemClick(String data, int position, List<Boolean> isClicks) {
                onSlotClicked(mAd14, position, isClicks, 13);
            }
        });
        mAd15.setOnItemClickLitener(new ActNewsApt.setOnItemClickListener() {
            @Override
            public void onItemClick(String data, int position, List<Boolean> isClicks) {
                onSlotClicked(mAd15, position, isClicks, 14);
            }
        });
    }

    //修改isClick的值
    private void onSlotClicked(ActNewsApt actNewsAdapter, int position, List<Boolean> isClicks, int index) {
        // Walks every row but only the tapped one can act; other rows leave dataId empty, so they
        // add nothing. A new JiLuInfo is made each pass and kept only when filled.
        for (int i = 0; i < actNewsAdapter.getData().size(); i++) {
            JiLuInfo slot = new JiLuInfo();
            String dataId = "";
            if (position == i) {
                // Only rows with time_status "0" respond; taps on any other status change nothing
                // but the count label's refresh.
                if ("0".equals(actNewsAdapter.getData().get(i).getTime_status())) {
                    // The code treats a true flag as newly picked and false as just unpicked, so
                    // the adapter must have flipped the flag before calling back.
                    if ((isClicks.get(i)) == true) {
                        // Data_id is "<year>-<dateList[index]> <value_label>"; dateToTimestampsa
                        // later turns it into the timestamp sent for locking.
                        dataId = DateUtils.getYear(dateList.get(index)) + "-" + dateList.get(index) + " " + actNewsAdapter.getData().get(i).getValue_label();
                        slot.setData_id(dataId);
                        slot.setTime_id(actNewsAdapter.getData().get(i).getTime_id());
                        // lie records the column, which together with time_id identifies the entry
                        // when it is later removed.
                        slot.setLie(index);
                        // Nyr keeps the year-and-date part and Jidian the time label, the two
                        // halves that make up Data_id.
                        slot.setNyr(DateUtils.getYear(dateList.get(index)) + "-" + dateList.get(index));
                        slot.setJidian(actNewsAdapter.getData().get(i).getValue_label());
                    } else {
                        // Deselecting drops the recorded entry for this column and time_id.
                        for (int j = 0; j < jiLuInfos.size(); j++) {
                            // Matches on both column and time_id, so the same time label in
                            // another column is left alone.
                            if (index == jiLuInfos.get(j).getLie() && actNewsAdapter.getData().get(i).getTime_id().equals(jiLuInfos.get(j).getTime_id())) {
                                jiLuInfos.remove(j);
                            }
                        }
                    }
                }
            }
            // An entry is added only when a slot was newly selected in this call.
            if (!TextUtils.isEmpty(dataId) && dataId != null) {
                jiLuInfos.add(slot);
                Log.e("aaaa", "DSD: " + dataId);
            }

        }

        // Shows the size of jiLuInfos after the change, e.g. picking two slots then unpicking one
        // shows 1.
        tv_keci.setText(jiLuInfos.size() + "");

    }

    /**
     * Fills dateList and shows it as a horizontal header above the slot columns.
     */
    public void lieinitTableView() {
        // Replaces dateList with the list from DateUtils; onSlotClicked reads the field, so it
        // always uses this latest list, with entry n as column n's date.
        dateList = DateUtils.getNextSevenData();
        // A horizontal layout lines the dates up with the horizontally scrolling columns below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        title_HorizontalScroll.setLayoutManager(layoutManager);
        planAdapter = new DateItemApt(dateList, this);
        title_HorizontalScroll.setAdapter(planAdapter);
    }

    @OnClick({R.id.ll_zhankai, R.id.ll_shouqi, R.id.back_img, R.id.ll_queren, R.id.play, R.id.tv_yuyue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // Closing the screen leads to onDestroy, which unlocks any slots locked here.
                finish();
                break;
            case R.id.tv_yuyue:
                // Booking needs a token first, then a saved QQ number, then at least one chosen
                // slot. A missing token goes to login.
                if (!TextUtils.isEmpty(DataUtil.getToken(this))) {
                    // Reads the saved QQ number with the application context under key
                    // "sp_key_qq"; empty or missing asks the user to set it.
                    if (TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, "sp_key_qq"))) {   //没有设置qq
                        DialogUtil.showNormalDialogWithTitle(this, "温馨提示", "为了方便上课，请先设置QQ", "设置", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirm button opens GetQQAct; the selection is kept, so
                                // booking can be retried on return.
                                startActivity(GetQQAct.class);
                            }
                        });
                    } else {
                        if (jiLuInfos.size() == 0) {
                            // Nothing is locked and time_chuo is unchanged when no slot is picked.
                            showMessage("请选择上课时间");
                        } else {
                            // The selection and teacher details pass to the next screen through
                            // static fields in Constants. onDestroy clears the three teacher
                            // fields but not TEA_AND_MATER.
                            Constants.TEA_AND_MATER = jiLuInfos;
                            Constants.teacher_id = teacher_id;
                            Constants.teacher_image = teacher_image;
                            Constants.teacher_name = teacher_name;
                            // Joins one timestamp per selected slot. One slot gives "t1". Two
                            // slots build "t1,t2,", and the trailing comma is cut below, giving
                            // "t1,t2". timechuo1 only collects commas and feeds a log line.
                            StringBuilder timechuo = new StringBuilder();
                            StringBuilder timechuo1 = new StringBuilder();
                            for (int i = 0; i < jiLuInfos.size(); i++) {
                                // Each Data_id string is parsed by TimeUtil.dateToTimestampsa into
                                // the value sent to the lock call.
                                timechuo.append(TimeUtil.dateToTimestampsa(jiLuInfos.get(i).getData_id()));
                                if (jiLuInfos.size() == 1) {
                                    time_chuo = timechuo.toString();
                                    Log.e("aaaaa", "timechuo1: " + timechuo1.toString());
                                } else {
                                    timechuo.append(",");
                                    timechuo1.append(",");
                                    time_chuo = timechuo.toString();
                                }
                            }
                            Log.e("aaaaa", "timechuo11: " + time_chuo);
                            if (jiLuInfos.size() != 1) {
                                time_chuo = time_chuo.substring(0, time_chuo.length() - 1);
                            }
                            // Locks the slots with type "1", then opens SelectMaterialAct at once
                            // without waiting for the lock reply.
                            getLockTime(time_chuo, "1");
                            // This screen stays open under SelectMaterialAct, so its unlock only
                            // runs when it is destroyed later.
                            startActivity(SelectMaterialAct.class);
                        }
                    }
                } else {
                    // No token sends the user to login with the selection left in place.
                    startActivity(LoginAct.class);
                }

                break;
            // Toggles between start and pause, swapping the background and the animated icon to
            // match.
            case R.id.play:
                // Starts when not playing: the button gets the active background and the animated
                // image, with a placeholder until it loads.
                if (!mediaPlayer.isPlaying()) {
                    rlPlay.setBackground(getResources().getDrawable(R.mipmap.mlanbg));
                    GlideApp.with(this).load(R.mipmap.bofanga)
                            .dontTransform()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.changzhan)
                            .into(play);
                    mediaPlayer.start();

                } else {
                    // Pausing keeps the position, so the next tap resumes from there.
                    rlPlay.setBackground(getResources().getDrawable(R.mipmap.yuyin));
                    GlideApp.with(this).load(null)
                            .dontTransform()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(play);
                    mediaPlayer.pause();
                }
                break;

            case R.id.ll_zhankai:
                // Expand shows the full skill text plus the intro and comment sections; collapse
                // returns to one ellipsized line and hides them.
                tvShanchang.setMaxLines(100);
                tvJianjieBiaoti.setVisibility(View.VISIBLE);
                tvPingyuBiaoti.setVisibility(View.VISIBLE);
                tvPingyu.setVisibility(View.VISIBLE);
                llZhankai.setVisibility(View.GONE);
                llShouqi.setVisibility(View.VISIBLE);
                tv_jianjie.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_shouqi:
                // Collapse returns the skill text to one line ending in an ellipsis and hides the
                // intro and comment sections.
                tvShanchang.setMaxLines(1);
                tvShanchang.setEllipsize(TextUtils.TruncateAt.END);
                tvJianjieBiaoti.setVisibility(View.GONE);
                tvPingyuBiaoti.setVisibility(View.GONE);
                tvPingyu.setVisibility(View.GONE);
                llShouqi.setVisibility(View.GONE);
                tv_jianjie.setVisibility(View.GONE);
                llZhankai.setVisibility(View.VISIBLE);

                break;
        }

    }

    /**
     * 锁定时间       type 1 表示锁定 2表示解锁定
     */
    private void getLockTime(String exp_timestamp, String type) {
        // Writes the timestamps and type onto the shared mRequest, then runs the call without a
        // loading indicator; the cast requires the executor to be a LoadingUseCaseExecutor or it
        // throws ClassCastException.
        mRequest.teacher_id = teacher_id;
        mRequest.exp_timestamp = exp_timestamp;
        mRequest.type = type;
        ((LoadingUseCaseExecutor) getUseCaseExecutor()).setShowLoading(false).setObservable(mHttpRepository.getLockTime(mRequest))
                .execute(new DefaultSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // A reply is only logged; errors go to DefaultSubscriber's own handling.
                        super.onNext(result);
                        Log.e("锁定与解锁时间", "onNext: 成功");
                    }
                });
    }


    @Override
    public void onDestroy() {
        // The superclass teardown runs first, then the player and the shared state are cleaned up.
        super.onDestroy();
        // Releases the player's native resources; it can't be used after this.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop(); // a clip never prepared can't be stopped
            mediaPlayer.release();
        }
        //点击返回就清空这三个
        Constants.teacher_id = "";
        Constants.teacher_image = "";
        Constants.teacher_name = "";
        //如果当前页面可能不进行任何操作了，那么就会解除锁定
        if (!TextUtils.isEmpty(time_chuo)) {
            Log.e("aaaaa", "timechuo111: " + time_chuo);
            getLockTime(time_chuo, "2");
        }
    }
}
