/*
 * Connects SelectTimeAct to its layout: it finds the back button and the two RecyclerViews by ID
 * and stores them in the activity's fields. It also sends back-button clicks to onViewClicked
 * through a debouncing listener. unbind reverses this by clearing those fields and the click
 * listener.
 */
package com.lanvania.one.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvania.one.R;

public class SelectTimeAct_ViewBinding implements Unbinder {
  private SelectTimeAct target;

  private View backImgView;

  @UiThread
  public SelectTimeAct_ViewBinding(SelectTimeAct target) {
    // Uses the window's decor view as the root in which the views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTimeAct_ViewBinding(final SelectTimeAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the ID is absent from the layout, and the message names the field
    // and method bound to that ID.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onViewClicked'");
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", LinearLayout.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.time_time = Utils.findRequiredViewAsType(source, R.id.time_time, "field 'time_time'", RecyclerView.class);
    target.shijian = Utils.findRequiredViewAsType(source, R.id.shijian, "field 'shijian'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTimeAct target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_img = null;
    target.time_time = null;
    target.shijian = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
