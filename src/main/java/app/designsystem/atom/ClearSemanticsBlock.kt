package app.designsystem.atom

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** ⚛️ Denotes a singleton object of a clear semantics block */
internal object ClearSemanticsBlock : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Sets no properties, so clearAndSetSemantics leaves the node unannounced.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {}
}
