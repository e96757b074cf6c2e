/*
 * Connects SelectBookingCoursesTimeAct to its layout with ButterKnife. It looks up both
 * RecyclerViews and routes back_img clicks to onViewClicked through a debouncing listener. unbind
 * releases these references.
 */
package com.lanvania.one.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvania.one.R;

public class SelectBookingCoursesTimeAct_ViewBinding implements Unbinder {
  private SelectBookingCoursesTimeAct target;

  private View backImgView;

  @UiThread
  public SelectBookingCoursesTimeAct_ViewBinding(SelectBookingCoursesTimeAct target) {
    // With no source view given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBookingCoursesTimeAct_ViewBinding(final SelectBookingCoursesTimeAct target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type, so layout
    // mismatches show up here at bind time.
    target.rv_day = Utils.findRequiredViewAsType(source, R.id.rv_day, "field 'rv_day'", RecyclerView.class);
    target.rv_time = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rv_time'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    backImgView = view;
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
    SelectBookingCoursesTimeAct target = this.target;
    // Calling unbind a second time throws instead of clearing again. Clearing the fields lets the
    // activity be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_day = null;
    target.rv_time = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
