/*
 * Binds SelectMaterialAct's views with ButterKnife. back_img and bt_yes are fetched, cast into
 * their typed fields and both routed to onViewClicked, while rlvPingjia and rl_tishi are only
 * looked up. The raw click views are kept separately so unbind can detach their listeners.
 */
package com.lanvania.one.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvania.one.R;

public class SelectMaterialAct_ViewBinding implements Unbinder {
  private SelectMaterialAct target;

  private View backImgView;

  private View btYesView;

  @UiThread
  public SelectMaterialAct_ViewBinding(SelectMaterialAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMaterialAct_ViewBinding(final SelectMaterialAct target, View source) {
    this.target = target;

    View view;
    // The view is fetched once and reused for both the typed field and the click listener.
    // castView throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onViewClicked'");
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", LinearLayout.class);
    backImgView = view;
    // DebouncingOnClickListener drops taps that arrive before the main thread re-enables it, so a
    // quick double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlvPingjia = Utils.findRequiredViewAsType(source, R.id.rlv_pingjia, "field 'rlvPingjia'", RecyclerView.class);
    target.rl_tishi = Utils.findRequiredViewAsType(source, R.id.rl_tishi, "field 'rl_tishi'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_yes, "field 'bt_yes' and method 'onViewClicked'");
    target.bt_yes = Utils.castView(view, R.id.bt_yes, "field 'bt_yes'", Button.class);
    btYesView = view;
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
    SelectMaterialAct target = this.target;
    // Calling unbind a second time throws. Clearing the fields and listeners lets the activity be
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_img = null;
    target.rlvPingjia = null;
    target.rl_tishi = null;
    target.bt_yes = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    btYesView.setOnClickListener(null);
    btYesView = null;
  }
}
