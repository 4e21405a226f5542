/*
 * Describes the app's text size choices, each with an integer code and separate phone and tablet
 * scales. The scale getter picks the device's scale on every access, and for DEFAULT it uses the
 * system font scale instead when that value lies within DEFAULT_SIZE_RANGE. The companion maps a
 * config FontSize, an integer code or a device font scale back to an entry.
 */
package via.driver.model.settings

import android.provider.Settings
import kotlin.math.abs
import res.BooleanRes
import app.res.ResourceIds2
import via.driver.general.AppContext
import via.driver.network.response.config.features.FontSize

enum class TextSize(val size: Int, private val phoneScale: Float, private val tabletScale: Float) {

    /**
     * This value can be changed at any time in smartphone settings so there is no constant.
     */
    DEFAULT(0, 1f, 1f),

    LARGE(1, 1.4f, 1.4f),

    UNDEFINED(-1, 0f, 0f);

    /**
     * Method returns current text scale.
     */
    val scale: Float
        get() {
            // This is read from resources on every access, so the result follows the current
            // device type.
            val isTablet = AppContext.getApp().resources.getBoolean(BooleanRes.isTablet)
            var scale = if (isTablet) {
                tabletScale
            } else {
                phoneScale
            }
            when (this) {
                DEFAULT -> {
                    try {
                        val currentScaleValue =
                            Settings.System.getFloat(AppContext.getApp().contentResolver, "font_scale")
                        // An unreadable setting, or a value outside the range (start 1.0, end
                        // 1.1), keeps the fixed 1.0 scale. For example, a system value of 1.3
                        // gives DEFAULT a scale of 1.0.
                        if (DEFAULT_SIZE_RANGE.contains(currentScaleValue)) {
                            scale = currentScaleValue
                        }
                    } catch (e: Settings.SettingNotFoundException) {
                    }
                }
                LARGE -> {
                }
                UNDEFINED -> {
                }
            }
            return scale
        }

    fun textSizeToResId(): Int {
        return when (this) {
            LARGE -> {
                ResourceIds2.textSizeLarge
            }
            DEFAULT, UNDEFINED -> {
                ResourceIds2.textSizeDefault
            }
        }
    }

    companion object {

        fun findByFontSize(fontSize: FontSize): TextSize {
            return when (fontSize) {
                FontSize.LARGE -> LARGE
                else -> DEFAULT
            }
        }

        /**
         * Returns null for any code not listed; -1 returns UNDEFINED.
         */
        fun findBySize(size: Int): TextSize? {
            for (it in values()) {
                if (it.size == size) {
                    return it
                }
            }
            return null
        }

        fun findTextSizeBasedOnFontScale(deviceFontScale: Float): TextSize {
            // A tie goes to LARGE. For example, with a device scale of 1.2, LARGE differs by 0.2;
            // DEFAULT also differs by 0.2 because 1.2 is outside the range and DEFAULT stays at
            // 1.0, so the result is LARGE.
            return if (abs(deviceFontScale - LARGE.scale) <= abs(deviceFontScale - DEFAULT.scale)) {
                LARGE
            } else {
                DEFAULT
            }
        }
    }
}
