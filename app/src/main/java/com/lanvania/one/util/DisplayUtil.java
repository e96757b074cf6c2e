/*
 * Converts dp and sp values to pixels using the system display metrics, rounding to the nearest
 * pixel, and reads a context's screen width in pixels.
 */
package com.lanvania.one.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(float spValue) {
        float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
