/*
 * Binds MyNewsAct's views and clicks: the constructor looks each id up under a root view, casts it
 * into the matching field of the activity, and routes clicks on back_img and ll_message to
 * onViewClicked. The two clickable views are kept so unbind can detach their listeners after
 * clearing the fields; unbind may run only once.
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

public class MyNewsAct_ViewBinding implements Unbinder {
  private MyNewsAct target;

  private View backImgView;

  private View llMessageView;

  @UiThread
  public MyNewsAct_ViewBinding(MyNewsAct target) {
    // Uses the window's decor view as root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNewsAct_ViewBinding(final MyNewsAct target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from the layout or the view has another type.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onViewClicked'");
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", LinearLayout.class);
    backImgView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick second tap can be ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'll_message' and method 'onViewClicked'");
    target.ll_message = Utils.castView(view, R.id.ll_message, "field 'll_message'", LinearLayout.class);
    llMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.newListView = Utils.findRequiredViewAsType(source, R.id.newListView, "field 'newListView'", ExpandListView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'noDataView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNewsAct target = this.target;
    // A second call fails here, as the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_img = null;
    target.ll_message = null;
    target.refreshLayout = null;
    target.newListView = null;
    target.noDataView = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    llMessageView.setOnClickListener(null);
    llMessageView = null;
  }
}
