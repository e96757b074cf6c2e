/*
 * Creates its own ScrollView as the refreshable view and sends every later addView into it.
 * Children written under it in a layout file therefore end up inside the scroller.
 */
package com.lanvania.one.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.lanvania.framework.PullToRefresh.PullToRefreshBase;

/**
 * 可下拉刷新、上拉加载的 ScrollView：布局里写在它下面的子视图放进内部的 ScrollView。
 */
public class MyPullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
    private final ScrollView mScrollView;

    public MyPullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public MyPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScrollView = new ScrollView(context);
        mScrollView.setFillViewport(true);
        super.addView(mScrollView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public ScrollView getRefreshableView() {
        return mScrollView;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // mScrollView is null until the constructor assigns it, so any view added before then, and
        // the scroller itself, reach the base class.
        if (mScrollView == null || child == mScrollView) {
            super.addView(child, index, params);
        } else {
            mScrollView.addView(child, params);
        }
    }
}
