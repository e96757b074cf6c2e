/*
 * Keeps the activity's first content child above the soft keyboard. It listens to every global
 * layout pass and sets that child's height from the visible window frame. assistActivity needs
 * setContentView to have run already, because the constructor reads that child at once.
 */
package com.lanvania.one.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时把页面内容的高度缩到键盘上沿，使输入框不被键盘挡住（沉浸式状态栏下 adjustResize 不起作用）。
 */
public class SoftHideKeyBoardUtil {
    private final FrameLayout mContent;
    private final View mChildOfContent;
    /**
     * Visible bottom from the last pass. The value -1 makes the first pass resize, and a later
     * pass with the same bottom returns early, so the requestLayout below does not loop.
     */
    private int lastVisibleBottom = -1;

    public static void assistActivity(Context context) {
        new SoftHideKeyBoardUtil((Activity) context);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        mContent = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = mContent.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChildOfContent();
            }
        });
    }

    private void resizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        if (r.bottom == lastVisibleBottom) {
            return;
        }
        lastVisibleBottom = r.bottom;
        int rootHeight = mChildOfContent.getRootView().getHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        // The keyboard counts as up when more than a quarter of the root is hidden: root 2000 with
        // bottom 1200 hides 800, which is more than 500.
        if (rootHeight - r.bottom > rootHeight / 4) {
            // 键盘已弹出：内容到键盘上沿为止
            int[] location = new int[2];
            mContent.getLocationOnScreen(location);
            params.height = r.bottom - location[1];
        } else {
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        mChildOfContent.requestLayout();
    }
}
