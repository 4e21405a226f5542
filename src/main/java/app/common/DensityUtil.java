package app.common;

import android.util.DisplayMetrics;

import via.driver.general.AppContext;

public class DensityUtil {
    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @return An int value to represent px equivalent to dp depending on device density
     */
    public static int dpToPx(float dp) {
        int densityDpi = AppContext.getApp().getResources().getDisplayMetrics().densityDpi;
        // densityDpi over the 160 baseline: 480 dpi gives 3.0, so 10 dp gives 30 px. The int cast
        // drops any fractional pixel.
        float density = densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        return (int) (dp * density);
    }
}
