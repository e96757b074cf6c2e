package com.lanvania.framework.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout around a scrolling view (by default its first child) that turns a pull past
 * the top or the bottom of that view into a refresh: on release the listener gets
 * onPullDownToRefresh or onPullUpToRefresh, and no new pull starts until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private static final int REFRESH_DISTANCE_DP = 60;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final int mTouchSlop;
    private final float mRefreshDistance;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing;
    private boolean mPulling;
    private boolean mPullFromStart;
    private float mDownY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = REFRESH_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The view whose scroll position decides whether a pull may start; the first child unless a
     * subclass answers otherwise.
     */
    @SuppressWarnings("unchecked")
    public T getRefreshableView() {
        return (T) getChildAt(0);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
    }

    /**
     * Starts a refresh as a pull from the start (top) or the end (bottom) would.
     */
    protected void callRefreshListener(boolean fromStart) {
        if (mListener == null || mRefreshing) {
            return;
        }
        mRefreshing = true;
        if (fromStart) {
            mListener.onPullDownToRefresh(this);
        } else {
            mListener.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackPull(ev);
        return mMode != Mode.DISABLED;
    }

    /**
     * Follows a gesture; true while it is a pull, which moves the content with the finger.
     */
    private boolean trackPull(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        float dy = ev.getY() - mDownY;
        View view = getRefreshableView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling && dy > mTouchSlop && mMode != Mode.PULL_FROM_END
                        && (view == null || !view.canScrollVertically(-1))) {
                    mPulling = true;
                    mPullFromStart = true;
                } else if (!mPulling && dy < -mTouchSlop && mMode != Mode.PULL_FROM_START
                        && (view == null || !view.canScrollVertically(1))) {
                    mPulling = true;
                    mPullFromStart = false;
                }
                if (mPulling && view != null) {
                    view.setTranslationY((mPullFromStart ? Math.max(dy, 0) : Math.min(dy, 0)) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    if (view != null) {
                        view.setTranslationY(0);
                    }
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && (mPullFromStart ? dy : -dy) >= mRefreshDistance) {
                        callRefreshListener(mPullFromStart);
                    }
                }
                break;
        }
        return mPulling;
    }
}
