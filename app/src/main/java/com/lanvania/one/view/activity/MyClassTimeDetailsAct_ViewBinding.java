/*
 * Connects MyClassTimeDetailsAct's view fields and click handler to its inflated layout, and can
 * undo that link. The constructor looks up each required view by id and stores it in the
 * activity's field. It also routes clicks on the back control and the month selector to
 * onViewClicked, which tells them apart by id. unbind may be called at most once; it clears the
 * fields and detaches both listeners.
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

public class MyClassTimeDetailsAct_ViewBinding implements Unbinder {
  private MyClassTimeDetailsAct target;

  private View backImgView;

  private View llSelectMonthView;

  @UiThread
  public MyClassTimeDetailsAct_ViewBinding(MyClassTimeDetailsAct target) {
    // Without an explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyClassTimeDetailsAct_ViewBinding(final MyClassTimeDetailsAct target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from the layout, so a layout that drops one
    // fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onViewClicked'");
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", LinearLayout.class);
    backImgView = view;
    // Taps are debounced before they reach onViewClicked, so a quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshScrollView, "field 'pullToRefreshScrollView'", MyPullToRefreshScrollView.class);
    target.newListView = Utils.findRequiredViewAsType(source, R.id.newListView, "field 'newListView'", ExpandListView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'noDataView'", LinearLayout.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_selectMonth, "method 'onViewClicked'");
    llSelectMonthView = view;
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
    MyClassTimeDetailsAct target = this.target;
    // A second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_img = null;
    target.pullToRefreshScrollView = null;
    target.newListView = null;
    target.noDataView = null;
    target.tv_month = null;

    // Detaching the listeners drops their references to the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    llSelectMonthView.setOnClickListener(null);
    llSelectMonthView = null;
  }
}
