/*
 * Connects TeachersDetailssAct to its layout. The constructor looks up each annotated view by id
 * inside source, casts it to the field's type and stores it, and gives the five clickable views a
 * listener that forwards to onViewClicked. unbind undoes both steps, nulling the fields and
 * detaching the listeners, and works only once per binding.
 */
package com.lanvania.one.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.lanvania.one.R;
import com.lanvania.one.view.widget.XCFlowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class TeachersDetailssAct_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fields; unbind sets it to null, which marks the binding as spent.
   */
  private TeachersDetailssAct target;

  /**
   * The clickable views are held apart from target's fields, so unbind can still remove their
   * listeners after those fields are nulled.
   */
  private View backImgView;

  private View llZhankaiView;

  private View llShouqiView;

  private View playView;

  private View tvGoumai1View;

  @UiThread
  public TeachersDetailssAct_ViewBinding(TeachersDetailssAct target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and castView throw IllegalStateException naming the field when an id is
   * missing or of the wrong type, so a layout change fails at bind time rather than later.
   */
  @UiThread
  public TeachersDetailssAct_ViewBinding(final TeachersDetailssAct target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error shows which binding needs
    // the view.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onViewClicked'");
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", LinearLayout.class);
    backImgView = view;
    // DebouncingOnClickListener drops further clicks until the first one has been dispatched, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks only need the typed lookup and no listener.
    target.tvShanchang = Utils.findRequiredViewAsType(source, R.id.tv_shanchang, "field 'tvShanchang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_zhankai, "field 'llZhankai' and method 'onViewClicked'");
    target.llZhankai = Utils.castView(view, R.id.ll_zhankai, "field 'llZhankai'", LinearLayout.class);
    llZhankaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvJianjieBiaoti = Utils.findRequiredViewAsType(source, R.id.tv_jianjie_biaoti, "field 'tvJianjieBiaoti'", TextView.class);
    target.tvPingyuBiaoti = Utils.findRequiredViewAsType(source, R.id.tv_pingyu_biaoti, "field 'tvPingyuBiaoti'", TextView.class);
    target.tv_jianjie = Utils.findRequiredViewAsType(source, R.id.tv_jianjie, "field 'tv_jianjie'", TextView.class);
    target.tvPingyu = Utils.findRequiredViewAsType(source, R.id.tv_pingyu, "field 'tvPingyu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shouqi, "field 'llShouqi' and method 'onViewClicked'");
    target.llShouqi = Utils.castView(view, R.id.ll_shouqi, "field 'llShouqi'", LinearLayout.class);
    llShouqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.image11 = Utils.findRequiredViewAsType(source, R.id.image11, "field 'image11'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'mRatingBar'", RatingBar.class);
    // play is both a field and a click source; onViewClicked uses its id to toggle the audio.
    view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onViewClicked'");
    target.play = Utils.castView(view, R.id.play, "field 'play'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_pinyu_num = Utils.findRequiredViewAsType(source, R.id.tv_pinyu_num, "field 'tv_pinyu_num'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_goumai1, "field 'tv_goumai1' and method 'onViewClicked'");
    target.tv_goumai1 = Utils.castView(view, R.id.tv_goumai1, "field 'tv_goumai1'", TextView.class);
    tvGoumai1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", XCFlowLayout.class);
    target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
  }

  /**
   * A second call throws, because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    TeachersDetailssAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call is rejected even if a later line
    // throws.
    this.target = null;

    target.back_img = null;
    target.tvShanchang = null;
    target.llZhankai = null;
    target.tvJianjieBiaoti = null;
    target.tvPingyuBiaoti = null;
    target.tv_jianjie = null;
    target.tvPingyu = null;
    target.llShouqi = null;
    target.image11 = null;
    target.tvName = null;
    target.mRatingBar = null;
    target.play = null;
    target.tv_pinyu_num = null;
    target.tv_num = null;
    target.tv_goumai1 = null;
    target.flowlayout = null;
    target.rlPlay = null;

    // The listeners hold target through their closures; removing them lets the activity be
    // collected once the views are released.
    backImgView.setOnClickListener(null);
    backImgView = null;
    llZhankaiView.setOnClickListener(null);
    llZhankaiView = null;
    llShouqiView.setOnClickListener(null);
    llShouqiView = null;
    playView.setOnClickListener(null);
    playView = null;
    tvGoumai1View.setOnClickListener(null);
    tvGoumai1View = null;
  }
}
