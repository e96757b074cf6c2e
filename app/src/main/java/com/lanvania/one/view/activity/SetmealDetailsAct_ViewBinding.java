/*
 * Connects SetmealDetailsAct's view fields to views found under a root view, and routes clicks on
 * three of those views to the activity's onViewClicked. unbind reverses every binding. Each lookup
 * is required, so binding must happen after the layout is inflated, and unbind may run only once.
 */
package com.lanvania.one.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvania.one.R;
import com.lanvania.one.view.widget.IWebView;

public class SetmealDetailsAct_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; that null is what makes a second unbind call throw.
   */
  private SetmealDetailsAct target;

  /**
   * The three clickable views are kept apart from the target's fields so unbind can still detach
   * their listeners after those fields are nulled. ll_select has no field on the target at all.
   */
  private View viewBackImg;

  private View viewRlGoumai;

  private View viewLlSelect;

  @UiThread
  public SetmealDetailsAct_ViewBinding(SetmealDetailsAct target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetmealDetailsAct_ViewBinding(final SetmealDetailsAct target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error raised when the id is missing from the
    // layout. castView also fails if the found view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onViewClicked'");
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", LinearLayout.class);
    viewBackImg = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap reaches onViewClicked once. The activity tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_yuanjiaKey = Utils.findRequiredViewAsType(source, R.id.tv_yuanjiaKey, "field 'tv_yuanjiaKey'", TextView.class);
    target.tv_yuanjianValue = Utils.findRequiredViewAsType(source, R.id.tv_yuanjianValue, "field 'tv_yuanjianValue'", TextView.class);
    target.gq_jianjie = Utils.findRequiredViewAsType(source, R.id.gq_jianjie, "field 'gq_jianjie'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_goumai, "field 'rlGoumai' and method 'onViewClicked'");
    target.rlGoumai = Utils.castView(view, R.id.rl_goumai, "field 'rlGoumai'", RelativeLayout.class);
    viewRlGoumai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTaotu = Utils.findRequiredViewAsType(source, R.id.rl_taotu, "field 'rlTaotu'", ImageView.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.className, "field 'className'", TextView.class);
    target.tvXianjia = Utils.findRequiredViewAsType(source, R.id.tv_xianjia, "field 'tvXianjia'", TextView.class);
    target.tvLijian = Utils.findRequiredViewAsType(source, R.id.tv_lijian, "field 'tvLijian'", TextView.class);
    target.tv_meijie = Utils.findRequiredViewAsType(source, R.id.tv_meijie, "field 'tv_meijie'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", IWebView.class);
    target.detailScrollview = Utils.findRequiredViewAsType(source, R.id.detailScrollview, "field 'detailScrollview'", ScrollView.class);
    // Only a click handler is bound for this view; it is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_select, "method 'onViewClicked'");
    viewLlSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetmealDetailsAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_img = null;
    target.tv_yuanjiaKey = null;
    target.tv_yuanjianValue = null;
    target.gq_jianjie = null;
    target.rlGoumai = null;
    target.rlTaotu = null;
    target.className = null;
    target.tvXianjia = null;
    target.tvLijian = null;
    target.tv_meijie = null;
    target.webview = null;
    target.detailScrollview = null;

    // Removing the listeners stops the views from holding anonymous classes that reference the
    // activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewRlGoumai.setOnClickListener(null);
    viewRlGoumai = null;
    viewLlSelect.setOnClickListener(null);
    viewLlSelect = null;
  }
}
