/*
 * Activity helpers for status bar colours, light or dark status bar icons, activity transitions
 * and hiding or showing system bars. Each window change picks the WindowInsetsController API on
 * Android 11 (R) and newer and deprecated systemUiVisibility flags on older versions.
 * applyStatusBarTheme picks colours by progress state and passes them to setStatusBarColors, which
 * may then change the icon appearance. hideSystemBars and showSystemBars are the matching pair for
 * immersive mode, but their legacy branches do not undo the same flags.
 */
@file:JvmName("WindowExtKt")

package app.extensions

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.res.ColorRes

fun Activity.applyStatusBarTheme(inProgress: Boolean) {
    // The in-progress state has its own status bar and window background colours, and idle uses
    // one colour for both.
    val statusBarColor = if (inProgress) ColorRes.inProgressStatusBar else ColorRes.idleColor
    val windowBackgroundColor = if (inProgress) ColorRes.inProgressWindowBackground else ColorRes.idleColor
    setStatusBarColors(statusBarColor, windowBackgroundColor)
}

fun Activity.setStatusBarColors(@androidx.annotation.ColorRes statusBarColor: Int,
                                @androidx.annotation.ColorRes windowBackgroundColor: Int,
                                isLightStatusBar: Boolean? = null) {
    // Nothing changes, icons included, unless window.statusBarColor differs from the passed value.
    if (window.statusBarColor != statusBarColor) {
        window.statusBarColor = ContextCompat.getColor(this, statusBarColor)
        window.decorView.setBackgroundColor(ContextCompat.getColor(this, windowBackgroundColor))
        // A null isLightStatusBar leaves the current icon appearance untouched.
        isLightStatusBar?.let { setLightStatusBarIcons(it) }
    }
}

private fun Activity.setLightStatusBarIcons(isLightStatusBar: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        setLightStatusBarsApi30(isLightStatusBar)
    } else {
        setLightStatusBarsLegacy(isLightStatusBar)
    }
}

private fun Activity.setLightStatusBarsApi30(isLightStatusBar: Boolean) {
    // The mask limits the change to the light-status-bar bit, and passing 0 clears that bit.
    val flag = if (isLightStatusBar) WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS else 0
    window.decorView.windowInsetsController?.setSystemBarsAppearance(
        flag,
        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
    )
}

private fun Activity.setLightStatusBarsLegacy(isLightStatusBar: Boolean) {
    if (isLightStatusBar) {
        // Replaces the whole flag set, so other systemUiVisibility flags, such as those from
        // hideSystemBars, are dropped.
        window.decorView.systemUiVisibility =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Light navigation bar icons are added only on Android 8 (O) and newer.
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
    } else {
        // Clearing to 0 also removes every other systemUiVisibility flag.
        window.decorView.systemUiVisibility = 0
    }
}

fun Activity.disableActivityTransition() {
    // Zero for both enter and exit animations means the pending transition plays with no
    // animation.
    overridePendingTransition(0, 0)
}

fun Activity.hideSystemBars() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.insetsController?.apply {
            // Hidden bars reappear briefly on a swipe and then hide again.
            systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsets.Type.systemBars())
        }
    } else {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE
        // This window flag is not removed by showSystemBars.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }
}

fun Activity.showSystemBars() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // On Android 11 and newer, the swipe behaviour set by hideSystemBars stays in place.
        window.insetsController?.show(WindowInsets.Type.systemBars())
    } else {
        val decorView = window.decorView
        @Suppress("DEPRECATION")
        decorView.systemUiVisibility = decorView.systemUiVisibility.and(
            (
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY).inv()
        )
    }
}
