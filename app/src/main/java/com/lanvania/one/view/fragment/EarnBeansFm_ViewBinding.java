/*
 * Connects an EarnBeansFm to its layout. The constructor fills the fragment's text, progress, row
 * and list fields by id, and routes clicks on four views (sign-in, exchange rule, exchange records
 * and the exchange row) to the one onViewClicked, which tells them apart by the view it receives.
 * Two of these clickable views are also stored in fragment fields, and the other two are held only
 * here. unbind clears every field and listener it set, and it throws if called again.
 */
package com.lanvania.one.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvania.one.R;

public class EarnBeansFm_ViewBinding implements Unbinder {
  private EarnBeansFm target;

  /**
   * Each clickable view is held here so unbind can detach its listener even when the fragment has
   * no field for it.
   */
  private View tvSignInView;

  private View tvExchangeRuleView;

  private View tvExchangeRecordsView;

  private View llExchangeView;

  @UiThread
  public EarnBeansFm_ViewBinding(final EarnBeansFm target, View source) {
    this.target = target;

    View view;
    target.tv_allBeans = Utils.findRequiredViewAsType(source, R.id.tv_allBeans, "field 'tv_allBeans'", TextView.class);
    target.tv_signInDayThisMonth = Utils.findRequiredViewAsType(source, R.id.tv_signInDayThisMonth, "field 'tv_signInDayThisMonth'", TextView.class);
    // One lookup serves both the field and the listener, so castView checks the type of the view
    // already found instead of searching again.
    view = Utils.findRequiredView(source, R.id.tv_signIn, "field 'tv_signIn' and method 'onViewClicked'");
    target.tv_signIn = Utils.castView(view, R.id.tv_signIn, "field 'tv_signIn'", TextView.class);
    tvSignInView = view;
    // Clicks pass through a debouncing listener, which ignores further taps until the main thread
    // has run its posted re-enable step, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchangeRule, "field 'tv_exchangeRule' and method 'onViewClicked'");
    target.tv_exchangeRule = Utils.castView(view, R.id.tv_exchangeRule, "field 'tv_exchangeRule'", TextView.class);
    tvExchangeRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four day rows and four day labels are each looked up by their own id, so the number of
    // day slots is fixed by these ids.
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.ll_signInDay01 = Utils.findRequiredViewAsType(source, R.id.ll_signInDay01, "field 'll_signInDay01'", LinearLayout.class);
    target.ll_signInDay02 = Utils.findRequiredViewAsType(source, R.id.ll_signInDay02, "field 'll_signInDay02'", LinearLayout.class);
    target.ll_signInDay03 = Utils.findRequiredViewAsType(source, R.id.ll_signInDay03, "field 'll_signInDay03'", LinearLayout.class);
    target.ll_signInDay04 = Utils.findRequiredViewAsType(source, R.id.ll_signInDay04, "field 'll_signInDay04'", LinearLayout.class);
    target.tv_signInDay01 = Utils.findRequiredViewAsType(source, R.id.tv_signInDay01, "field 'tv_signInDay01'", TextView.class);
    target.tv_signInDay02 = Utils.findRequiredViewAsType(source, R.id.tv_signInDay02, "field 'tv_signInDay02'", TextView.class);
    target.tv_signInDay03 = Utils.findRequiredViewAsType(source, R.id.tv_signInDay03, "field 'tv_signInDay03'", TextView.class);
    target.tv_signInDay04 = Utils.findRequiredViewAsType(source, R.id.tv_signInDay04, "field 'tv_signInDay04'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // Only a listener is bound here, with no field, so this view reaches the fragment only as the
    // argument of onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_exchangeRecords, "method 'onViewClicked'");
    tvExchangeRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exchange, "method 'onViewClicked'");
    llExchangeView = view;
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
    EarnBeansFm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above, before any fields are
    // touched.
    this.target = null;

    target.tv_allBeans = null;
    target.tv_signInDayThisMonth = null;
    target.tv_signIn = null;
    target.tv_exchangeRule = null;
    target.pb = null;
    target.ll_signInDay01 = null;
    target.ll_signInDay02 = null;
    target.ll_signInDay03 = null;
    target.ll_signInDay04 = null;
    target.tv_signInDay01 = null;
    target.tv_signInDay02 = null;
    target.tv_signInDay03 = null;
    target.tv_signInDay04 = null;
    target.rv = null;

    // Listeners are removed so the views no longer hold the anonymous listener classes, which
    // reference the fragment.
    tvSignInView.setOnClickListener(null);
    tvSignInView = null;
    tvExchangeRuleView.setOnClickListener(null);
    tvExchangeRuleView = null;
    tvExchangeRecordsView.setOnClickListener(null);
    tvExchangeRecordsView = null;
    llExchangeView.setOnClickListener(null);
    llExchangeView = null;
  }
}
