/*
 * Defines the regular CTA button style: 56 dp tall with 16 dp rounded corners, using the theme's
 * button label style with font padding turned off.
 */
package app.designsystem.atom

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.unit.dp
import design.system.DesignSystemTheme

object CtaButtonStyleRegular : CtaButtonStyle(
    height = 56.dp,
    shape = RoundedCornerShape(16.dp),
    textStyle = {
        DesignSystemTheme.labels.button.copy(
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    }
)
