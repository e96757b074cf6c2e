/*
 * Connects a TeacherDetailsFm to its inflated layout. The constructor looks up each annotated view
 * by id, stores it in the fragment's fields and installs listeners that forward clicks on both
 * toggle rows to onViewClicked. unbind reverses this by nulling the fields and detaching the
 * listeners, and it succeeds only once per binding.
 */
package com.lanvania.one.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvania.one.R;
import com.lanvania.one.view.widget.XCFlowLayout;

public class TeacherDetailsFm_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind treats null here as a second call.
   */
  private TeacherDetailsFm target;

  /**
   * Kept so unbind can remove the listener from the exact view it was set on.
   */
  private View llDisplayCommentsView;

  private View llDisplayIntroductionView;

  @UiThread
  public TeacherDetailsFm_ViewBinding(final TeacherDetailsFm target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the string
    // names the field in that error.
    target.tv_introduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tv_introduction'", TextView.class);
    target.tv_comments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tv_comments'", TextView.class);
    target.fl_evaluation = Utils.findRequiredViewAsType(source, R.id.fl_evaluation, "field 'fl_evaluation'", XCFlowLayout.class);
    target.tv_displayIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_displayIntroduction, "field 'tv_displayIntroduction'", TextView.class);
    target.tv_displayComments = Utils.findRequiredViewAsType(source, R.id.tv_displayComments, "field 'tv_displayComments'", TextView.class);
    target.img_displayIntroduction = Utils.findRequiredViewAsType(source, R.id.img_displayIntroduction, "field 'img_displayIntroduction'", ImageView.class);
    target.img_displayComments = Utils.findRequiredViewAsType(source, R.id.img_displayComments, "field 'img_displayComments'", ImageView.class);
    // This row is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_displayComments, "field 'll_displayComments' and method 'onViewClicked'");
    target.ll_displayComments = Utils.castView(view, R.id.ll_displayComments, "field 'll_displayComments'", LinearLayout.class);
    llDisplayCommentsView = view;
    // DebouncingOnClickListener passes a click to doClick but drops repeated clicks that arrive in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The introduction row has no field, so it is only found, kept for unbind and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_displayIntroduction, "method 'onViewClicked'");
    llDisplayIntroductionView = view;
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
    TeacherDetailsFm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so that a repeated call fails the check above instead of
    // touching the fragment again.
    this.target = null;

    target.tv_introduction = null;
    target.tv_comments = null;
    target.fl_evaluation = null;
    target.tv_displayIntroduction = null;
    target.tv_displayComments = null;
    target.img_displayIntroduction = null;
    target.img_displayComments = null;
    target.ll_displayComments = null;

    // Removing the listeners stops the views from holding anonymous classes that reference the
    // fragment.
    llDisplayCommentsView.setOnClickListener(null);
    llDisplayCommentsView = null;
    llDisplayIntroductionView.setOnClickListener(null);
    llDisplayIntroductionView = null;
  }
}
