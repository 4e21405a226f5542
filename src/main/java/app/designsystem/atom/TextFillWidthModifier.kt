package app.designsystem.atom

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier

/** ⚛️ Denotes a singleton object of a fill width modifier */
internal object TextFillWidthModifier : (Modifier) -> Modifier {
    /**
     * Ignores its argument and always returns a new fill-width modifier.
     */
    override fun invoke(dependant: Modifier): Modifier = Modifier.fillMaxWidth()
}
