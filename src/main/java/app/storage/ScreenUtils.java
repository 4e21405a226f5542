/*
 * Reports screen and visible heights in pixels and the status bar size, adding the status bar
 * height to both heights when a helper feature flag is on. A navigation bar flag is derived from
 * the two landscape feature flags. Each value is read anew from the views, display, resources or
 * flags on every call.
 */
package app.storage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.View;

import app.cityconfig.FeatureFlags;

import via.driver.general.AppContext;

public class ScreenUtils {

    public static int getVisibleHeight(Activity activity) {

        Point size;
        Display display;
        View view = activity.findViewById(android.R.id.content);

        // A content view not yet laid out reports zero size, so the whole display size is used
        // instead.
        if (view != null && view.getHeight() != 0 && view.getWidth() != 0) {
            size = new Point(view.getWidth(), view.getHeight());
        } else {
            display = activity.getWindowManager().getDefaultDisplay();
            size = new Point();
            display.getSize(size);
        }

        int height = size.y;

        // With the flag on, the status bar is added on top of the measured height, e.g. 1800 plus
        // 63 gives 1863.
        if (FeatureFlags.isHelperFlagEnabled()) {
            height += getStatusBarHeight();
        }

        return height;
    }

    public static int getNavigationBarFlag() {
        // Edge-to-edge gives 0 and any other case 1, so hasNavigationBar is true only when both
        // landscape flags are on.
        return isEdgeToEdge() ? 0 : 1;
    }

    @SuppressLint("InternalInsetResource")
    public static int getScreenHeight() {
        // Reads display metrics from app resources, so no activity is needed; the same flag adds
        // the status bar height as in getVisibleHeight.
        int height = AppContext.getResources().getDisplayMetrics().heightPixels;

        if (FeatureFlags.isHelperFlagEnabled()) {
            height += getStatusBarHeight();
        }

        return height;
    }

    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public static int getStatusBarHeight() {
        Resources resources = AppContext.getApp().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");

        // Looks up the framework dimen by name; when it is missing the ID is 0 and the height
        // returned is 0.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static boolean hasNavigationBar() {
        return getNavigationBarFlag() == 0;
    }

    private static boolean isEdgeToEdge() {
        return FeatureFlags.isLandscapeEnabled() && FeatureFlags.isLandscapeForced();
    }
}
