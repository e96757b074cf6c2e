/*
 * Binds the fields of ClassDetailsAct to the views found by id under a source view, and routes
 * taps on five of those views to the activity's single onViewClicked method. The constructor looks
 * up each id and casts it to the field's type. Butter Knife's Utils throws if an id is missing or
 * the view has a different type, so the activity's layout must already be set when binding runs.
 * The five clickable views are also kept in this object's own fields, so unbind can detach their
 * listeners after it has nulled the activity's fields. unbind works once per binding.
 */
package com.lanvania.one.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvania.one.R;
import com.makeramen.roundedimageview.RoundedImageView;

import ezy.ui.layout.LoadingLayout;

public class ClassDetailsAct_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null here means the bindings were already cleared.
   */
  private ClassDetailsAct target;

  /**
   * This field and the four clickable-view fields below keep the raw views, so their listeners can
   * still be removed after the matching activity fields have been set to null.
   */
  private View backImgView;

  private View llJiaocaiView;

  private View llPingjiaView;

  private View llPingyuView;

  private View tvQuxiaoView;

  @UiThread
  public ClassDetailsAct_ViewBinding(ClassDetailsAct target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassDetailsAct_ViewBinding(final ClassDetailsAct target, View source) {
    this.target = target;

    View view;
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
    // The description names both the field and the click method, so a missing id reports
    // everything that depends on that view.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onViewClicked'");
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", LinearLayout.class);
    backImgView = view;
    // Butter Knife's debouncing listener drops a repeat tap that arrives before the previous click
    // has been dispatched, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call this same method, so onViewClicked must tell them apart by
        // the view's id.
        target.onViewClicked(p0);
      }
    });
    target.className = Utils.findRequiredViewAsType(source, R.id.className, "field 'className'", TextView.class);
    target.jianjie = Utils.findRequiredViewAsType(source, R.id.jianjie, "field 'jianjie'", TextView.class);
    target.yyyTv = Utils.findRequiredViewAsType(source, R.id.yyy_tv, "field 'yyyTv'", TextView.class);
    target.teaImage = Utils.findRequiredViewAsType(source, R.id.tea_image, "field 'teaImage'", RoundedImageView.class);
    target.teaName = Utils.findRequiredViewAsType(source, R.id.tea_name, "field 'teaName'", TextView.class);
    target.classFs = Utils.findRequiredViewAsType(source, R.id.class_fs, "field 'classFs'", TextView.class);
    target.classTime = Utils.findRequiredViewAsType(source, R.id.class_time, "field 'classTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_jiaocai, "field 'llJiaocai' and method 'onViewClicked'");
    target.llJiaocai = Utils.castView(view, R.id.ll_jiaocai, "field 'llJiaocai'", LinearLayout.class);
    llJiaocaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pingjia, "field 'llPingjia' and method 'onViewClicked'");
    target.llPingjia = Utils.castView(view, R.id.ll_pingjia, "field 'llPingjia'", LinearLayout.class);
    llPingjiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pingyu, "field 'llPingyu' and method 'onViewClicked'");
    target.llPingyu = Utils.castView(view, R.id.ll_pingyu, "field 'llPingyu'", LinearLayout.class);
    llPingyuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the other clickable views, this one is cast to TextView. If its type in the layout
    // changes, castView throws.
    view = Utils.findRequiredView(source, R.id.tv_quxiao, "field 'tvQuxiao' and method 'onViewClicked'");
    target.tvQuxiao = Utils.castView(view, R.id.tv_quxiao, "field 'tvQuxiao'", TextView.class);
    tvQuxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are only bound to fields and get no listener.
    target.tv_tishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tv_tishi'", TextView.class);
    target.updateParent = Utils.findRequiredViewAsType(source, R.id.update_parent, "field 'updateParent'", RelativeLayout.class);
    target.updateText = Utils.findRequiredViewAsType(source, R.id.update_text, "field 'updateText'", TextView.class);
    target.updateBar = Utils.findRequiredViewAsType(source, R.id.update_bar, "field 'updateBar'", ProgressBar.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassDetailsAct target = this.target;
    // A second unbind fails loudly here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above catches any later call.
    this.target = null;

    target.loading = null;
    target.back_img = null;
    target.className = null;
    target.jianjie = null;
    target.yyyTv = null;
    target.teaImage = null;
    target.teaName = null;
    target.classFs = null;
    target.classTime = null;
    target.llJiaocai = null;
    target.llPingjia = null;
    target.llPingyu = null;
    target.tvQuxiao = null;
    target.tv_tishi = null;
    target.updateParent = null;
    target.updateText = null;
    target.updateBar = null;
    target.tv_score = null;

    // Listeners are removed through the saved views, because the matching activity fields are
    // already null at this point.
    backImgView.setOnClickListener(null);
    backImgView = null;
    llJiaocaiView.setOnClickListener(null);
    llJiaocaiView = null;
    llPingjiaView.setOnClickListener(null);
    llPingjiaView = null;
    llPingyuView.setOnClickListener(null);
    llPingyuView = null;
    tvQuxiaoView.setOnClickListener(null);
    tvQuxiaoView = null;
  }
}
