/*
 * Turns scroll events of a RecyclerView that snaps by page into page events for one
 * OnPageChangeListener. Every scroll and every state change is passed straight on. When scrolling
 * comes to rest, the SnapHelper names the view it snapped to. That view's adapter position goes to
 * onPageSelected only if it differs from the last position reported.
 */
package com.lanvania.one.listener;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * 把按页吸附的 RecyclerView 的滚动换成翻页回调：滚动停下时吸附到的那一项变了，就回调 onPageSelected。
 */
public class RecyclerViewPageChangeListenerHelper extends RecyclerView.OnScrollListener {
    private final SnapHelper snapHelper;
    private final OnPageChangeListener onPageChangeListener;
    /**
     * Last position sent to onPageSelected. -1 matches no adapter position, so the first settle
     * always reports, e.g. settling on 0 fires onPageSelected(0).
     */
    private int oldPosition = -1;

    public RecyclerViewPageChangeListenerHelper(SnapHelper snapHelper, OnPageChangeListener onPageChangeListener) {
        this.snapHelper = snapHelper;
        this.onPageChangeListener = onPageChangeListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        onPageChangeListener.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        onPageChangeListener.onScrollStateChanged(recyclerView, newState);
        // Only a finished scroll counts; while the list is dragging or settling, the snapped view
        // can still change.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // findSnapView can return null, e.g. when the list is empty; then nothing is reported.
            View snapView = layoutManager == null ? null : snapHelper.findSnapView(layoutManager);
            if (snapView != null) {
                int position = layoutManager.getPosition(snapView);
                // A scroll that settles back on the same page, e.g. a short drag from page 2 that
                // returns to 2, fires no event.
                if (position != oldPosition) {
                    oldPosition = position;
                    onPageChangeListener.onPageSelected(position);
                }
            }
        }
    }

    public interface OnPageChangeListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void onPageSelected(int position);
    }
}
