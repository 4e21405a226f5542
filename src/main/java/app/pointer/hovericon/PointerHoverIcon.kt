/*
 * Appends a PointerHoverIconModifierElement, built from the icon and the override flag, to this
 * modifier chain.
 */
package app.pointer.hovericon

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerHoverIconModifierElement

fun Modifier.pointerHoverIcon(icon: PointerIcon, overrideDescendants: Boolean = false) =
    this then PointerHoverIconModifierElement(icon, overrideDescendants)
