/*
 * Connects MaterialLevelAct's annotated fields to the views in its layout and wires the back
 * button to onViewClicked, then undoes all of it in unbind. The one-argument constructor searches
 * the activity's decor view, so it must run after the content view is set. Each lookup is required
 * and throws with a message naming the field if the id is missing or the view type does not match.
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

public class MaterialLevelAct_ViewBinding implements Unbinder {
  private MaterialLevelAct target;

  /**
   * Kept here so unbind can still remove the click listener after the target's own field has been
   * cleared.
   */
  private View backImgView;

  @UiThread
  public MaterialLevelAct_ViewBinding(MaterialLevelAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialLevelAct_ViewBinding(final MaterialLevelAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onViewClicked'");
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", LinearLayout.class);
    backImgView = view;
    // The debouncing listener drops a second tap that arrives before the first is handled, so a
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_titles = Utils.findRequiredViewAsType(source, R.id.tv_titles, "field 'tv_titles'", TextView.class);
    target.pullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshScrollView, "field 'pullToRefreshScrollView'", MyPullToRefreshScrollView.class);
    target.newListView = Utils.findRequiredViewAsType(source, R.id.newListView, "field 'newListView'", ExpandListView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialLevelAct target = this.target;
    // The first unbind nulls target, so a second call throws here rather than touching fields that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_img = null;
    target.tv_time = null;
    target.tv_titles = null;
    target.pullToRefreshScrollView = null;
    target.newListView = null;
    target.noDataView = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
