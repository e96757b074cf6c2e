/*
 * Binds ClasShistoryAct's back button, refresh layout, list and empty view from its layout and
 * routes back-button taps to onViewClicked. unbind releases all of them, and it may run only once.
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
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ClasShistoryAct_ViewBinding implements Unbinder {
  private ClasShistoryAct target;

  /**
   * Held so unbind can remove the click listener.
   */
  private View backImgView;

  @UiThread
  public ClasShistoryAct_ViewBinding(ClasShistoryAct target) {
    // Searches every id inside the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClasShistoryAct_ViewBinding(final ClasShistoryAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onViewClicked'");
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", LinearLayout.class);
    backImgView = view;
    // The debounced listener drops a second tap that arrives before the first is handled, so
    // finish runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view at this id must implement the RefreshLayout interface, or the typed lookup fails.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.newListView = Utils.findRequiredViewAsType(source, R.id.newListView, "field 'newListView'", ExpandListView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'noDataView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClasShistoryAct target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_img = null;
    target.refreshLayout = null;
    target.newListView = null;
    target.noDataView = null;

    // Detaching the listener stops the view from holding the activity through it.
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
