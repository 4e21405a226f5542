package app.designsystem.atom

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** ⚛️ Denotes a singleton object of a no-op semantics block */
internal object EmptySemanticsBlock : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Sets nothing; with clearAndSetSemantics this hides the node from accessibility.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {}
}
