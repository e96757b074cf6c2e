/*
 * Reports each touch event to the ITouch listener that was set, choosing the callback by pointer
 * count, then leaves the event to WebView.
 */
package com.lanvania.one.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 告诉页面当前是单指还是多指触摸的 WebView（外层滚动布局据此决定是否拦截手势）。
 */
public class IWebView extends WebView {
    private ITouch iTouch;

    public IWebView(Context context) {
        super(context);
    }

    public IWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setITouch(ITouch iTouch) {
        this.iTouch = iTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener set, touches pass to WebView unchanged.
        if (iTouch != null) {
            // Runs for every event, moves included, so one gesture calls the listener many times.
            if (event.getPointerCount() > 1) {
                iTouch.onTouchPointerMult();
            } else {
                iTouch.onTouchPointerSingle();
            }
        }
        return super.onTouchEvent(event);
    }

    public interface ITouch {
        void onTouchPointerSingle();

        void onTouchPointerMult();
    }
}
