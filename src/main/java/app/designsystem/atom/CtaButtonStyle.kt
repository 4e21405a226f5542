package app.designsystem.atom

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.text.TextStyle

/**
 * Immutable class which encapsulates visual attributes for a CTA button.
 *
 * @param height A fixed value of button height in dp.
 */
sealed class CtaButtonStyle(
    val height: Dp,
    val shape: Shape,
    val textStyle: @Composable () -> TextStyle
)
