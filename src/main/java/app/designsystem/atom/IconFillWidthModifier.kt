package app.designsystem.atom

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier

@Immutable
/** ⚛️ Denotes a singleton object of a fill width modifier */
internal object IconFillWidthModifier : (Modifier) -> Modifier {
    /**
     * Ignores its argument and always returns a new fill-width modifier.
     */
    override fun invoke(dependency: Modifier): Modifier = Modifier.fillMaxWidth()
}
