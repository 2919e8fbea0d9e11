/*
 * Two stateless conversions from the display metrics: dip to truncated whole pixels, and a quarter
 * of the screen width as the side of a cell in a four-column grid.
 */
package uy.com.selriLor.android.MYHYV.classes.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

public class ScreenHelper {

    /**
     * People grids show four cells per row.
     */
    private static final int CELLS_PER_ROW = 4;

    /**
     * Converts dip to whole pixels for the context's screen density.
     */
    public static int dipToPixels(Context context, float dip) {
        // The cast truncates rather than rounds: at density 1.5, 10.5 dip gives 15.75 and returns
        // 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    /**
     * The side, in pixels, of a square cell in a four-column people grid that spans the screen width.
     */
    public static float getCellSize(Activity activity) {
        // The division is done in float, so a screen 1081 px wide gives 270.25, not 270.
        return (float) activity.getResources().getDisplayMetrics().widthPixels / CELLS_PER_ROW;
    }
}
