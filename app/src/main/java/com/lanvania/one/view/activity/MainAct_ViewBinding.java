/*
 * Connects MainAct's annotated fields and its tab click handler to views in its layout, and later
 * undoes that. The constructor looks up each required view by id, stores it in the activity, and
 * gives the three tab buttons and the earn-beans container a debouncing listener that forwards to
 * onViewClicked. unbind may be called only once: it clears the activity's fields and detaches the
 * listeners from the views held here.
 */
package com.lanvania.one.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvania.framework.view.widget.ScrollableViewPager;
import com.lanvania.one.R;

public class MainAct_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind sees null and throws.
   */
  private MainAct target;

  /**
   * Click-bound views are kept here so unbind can remove their listeners.
   */
  private View firstRadioBtnView;

  private View threeRadioBtnView;

  private View fourRadioBtnView;

  private View llEarnBeansView;

  @UiThread
  public MainAct_ViewBinding(MainAct target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainAct_ViewBinding(final MainAct target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup fail with the quoted description of the field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ScrollableViewPager.class);
    view = Utils.findRequiredView(source, R.id.first_radio_btn, "field 'firstRadioBtn' and method 'onViewClicked'");
    target.firstRadioBtn = Utils.castView(view, R.id.first_radio_btn, "field 'firstRadioBtn'", LinearLayout.class);
    firstRadioBtnView = view;
    // Debouncing drops rapid repeat taps before forwarding; all four listeners route to the same
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.three_radio_btn, "field 'threeRadioBtn' and method 'onViewClicked'");
    target.threeRadioBtn = Utils.castView(view, R.id.three_radio_btn, "field 'threeRadioBtn'", LinearLayout.class);
    threeRadioBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.four_radio_btn, "field 'fourRadioBtn' and method 'onViewClicked'");
    target.fourRadioBtn = Utils.castView(view, R.id.four_radio_btn, "field 'fourRadioBtn'", LinearLayout.class);
    fourRadioBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.firstRadioImg = Utils.findRequiredViewAsType(source, R.id.first_radio_img, "field 'firstRadioImg'", ImageView.class);
    target.firstRadioText = Utils.findRequiredViewAsType(source, R.id.first_radio_text, "field 'firstRadioText'", TextView.class);
    target.threeRadioImg = Utils.findRequiredViewAsType(source, R.id.three_radio_img, "field 'threeRadioImg'", ImageView.class);
    target.threeRadioText = Utils.findRequiredViewAsType(source, R.id.three_radio_text, "field 'threeRadioText'", TextView.class);
    target.fourRadioImg = Utils.findRequiredViewAsType(source, R.id.four_radio_img, "field 'fourRadioImg'", ImageView.class);
    target.fourRadioText = Utils.findRequiredViewAsType(source, R.id.four_radio_text, "field 'fourRadioText'", TextView.class);
    target.img_earnBeans = Utils.findRequiredViewAsType(source, R.id.img_earnBeans, "field 'img_earnBeans'", ImageView.class);
    target.tv_earnBeans = Utils.findRequiredViewAsType(source, R.id.tv_earnBeans, "field 'tv_earnBeans'", TextView.class);
    target.updateParent = Utils.findRequiredViewAsType(source, R.id.update_parent, "field 'updateParent'", RelativeLayout.class);
    target.updateText = Utils.findRequiredViewAsType(source, R.id.update_text, "field 'updateText'", TextView.class);
    target.updateBar = Utils.findRequiredViewAsType(source, R.id.update_bar, "field 'updateBar'", ProgressBar.class);
    // Bound only as a click target; MainAct has no field for this view.
    view = Utils.findRequiredView(source, R.id.ll_earnBeans, "method 'onViewClicked'");
    llEarnBeansView = view;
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
    MainAct target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no views after unbinding.
    target.mViewPager = null;
    target.firstRadioBtn = null;
    target.threeRadioBtn = null;
    target.fourRadioBtn = null;
    target.firstRadioImg = null;
    target.firstRadioText = null;
    target.threeRadioImg = null;
    target.threeRadioText = null;
    target.fourRadioImg = null;
    target.fourRadioText = null;
    target.img_earnBeans = null;
    target.tv_earnBeans = null;
    target.updateParent = null;
    target.updateText = null;
    target.updateBar = null;

    // Listeners are removed so the views no longer reach the activity through them.
    firstRadioBtnView.setOnClickListener(null);
    firstRadioBtnView = null;
    threeRadioBtnView.setOnClickListener(null);
    threeRadioBtnView = null;
    fourRadioBtnView.setOnClickListener(null);
    fourRadioBtnView = null;
    llEarnBeansView.setOnClickListener(null);
    llEarnBeansView = null;
  }
}
