/*
 * Binds X5WebViewAct's backText and rl_x5 to views found by id, and nulls both fields when
 * released.
 */
package com.lanvania.one.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvania.one.R;

public class X5WebViewAct_ViewBinding implements Unbinder {
  private X5WebViewAct target;

  @UiThread
  public X5WebViewAct_ViewBinding(X5WebViewAct target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public X5WebViewAct_ViewBinding(X5WebViewAct target, View source) {
    this.target = target;

    // Required lookups fail if the id is absent or of another type. The quoted field name appears
    // in that error.
    target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", LinearLayout.class);
    target.rl_x5 = Utils.findRequiredViewAsType(source, R.id.rl_x5, "field 'rl_x5'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    X5WebViewAct target = this.target;
    // A second unbind throws, because target is nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backText = null;
    target.rl_x5 = null;
  }
}
