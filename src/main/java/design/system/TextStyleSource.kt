/*
 * Supplies five text styles that differ only in font weight, size and line height, and builds
 * every one of them from the single abstract fontFamily that an implementer must provide.
 */
package design.system

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

interface TextStyleSource {
    /**
     * Each style getter builds a new TextStyle on every access and reads fontFamily at that
     * moment, so an implementation whose fontFamily changes gets styles in the new family.
     */
    val bodyStyle: TextStyle
        get() = TextStyle(
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            lineHeight = 22.sp,
            fontFamily = fontFamily
        )

    val labelStyle: TextStyle
        get() = TextStyle(
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 20.sp,
            fontFamily = fontFamily
        )

    val captionStyle: TextStyle
        get() = TextStyle(
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp,
            lineHeight = 16.sp,
            fontFamily = fontFamily
        )

    val subtitleStyle: TextStyle
        get() = TextStyle(
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp,
            lineHeight = 22.sp,
            fontFamily = fontFamily
        )

    /**
     * This is the only abstract member, so overriding it alone is enough to implement the
     * interface.
     */
    val fontFamily: FontFamily

    val titleStyle: TextStyle
        get() = TextStyle(
            fontWeight = FontWeight.SemiBold,
            fontSize = 20.sp,
            lineHeight = 24.sp,
            fontFamily = fontFamily
        )
}
