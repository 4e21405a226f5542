package display

import android.app.Activity
import androidx.core.view.WindowCompat

/**
 * Colours the status and navigation bars (colour values, not resource ids) and picks dark icons
 * for a light style, light icons otherwise.
 */
fun Activity.applySystemBarsStyle(statusBarColor: Int, navigationBarColor: Int, isLightStyle: Boolean) {
    window.statusBarColor = statusBarColor
    window.navigationBarColor = navigationBarColor
    WindowCompat.getInsetsController(window, window.decorView).apply {
        isAppearanceLightStatusBars = isLightStyle
        isAppearanceLightNavigationBars = isLightStyle
    }
}
