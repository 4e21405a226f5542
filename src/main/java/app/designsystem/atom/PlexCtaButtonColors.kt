/*
 * Holds a CTA button's colors and implements Material ButtonColors by choosing the enabled or
 * disabled color for content and background. The pressed background and optional border are public
 * fields that these two methods never read. Equality covers all six colors, so two instances built
 * from the same colors count as equal.
 */
package app.designsystem.atom

import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Colors of CTA elements for different states.
 *
 * @param backgroundColor : default background color
 * @param contentColor : default text color
 * @param disabledBackgroundColor : background for disabled state
 * @param disabledContentColor : content color for disabled state
 * @param pressedBackgroundColor : background for pressed state
 * @param borderColor : border color component
 */
@Immutable
class PlexCtaButtonColors(
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val disabledBackgroundColor: Color,
    private val disabledContentColor: Color,
    val pressedBackgroundColor: Color,
    val borderColor: Color? = null
) : ButtonColors {
    @Composable
    override fun contentColor(enabled: Boolean): State<Color> {
        // rememberUpdatedState keeps one State holder across recompositions and updates its value
        // when enabled changes; for example, false yields disabledContentColor.
        return rememberUpdatedState(if (enabled) contentColor else disabledContentColor)
    }
    @Composable
    override fun backgroundColor(enabled: Boolean): State<Color> {
        return rememberUpdatedState(if (enabled) backgroundColor else disabledBackgroundColor)
    }
    /**
     * Instances are equal only when all six colors match, including borderColor, where null
     * matches only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is PlexCtaButtonColors) return false
        if (backgroundColor != other.backgroundColor) return false
        if (contentColor != other.contentColor) return false
        if (disabledBackgroundColor != other.disabledBackgroundColor) return false
        if (disabledContentColor != other.disabledContentColor) return false
        if (pressedBackgroundColor != other.pressedBackgroundColor) return false
        if (borderColor != other.borderColor) return false
        return true
    }
    /**
     * Combines the hashes with factor 31 in the same field order that equals compares; a null
     * borderColor adds 0.
     */
    override fun hashCode(): Int {
        var result = backgroundColor.hashCode()
        result = 31 * result + contentColor.hashCode()
        result = 31 * result + disabledBackgroundColor.hashCode()
        result = 31 * result + disabledContentColor.hashCode()
        result = 31 * result + pressedBackgroundColor.hashCode()
        result = 31 * result + (borderColor?.hashCode() ?: 0)
        return result
    }
}
