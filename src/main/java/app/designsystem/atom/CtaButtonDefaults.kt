package app.designsystem.atom

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import design.system.DesignSystemTheme

/**
 * Default values used by CTA buttons.
 */
object CtaButtonDefaults {

    /**
     * Holds a shape, not padding values. The start corners round by 16.dp and the end corners stay
     * square. It is built once and shared.
     */
    private val contentPadding = RoundedCornerShape(topStart = 16.dp, topEnd = 0.dp, bottomEnd = 0.dp, bottomStart = 16.dp)

    /**
     * @return onPrimary when its contrast against primary is at least 4.5, else onPrimaryDisabled
     */
    @Composable
    private fun labelColor(): Color {
        val enabledContentColor = DesignSystemTheme.colors.onPrimary
        val enabledBackgroundColor = DesignSystemTheme.colors.primary
        // The result is a ratio from 1 to 21, where white on black gives 21. 4.5 is the WCAG AA
        // minimum for normal text. The background must be opaque, or ColorUtils throws
        // IllegalArgumentException.
        val contrast = ColorUtils.calculateContrast(
            enabledContentColor.toArgb(),
            enabledBackgroundColor.toArgb())
        return if (contrast >= 4.5)
            DesignSystemTheme.colors.onPrimary
        else
            DesignSystemTheme.colors.onPrimaryDisabled
    }

    /**
     * @return [ButtonElevation] with the same elevation level for every state.
     */
    @Composable
    fun defaultElevation(): ButtonElevation =
        ButtonDefaults.elevation(
            DesignSystemTheme.elevations.level01,
            DesignSystemTheme.elevations.level01,
            DesignSystemTheme.elevations.level01,
            DesignSystemTheme.elevations.level01,
            DesignSystemTheme.elevations.level01,
        )

    /**
     * Shape with rounded top-start and bottom-start corners.
     */
    fun getContentPadding(): RoundedCornerShape = contentPadding

    /**
     * Creates a [PlexCtaButtonColors] that represents the primary button colors.
     */
    @Composable
    fun primaryButtonColors(): PlexCtaButtonColors {
        // Both content colors come from labelColor(), so the label keeps its color when disabled.
        // Only the background fades, to half alpha. Pressing leaves the background at primary.
        return PlexCtaButtonColors(
            backgroundColor = DesignSystemTheme.colors.primary,
            contentColor = labelColor(),
            disabledBackgroundColor = DesignSystemTheme.colors.primary.copy(alpha = 0.5f),
            disabledContentColor = labelColor(),
            pressedBackgroundColor = DesignSystemTheme.colors.primary,
        )
    }
}
