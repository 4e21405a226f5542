/*
 * Draws a drawable resource as a Material Icon. With the default Color.Unspecified tint the
 * drawable keeps its own colors, and with a null description the icon carries no accessibility
 * label.
 */
package app.designsystem.atom

import androidx.annotation.DrawableRes
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

@Composable
fun PlexIcon(
    @DrawableRes resId: Int,
    modifier: Modifier = Modifier,
    tint: Color = Color.Unspecified,
    contentDescription: String? = null,
) {
    Icon(painter = painterResource(id = resId), contentDescription = contentDescription, modifier = modifier, tint = tint)
}
