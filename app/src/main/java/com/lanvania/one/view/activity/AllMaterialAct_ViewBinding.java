/*
 * Connects AllMaterialAct's annotated fields and its back-button click handler to views in the
 * inflated layout, and unbind undoes that. The two-argument constructor does the lookups, and
 * unbind clears every field and the listener and may run only once per binding.
 */
package com.lanvania.one.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvania.one.R;
import com.lanvania.one.view.widget.ExpandListView;
import com.lanvania.one.view.widget.MyPullToRefreshScrollView;

public class AllMaterialAct_ViewBinding implements Unbinder {
  private AllMaterialAct target;

  /**
   * Kept so unbind can detach the click listener after the target's field is cleared.
   */
  private View backImgView;

  @UiThread
  public AllMaterialAct_ViewBinding(AllMaterialAct target) {
    // Uses the window's decor view as the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllMaterialAct_ViewBinding(final AllMaterialAct target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field and the method when the layout has no view with this
    // id, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onViewClicked'");
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", LinearLayout.class);
    backImgView = view;
    // The debouncing listener ignores a second click that arrives before the first is handled, so
    // a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_xian = Utils.findRequiredViewAsType(source, R.id.tv_xian, "field 'tv_xian'", TextView.class);
    target.tv_titles = Utils.findRequiredViewAsType(source, R.id.tv_titles, "field 'tv_titles'", TextView.class);
    target.pullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshScrollView, "field 'pullToRefreshScrollView'", MyPullToRefreshScrollView.class);
    target.newListView = Utils.findRequiredViewAsType(source, R.id.newListView, "field 'newListView'", ExpandListView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllMaterialAct target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_img = null;
    target.tv_time = null;
    target.tv_xian = null;
    target.tv_titles = null;
    target.pullToRefreshScrollView = null;
    target.newListView = null;
    target.noDataView = null;

    // Removes the listener so the view no longer holds the activity through it.
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
