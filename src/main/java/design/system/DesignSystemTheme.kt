package design.system

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The design system's theme: the colours, text styles, dimensions and elevations that the
 * composables of the app read. ProvideDesignSystemTheme hands one instance to the content inside
 * it; DesignSystemTheme.colors, .labels, .typography, .dimensions and .elevations read the
 * instance provided nearest above the caller, or the default one when none is provided.
 * The defaults are a dark scheme: light text on dark surfaces, with a blue primary action; the input fields are
 * light (inputBackground), as BasicTextField draws their typed text black.
 */
open class DesignSystemTheme(
    val colors: DesignSystemColors = DesignSystemColors(),
    val labels: DesignSystemLabels = DesignSystemLabels(),
    val typography: DesignSystemTypography = DesignSystemTypography(),
    val dimensions: DesignSystemDimensions = DesignSystemDimensions(),
    val elevations: DesignSystemElevations = DesignSystemElevations(),
) {
    companion object {
        val colors: DesignSystemColors
            @Composable @ReadOnlyComposable get() = LocalDesignSystemTheme.current.colors

        val labels: DesignSystemLabels
            @Composable @ReadOnlyComposable get() = LocalDesignSystemTheme.current.labels

        val typography: DesignSystemTypography
            @Composable @ReadOnlyComposable get() = LocalDesignSystemTheme.current.typography

        val dimensions: DesignSystemDimensions
            @Composable @ReadOnlyComposable get() = LocalDesignSystemTheme.current.dimensions

        val elevations: DesignSystemElevations
            @Composable @ReadOnlyComposable get() = LocalDesignSystemTheme.current.elevations
    }
}

class DesignSystemColors(
    val primary: Color = Color(0xFF1A5AE8),
    val onPrimary: Color = Color(0xFFFFFFFF),
    val primaryDisabled: Color = Color(0xFF3A4A6B),
    val onPrimaryDisabled: Color = Color(0xFF9A9AA0),
    val primaryBorder: Color = Color(0xFF1A5AE8),
    val secondary: Color = Color(0xFF3A3A3C),
    val onSecondary: Color = Color(0xFFFFFFFF),
    val secondaryDisabled: Color = Color(0xFF2A2A2C),
    val secondaryBorder: Color = Color(0xFF636366),
    val surface: Color = Color(0xFF1C1C1E),
    val surfaceVariant: Color = Color(0xFF2C2C2E),
    val overlay: Color = Color(0xFF000000),
    val inputBackground: Color = Color(0xFFF2F2F7),
    val inputBorderFocused: Color = Color(0xFF1A5AE8),
    val inputBorderUnfocused: Color = Color(0xFF48484A),
    val cursor: Color = Color(0xFF1A5AE8),
    val labelFocused: Color = Color(0xFF1A5AE8),
)

class DesignSystemLabels(
    val headline: TextStyle = TextStyle(
        color = Color.White, fontWeight = FontWeight.Bold, fontSize = 24.sp, lineHeight = 30.sp
    ),
    val title: TextStyle = TextStyle(
        color = Color.White, fontWeight = FontWeight.SemiBold, fontSize = 20.sp, lineHeight = 24.sp
    ),
    val body: TextStyle = TextStyle(
        color = Color.White, fontWeight = FontWeight.Normal, fontSize = 16.sp, lineHeight = 22.sp
    ),
    val button: TextStyle = TextStyle(
        fontWeight = FontWeight.SemiBold, fontSize = 16.sp, lineHeight = 20.sp
    ),
)

class DesignSystemTypography(
    val caption: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal, fontSize = 12.sp, lineHeight = 16.sp
    ),
)

class DesignSystemDimensions(
    val padding: Dp = 16.dp,
    val horizontalPadding: Dp = 16.dp,
    val verticalPadding: Dp = 12.dp,
)

class DesignSystemElevations(
    val level01: Dp = 2.dp,
)

private val LocalDesignSystemTheme = staticCompositionLocalOf { DesignSystemTheme() }

/**
 * Makes theme the one that DesignSystemTheme.colors and the other readers return inside content.
 */
@Composable
fun ProvideDesignSystemTheme(theme: DesignSystemTheme, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalDesignSystemTheme provides theme, content = content)
}
