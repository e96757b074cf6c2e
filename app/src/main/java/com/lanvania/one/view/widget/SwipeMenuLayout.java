/*
 * Child 0 is the row, and every visible child is laid out side by side. The menu opens by
 * scrolling this view with scrollX between 0 and mMenuWidth. onInterceptTouchEvent takes over a
 * mostly horizontal move past the touch slop, onTouchEvent follows the finger, and on release
 * smoothScrollTo animates to the nearer end. mDragging and mLastX are shared by both touch
 * methods.
 */
package com.lanvania.one.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单行：第一个子视图是内容，占满整行；其后的子视图（如删除按钮）排在内容右边，
 * 向左滑动时露出，松手时过半就展开，否则收回。
 */
public class SwipeMenuLayout extends ViewGroup {
    private static final int ANIM_DURATION = 200;

    /**
     * Pixels a finger may move before the gesture counts as a drag, scaled for the device.
     */
    private final int mTouchSlop;
    /**
     * Sum of the menu children's widths, recomputed on every measure; it is the largest scrollX
     * allowed.
     */
    private int mMenuWidth;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int height = 0;
        // Reset on each pass, so widths are not added onto the previous measure.
        mMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (i == 0) {
                contentWidth = child.getMeasuredWidth();
            } else {
                mMenuWidth += child.getMeasuredWidth();
            }
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Only the content width counts, so menus sit outside the measured width and appear only
        // when scrolled in.
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        // 菜单与内容等高
        int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // A second pass gives each menu child its own width and exactly the row height:
                // 100px-tall content makes each button 100px tall.
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // Each child starts where the previous one ended: 1080px of content puts a 200px menu
            // at 1080 to 1280, off screen until scrollX grows.
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Intercepts only a mostly horizontal move past the slop, for example dx 30 and dy
                // 10 with slop 24; vertical moves stay with the parent and taps stay with the
                // children.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startDrag(ev);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                // Claims the gesture when no child took the down event, so the following moves
                // reach this method.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    if (Math.abs(ev.getX() - mDownX) <= mTouchSlop) {
                        return true;
                    }
                    startDrag(ev);
                }
                // A finger moving left makes mLastX minus x positive, so scrollX grows; it is
                // clamped to the range 0 to mMenuWidth. With scrollX 150, an 80px move and a 200px
                // menu, the result is 200.
                int target = (int) (getScrollX() + mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(mMenuWidth, target)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // The menu opens only past half: with a 200px menu, scrollX 101 opens and 100
                    // closes.
                    if (getScrollX() > mMenuWidth / 2) {
                        smoothOpen();
                    } else {
                        smoothClose();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDrag(MotionEvent ev) {
        mDragging = true;
        mLastX = ev.getX();
        // Stops a running open or close animation so it does not fight the finger.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // 横向滑动时不让列表拦截
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void smoothOpen() {
        smoothScrollTo(mMenuWidth);
    }

    /**
     * 收起菜单
     */
    public void smoothClose() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        // Only one animation runs at a time; cancelling leaves scrollX where the old one stopped,
        // and the new one starts from there.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(getScrollX(), x);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator.start();
    }
}
