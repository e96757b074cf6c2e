/*
 * Binds CommentAct's back button, refresh layout, comment list and no-data view to views found by
 * id under a source view, and routes back-button taps to onViewClicked. The back view is also kept
 * here so unbind can remove its listener after the activity fields are nulled. unbind works once
 * per binding.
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

public class CommentAct_ViewBinding implements Unbinder {
  private CommentAct target;

  private View backImgView;

  @UiThread
  public CommentAct_ViewBinding(CommentAct target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentAct_ViewBinding(final CommentAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onViewClicked'");
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", LinearLayout.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view found for this id is cast to the RefreshLayout interface, so the view in the layout
    // must implement it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.newListView = Utils.findRequiredViewAsType(source, R.id.newListView, "field 'newListView'", ExpandListView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'noDataView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAct target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_img = null;
    target.refreshLayout = null;
    target.newListView = null;
    target.noDataView = null;

    // The listener is removed through the saved view, because target.back_img is already null.
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
