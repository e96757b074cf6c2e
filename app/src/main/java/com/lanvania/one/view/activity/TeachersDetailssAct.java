/*
 * Shows one teacher's profile. startAction passes the teacher id and picture URL, and initialize
 * loads the picture, builds the date strip and the rating bar, then requests the teacher's details
 * from HttpRepository and fills the name, skill, introductions, tags, star score and an optional
 * voice clip from the reply. The MediaPlayer made in initialize is prepared from the reply's sound
 * URL and is started or paused by the play button; its completion listener resets that button. All
 * bound clicks pass through onViewClicked, which expands or collapses the text, toggles audio,
 * posts a purchase event or closes the screen. onDestroy releases the player and blanks the shared
 * teacher values in Constants.
 */
package com.lanvania.one.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hedgehog.ratingbar.RatingBar;
import com.lanvania.framework.di.glide.GlideApp;
import com.lanvania.framework.rx.subscriber.DefaultSubscriber;
import com.lanvania.framework.view.activity.BaseActivity;
import com.lanvania.one.R;
import com.lanvania.one.adapter.DateItemApt;
import com.lanvania.one.model.GetLivePlanList;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.Constants;
import com.lanvania.one.util.DateUtils;
import com.lanvania.one.view.widget.XCFlowLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TeachersDetailssAct extends BaseActivity {
    /**
     * Horizontal list of dates; findByid looks it up by id because it carries no binding
     * annotation.
     */
    private RecyclerView title_HorizontalScroll;
    @BindView(R.id.back_img)
    LinearLayout back_img;
    @BindView(R.id.tv_shanchang)
    TextView tvShanchang;
    @BindView(R.id.ll_zhankai)
    LinearLayout llZhankai;
    @BindView(R.id.tv_jianjie_biaoti)
    TextView tvJianjieBiaoti;
    @BindView(R.id.tv_pingyu_biaoti)
    TextView tvPingyuBiaoti;
    @BindView(R.id.tv_jianjie)
    TextView tv_jianjie;
    @BindView(R.id.tv_pingyu)
    TextView tvPingyu;
    @BindView(R.id.ll_shouqi)
    LinearLayout llShouqi;

    @BindView(R.id.image11)
    RoundedImageView image11;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ratingbar)
    RatingBar mRatingBar;

    @BindView(R.id.play)
    ImageView play;

    @BindView(R.id.flowlayout)
    XCFlowLayout flowlayout;

    @BindView(R.id.tv_pinyu_num)
    TextView tv_pinyu_num;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_goumai1)
    TextView tv_goumai1;

    /**
     * Date labels from DateUtils.getNextSevenData, handed to planAdapter as the same list
     * instance.
     */
    List<String> dateList = new ArrayList();
    private List<LocalMedia> selectList = new ArrayList<>();
    DateItemApt planAdapter;
    private HttpRepository mHttpRepository;
    private GetContentListRequest mRequest;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    /**
     * Read from the launching intent and sent as the request's teacher_id.
     */
    private String teacher_id;
    /**
     * Created in initialize before the detail request, so onNext can give it a data source;
     * released in onDestroy.
     */
    private MediaPlayer mediaPlayer;

    /**
     * The id goes under "teacher_id" and the picture URL under "Pic", the keys that initialize
     * reads back.
     */
    public static void startAction(Context mContext, String teacher_id,String Pic) {
        Intent intent = new Intent(mContext, TeachersDetailssAct.class);
        // FLAG_ACTIVITY_NEW_TASK lets mContext be a non-Activity context; FLAG_ACTIVITY_CLEAR_TOP
        // reuses an instance already in the task and removes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("teacher_id",teacher_id);
        intent.putExtra("Pic",Pic);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(R.layout.table_layouts);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mHttpRepository = HttpRepository.getInstance();
        mRequest = new GetContentListRequest();
        // Replaces the inherited mContext with the application context.
        mContext = getApplicationContext();
        teacher_id = getIntent().getStringExtra("teacher_id");
        // The picture comes straight from the intent, so it appears before the detail request
        // returns; the placeholder shows while it loads.
        GlideApp.with(this)
                .load(getIntent().getStringExtra("Pic"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.mipmap.tou_zhan)
                .into(image11);
        // findByid must run before initview, since it sets up the rating bar that onNext later
        // reconfigures.
        findByid();
        initview();
        mediaPlayer = new MediaPlayer();
        // When a clip ends, restores the idle background and empties the play image, so the UI
        // matches a stopped player.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                rlPlay.setBackground(getResources().getDrawable(R.mipmap.yuyin));
                GlideApp.with(TeachersDetailssAct.this)
                        .load(null)
                        .dontTransform()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(play);
            }
        });

    }

    private void initview() {
        // The request object is reused, and only teacher_id is filled before the call.
        mRequest.teacher_id=teacher_id;
        // Runs getTeacherDetail through the base activity's use-case executor; the reply arrives
        // in onNext.
        getUseCaseExecutor().setObservable(
                mHttpRepository.getTeacherDetail(mRequest)
        ).execute(new DefaultSubscriber<GetLivePlanList>() {

                      @Override
                      public void onNext(GetLivePlanList teacher) {
                          super.onNext(teacher);
                          if (teacher != null) {
                              // A blank nick name falls back to the literal label "老师".
                              tvName.setText(TextUtils.isEmpty(teacher.getNick_name()) ? "老师" : teacher.getNick_name());
                              // The audio row appears only for a non-empty sound URL. prepareAsync
                              // returns at once, and the player can play once preparation
                              // finishes.
                              if (teacher.getSound()!=null&&!TextUtils.isEmpty(teacher.getSound())) {
                                  rlPlay.setVisibility(View.VISIBLE);
                                  try {
                                      // setDataSource throws IOException for an unreadable source;
                                      // the error is only logged and the audio row stays visible.
                                      mediaPlayer.setDataSource(TeachersDetailssAct.this, Uri.parse(teacher.getSound()));
                                      mediaPlayer.prepareAsync();
                                  } catch (IOException e) {
                                      e.printStackTrace();
                                  }
                              }else {
                                  rlPlay.setVisibility(View.GONE);
                              }
                              // Each evaluation becomes a tag appended to the flow layout.
                              initChildViews(teacher.getEvaluate_list());
                              // The condition holds only for null, because isEmpty is already true
                              // for null. So null shows as empty text, and any other value, ""
                              // included, is shown as it is.
                              tvShanchang.setText(TextUtils.isEmpty(teacher.getSkill()) && teacher.getSkill() == null ? "" : teacher.getSkill());
                              tv_jianjie.setText(TextUtils.isEmpty(teacher.getIntroduce_cn()) && teacher.getIntroduce_cn() == null ? "" : teacher.getIntroduce_cn());
                              tvPingyu.setText(TextUtils.isEmpty(teacher.getIntroduce_sys()) && teacher.getIntroduce_sys() == null ? "" : teacher.getIntroduce_sys());
                              // Display settings: read-only stars in half steps. The setStar(5)
                              // here is replaced by the score below.
                              mRatingBar.setStar(5);
                              mRatingBar.halfStar(true);
//设置是否可点击
                              mRatingBar.setmClickable(false);
                              mRatingBar.setImagePadding(5f);

                              // star_level arrives as text; Float.parseFloat throws
                              // NumberFormatException if it is not numeric.
                              if (teacher.getStar_level()!=null){
                                  Float num=Float.parseFloat(teacher.getStar_level());
                                  mRatingBar.setStar(num);
                                  // The float is rounded half-up to one decimal, so "4.25" shows
                                  // 4.3 and "3" shows 3.0. When star_level is null, tv_num keeps
                                  // its layout text.
                                  BigDecimal b = new BigDecimal(num);
                                  double value = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                                  tv_num.setText(String.valueOf(value));
                              }else {
                                  mRatingBar.setStar(5);
                              }
                          }

                      }
                  }
        );
    }

    private void initChildViews(List<GetLivePlanList.EvaluateList> lists) {
        String num="";
        // All tags share one margin set: 5 left, 25 right, 5 top and 5 bottom, in pixels.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 5;
        lp.rightMargin = 25;
        lp.topMargin = 5;
        lp.bottomMargin = 5;

        // Tags are appended, not replaced, so each call adds to whatever the layout already holds.
        for (int i = 0; i < lists.size(); i++) {

            final TextView view = new TextView(this);

            // A count suffix is added only when eval_num is non-empty: evaluate "Patient" with
            // eval_num "12" gives "Patient • 12", and with an empty count just "Patient".
            num =(TextUtils.isEmpty(lists.get(i).getEval_num()) ? "" : " • " + lists.get(i).getEval_num());

            view.setText(lists.get(i).getEvaluate() +""+num);
            view.setTextSize(12);
            view.setTextColor(getResources().getColor(R.color.qianlaan));
            view.setBackground(getResources().getDrawable(R.drawable.item_textbg));
            flowlayout.addView(view, lp);


        }
    }

    /**
     * Finds the date strip and the rating bar by id and sets the bar's star images, star count of
     * 5, size and padding. onNext later turns clicking off and sets the real score.
     */
    public void findByid() {
        title_HorizontalScroll = findViewById(R.id.right_title_container);
        // Needs title_HorizontalScroll, which is assigned on the line above.
        lieinitTableView();
        mRatingBar = findViewById(R.id.ratingbar);
        mRatingBar.setStarHalfDrawable(getResources().getDrawable(R.mipmap.banke));
        mRatingBar.setStarFillDrawable(getResources().getDrawable(R.mipmap.xingxing));
        mRatingBar.setStarCount(5);
        mRatingBar.setStar(1);
        mRatingBar.halfStar(true);
//设置是否可点击
        mRatingBar.setmClickable(true);
        mRatingBar.setStarImageWidth(60f);
        mRatingBar.setStarImageHeight(25f);
        mRatingBar.setImagePadding(5f);

    }

    public void lieinitTableView() {


        // The adapter holds this exact list instance.
        dateList = DateUtils.getNextSevenData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        title_HorizontalScroll.setLayoutManager(layoutManager);

        planAdapter = new DateItemApt(dateList, TeachersDetailssAct.this);
        title_HorizontalScroll.setAdapter(planAdapter);


    }

    /**
     * One handler serves all five clickable views, switching on the view id.
     */
    @OnClick({R.id.ll_zhankai, R.id.ll_shouqi, R.id.back_img, R.id.play,R.id.tv_goumai1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.ll_zhankai:
                // Expand lifts the skill line limit to 100, shows both titled sections and swaps
                // the expand control for the collapse control.
                tvShanchang.setMaxLines(100);
                tvJianjieBiaoti.setVisibility(View.VISIBLE);
                tvPingyuBiaoti.setVisibility(View.VISIBLE);
                tvPingyu.setVisibility(View.VISIBLE);
                llZhankai.setVisibility(View.GONE);
                llShouqi.setVisibility(View.VISIBLE);
                tv_jianjie.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_shouqi:
                // Collapse reverses the expand case and cuts the skill text to one line ending in
                // an ellipsis.
                tvShanchang.setMaxLines(1);
                tvShanchang.setEllipsize(TextUtils.TruncateAt.END);
                tvJianjieBiaoti.setVisibility(View.GONE);
                tvPingyuBiaoti.setVisibility(View.GONE);
                tvPingyu.setVisibility(View.GONE);
                llShouqi.setVisibility(View.GONE);
                tv_jianjie.setVisibility(View.GONE);
                llZhankai.setVisibility(View.VISIBLE);
                break;
            case R.id.play:
                // Toggles on the player's live state. If it is idle, the playing background and
                // image appear and playback starts. If it is playing, the idle look returns and
                // playback pauses, so the next start resumes from that point.
                if (!mediaPlayer.isPlaying()) {
                    rlPlay.setBackground(getResources().getDrawable(R.mipmap.mlanbg));
                    GlideApp.with(this)
                            .load(R.mipmap.bofanga)
                            .dontTransform()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.changzhan)
                            .into(play);
                    mediaPlayer.start();
                }else {
                    rlPlay.setBackground(getResources().getDrawable(R.mipmap.yuyin));
                    GlideApp.with(this)
                            .load(null)
                            .dontTransform()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(play);
                    mediaPlayer.pause();
                }


                break;
            case R.id.tv_goumai1:
                // Posts the plain string "TeachersDetailssAct" on the default EventBus, so String
                // subscribers can react, then closes the screen.
                EventBus.getDefault().post("TeachersDetailssAct");
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop(); // a clip never prepared can't be stopped
            mediaPlayer.release();
        }
        // Blanks the static teacher id, image and name held in Constants.
        Constants.teacher_id="";
        Constants.teacher_image="";
        Constants.teacher_name="";
        EventBus.getDefault().unregister(this);
    }
}
