/*
 * Picks a grid column count from the screen's pixel size.
 */
package com.weltarel.happybirthdayniece;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ColumnCalculator {

    /**
     * A cell is a third of the shorter screen side; the columns round up so the row fills the
     * width.
     */
    public static int calculate(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int itemSize = Math.min(metrics.widthPixels, metrics.heightPixels) / 3;
        // For 320x470 pixels a cell is 106, and 320/106 = 3.02 rounds up to 4.
        return (int)Math.ceil((double)metrics.widthPixels / itemSize);
    }
}
