/*
 * Connects a CourseReservationFm to its layout. The constructor looks up five container and list
 * views by id and stores them in the fragment's fields, then routes clicks on the buy view to the
 * fragment's onViewClicked. unbind reverses this by clearing those fields and the click listener,
 * and it may be called only once per binding.
 */
package com.lanvania.one.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvania.one.R;

public class CourseReservationFm_ViewBinding implements Unbinder {
  private CourseReservationFm target;

  /**
   * Kept so unbind can remove the click listener, since the fragment has no field for this view.
   */
  private View tvBuyView;

  @UiThread
  public CourseReservationFm_ViewBinding(final CourseReservationFm target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or has another type, and names the field in the
    // message.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.rv_day = Utils.findRequiredViewAsType(source, R.id.rv_day, "field 'rv_day'", RecyclerView.class);
    target.rv_time = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rv_time'", RecyclerView.class);
    target.ll_selectTime = Utils.findRequiredViewAsType(source, R.id.ll_selectTime, "field 'll_selectTime'", LinearLayout.class);
    target.ll_noCurriculum = Utils.findRequiredViewAsType(source, R.id.ll_noCurriculum, "field 'll_noCurriculum'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "method 'onViewClicked'");
    tvBuyView = view;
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
    CourseReservationFm target = this.target;
    // A second call to unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.rv_day = null;
    target.rv_time = null;
    target.ll_selectTime = null;
    target.ll_noCurriculum = null;

    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
  }
}
