/*
 * Builds a plain loading dialog in code and keeps at most one in a static field: showing a new one
 * first dismisses the previous one, and cancelDialogForLoading clears the field before dismissing,
 * so a later call finds nothing to close.
 */
package com.lanvania.framework.Presenter;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One loading dialog (spinner and message) at a time.
 */
public class LoadingDialog {

    private static Dialog sLoadingDialog;

    public static Dialog showDialogForLoading(Activity activity, String message, boolean cancelable) {
        // Closing the old dialog first keeps sLoadingDialog pointing at the only visible one.
        cancelDialogForLoading();
        // A finishing activity gets no dialog, and null is returned, so callers must allow for
        // null.
        if (activity.isFinishing()) {
            return null;
        }
        // 20dp in pixels, e.g. 60 at a density of 3.0.
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        // Recorded so cancelDialogForLoading can check whether this activity is destroyed.
        dialog.setOwnerActivity(activity);
        dialog.show();
        sLoadingDialog = dialog;
        return dialog;
    }

    public static void cancelDialogForLoading() {
        Dialog dialog = sLoadingDialog;
        // Cleared before the checks, so the reference is dropped even when the dialog is not
        // dismissed.
        sLoadingDialog = null;
        // A dialog whose activity is already destroyed has lost its window and can't be dismissed.
        if (dialog != null && dialog.isShowing() && !dialog.getOwnerActivity().isDestroyed()) {
            dialog.dismiss();
        }
    }
}
