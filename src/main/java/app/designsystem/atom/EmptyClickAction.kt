package app.designsystem.atom

import androidx.compose.runtime.Immutable

/**
 * A single shared instance, so the default compares equal across recompositions.
 */
@Immutable
/** ⚛️ Denotes a singleton object of a no-op action block */
internal object EmptyClickAction : () -> Unit {
    override fun invoke() {}
}
