/*
 * setupWithViewPager builds one equally weighted TextView per adapter page. The pager listener and
 * dispatchDraw share scrollPosition and scrollOffset, and dispatchDraw paints the bar between the
 * current tab and the next. onPageSelected restyles the tabs, while onPageScrolled only moves the
 * bar. Tabs are built only in setupWithViewPager, so a change in the adapter's count needs another
 * call.
 */
package com.lanvania.one.view.TabLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvania.one.R;

/**
 * 顶部标签栏：每个 ViewPager 页一个等宽标签（文字取 getPageTitle），点标签切页，
 * 翻页时选中的标签和下方的指示条跟着走。
 */
public class TabLayout extends LinearLayout {
    private static final int COLOR_NORMAL = Color.parseColor("#999999");
    private static final int COLOR_SELECTED = Color.parseColor("#282828");

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Converted from 2dp to pixels once; the bar sits on the view's bottom edge.
     */
    private final int indicatorHeight;
    private boolean indicatorWidthWrapContent;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Page the bar starts from, with the fraction of the way to the next page that onPageScrolled
     * reports.
     */
    private int scrollPosition;
    private float scrollOffset;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorHeight = dp(2);
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.main_green));
    }

    /**
     * true：指示条与标签文字等宽；false：与整个标签等宽
     */
    public void setIndicatorWidthWrapContent(boolean wrapContent) {
        indicatorWidthWrapContent = wrapContent;
        invalidate();
    }

    public void setupWithViewPager(final ViewPager pager) {
        // Detaches the listener from an earlier pager, so a second setup does not leave two
        // listeners driving this view.
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        // Children must stay exactly one TextView per page, because selectTab and dispatchDraw
        // cast them and index them by page.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly: 3 tabs in 900px get 300px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrollPosition = position;
                scrollOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
        // Starts the bar and the highlight on the current page, since no scroll callback has
        // arrived yet.
        scrollPosition = pager.getCurrentItem();
        scrollOffset = 0;
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        // Resets the offset only when the pager reports position as current; otherwise any offset
        // from onPageScrolled stays.
        if (viewPager != null && viewPager.getCurrentItem() == position) {
            scrollPosition = position;
            scrollOffset = 0;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Covers no tabs at all, for example a pager without an adapter, and any position past the
        // last tab.
        if (scrollPosition < 0 || scrollPosition >= getChildCount()) {
            return;
        }
        float left = indicatorLeft(scrollPosition);
        float right = indicatorRight(scrollPosition);
        // Moves each edge toward the next tab by the offset: with full-width 300px tabs at
        // position 0, offset 0.25 moves left from 0 to 75.
        if (scrollOffset > 0 && scrollPosition + 1 < getChildCount()) {
            left += (indicatorLeft(scrollPosition + 1) - left) * scrollOffset;
            right += (indicatorRight(scrollPosition + 1) - right) * scrollOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    private float indicatorLeft(int position) {
        TextView tab = (TextView) getChildAt(position);
        // Centres the bar in the tab: a 300px tab with 120px of text starts the bar at the tab's
        // left plus 90.
        return tab.getLeft() + (tab.getWidth() - indicatorWidth(tab)) / 2f;
    }

    private float indicatorRight(int position) {
        return indicatorLeft(position) + indicatorWidth((TextView) getChildAt(position));
    }

    private float indicatorWidth(TextView tab) {
        if (!indicatorWidthWrapContent) {
            return tab.getWidth();
        }
        // Text width as measured by the tab's paint, capped at the tab width so a long title
        // cannot push the bar past its tab.
        return Math.min(tab.getWidth(), tab.getPaint().measureText(String.valueOf(tab.getText())));
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 2dp at density 2.75 is 5.5, plus 0.5, giving 6px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
