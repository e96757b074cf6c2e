/*
 * Each annotated view of a TeachersDetailsAct is found by id under a root view, checked against
 * its declared type and stored in the matching activity field. The six clickable views also get a
 * listener that forwards to the activity's onViewClicked. unbind() undoes this in a set order: it
 * clears the target first, then every activity field, then each stored view's listener.
 * Construction must come after the layout is inflated, and unbind() can succeed only once per
 * binding.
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

/**
 * Binds TeachersDetailsAct's views and routes six clicks to its onViewClicked. Each clickable view
 * is kept in a field so unbind() can detach its listener.
 */
public class TeachersDetailsAct_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() treats null as the sign that the bindings
   * are already cleared.
   */
  private TeachersDetailsAct target;

  /**
   * Only views that were wired to onViewClicked get a field here. Views bound without a listener
   * need nothing removed later.
   */
  private View backImgView;

  private View llZhankaiView;

  private View llShouqiView;

  private View llQuerenView;

  private View playView;

  private View tvYuyueView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must be set before
   * binding.
   */
  @UiThread
  public TeachersDetailsAct_ViewBinding(TeachersDetailsAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws when an id is not found under source, and puts the description string
   * in its message. So a layout that lacks any of these ids fails during binding.
   */
  @UiThread
  public TeachersDetailsAct_ViewBinding(final TeachersDetailsAct target, View source) {
    this.target = target;

    // This local is reused for each clickable view: look it up, cast it into the target field,
    // save it in this binding, then attach the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onViewClicked'");
    // castView checks the found view against the declared class. If back_img is not a LinearLayout
    // in the layout, binding fails here instead of at a later use.
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", LinearLayout.class);
    backImgView = view;
    // DebouncingOnClickListener drops any click that arrives before the main thread has finished
    // handling the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six listeners call the same method with the clicked view, so the activity has to
        // tell them apart by view id.
        target.onViewClicked(clickedView);
      }
    });
    // Views that have no click handler are found and cast in one step, and no reference to them is
    // kept in this binding.
    target.tvShanchang = Utils.findRequiredViewAsType(source, R.id.tv_shanchang, "field 'tvShanchang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_zhankai, "field 'llZhankai' and method 'onViewClicked'");
    target.llZhankai = Utils.castView(view, R.id.ll_zhankai, "field 'llZhankai'", LinearLayout.class);
    llZhankaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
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
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_queren, "field 'll_queren' and method 'onViewClicked'");
    target.ll_queren = Utils.castView(view, R.id.ll_queren, "field 'll_queren'", LinearLayout.class);
    llQuerenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.image11 = Utils.findRequiredViewAsType(source, R.id.image11, "field 'image11'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'mRatingBar'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onViewClicked'");
    target.play = Utils.castView(view, R.id.play, "field 'play'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_pinyu_num = Utils.findRequiredViewAsType(source, R.id.tv_pinyu_num, "field 'tv_pinyu_num'", TextView.class);
    target.tv_keci = Utils.findRequiredViewAsType(source, R.id.tv_keci, "field 'tv_keci'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_yuyue, "field 'tv_yuyue' and method 'onViewClicked'");
    target.tv_yuyue = Utils.castView(view, R.id.tv_yuyue, "field 'tv_yuyue'", TextView.class);
    tvYuyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", XCFlowLayout.class);
    target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    // Twenty target fields are assigned in this constructor. unbind() clears the same twenty, so a
    // new binding needs a matching line in both places.
    target.llBai = Utils.findRequiredViewAsType(source, R.id.ll_bai, "field 'llBai'", LinearLayout.class);
  }

  /**
   * After this returns, the activity's view fields are null. Any later use of them in the activity
   * would throw a NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    TeachersDetailsAct target = this.target;
    // unbind() may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a re-entrant call hits the check above.
    this.target = null;

    // Clearing these fields releases the activity's references to the views.
    target.back_img = null;
    target.tvShanchang = null;
    target.llZhankai = null;
    target.tvJianjieBiaoti = null;
    target.tvPingyuBiaoti = null;
    target.tv_jianjie = null;
    target.tvPingyu = null;
    target.llShouqi = null;
    target.ll_queren = null;
    target.image11 = null;
    target.tvName = null;
    target.mRatingBar = null;
    target.play = null;
    target.tv_pinyu_num = null;
    target.tv_keci = null;
    target.tv_yuyue = null;
    target.tv_num = null;
    target.flowlayout = null;
    target.rlPlay = null;
    // The listeners still point at target through their captured reference until they are detached
    // below.
    target.llBai = null;

    // Listeners are removed through the stored views, because target's fields are already null.
    backImgView.setOnClickListener(null);
    backImgView = null;
    llZhankaiView.setOnClickListener(null);
    llZhankaiView = null;
    llShouqiView.setOnClickListener(null);
    llShouqiView = null;
    llQuerenView.setOnClickListener(null);
    llQuerenView = null;
    playView.setOnClickListener(null);
    playView = null;
    tvYuyueView.setOnClickListener(null);
    // With these cleared, the binding holds no views and no activity. A second unbind() stops at
    // the check on target, before it reaches any of these fields.
    tvYuyueView = null;
  }
}
