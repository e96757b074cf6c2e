/*
 * Assigns MyAllClassListAct's annotated view fields from its layout and routes taps on back_img to
 * onViewClicked, and unbind reverses this. Every lookup is required, so a missing id or a wrong
 * view type throws with a message naming the field. The one-argument form searches the window's
 * decor view, so it only works once the content view is set.
 */
package com.lanvania.one.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvania.one.R;
import com.lanvania.one.view.widget.ExpandListView;
import com.lanvania.one.view.widget.MyPullToRefreshScrollView;

public class MyAllClassListAct_ViewBinding implements Unbinder {
  private MyAllClassListAct target;

  /**
   * Held separately because unbind nulls target.back_img before it removes the listener.
   */
  private View backImgView;

  @UiThread
  public MyAllClassListAct_ViewBinding(MyAllClassListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAllClassListAct_ViewBinding(final MyAllClassListAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onViewClicked'");
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", LinearLayout.class);
    backImgView = view;
    // Debounced, so a quick second tap is ignored instead of calling onViewClicked, and so finish,
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.pullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshScrollView, "field 'pullToRefreshScrollView'", MyPullToRefreshScrollView.class);
    target.newListView = Utils.findRequiredViewAsType(source, R.id.newListView, "field 'newListView'", ExpandListView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAllClassListAct target = this.target;
    // The first unbind nulls target, so a repeat call fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_img = null;
    target.pullToRefreshScrollView = null;
    target.newListView = null;
    target.noDataView = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
