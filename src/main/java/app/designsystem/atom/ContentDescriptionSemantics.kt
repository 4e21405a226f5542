/*
 * Supplies a semantics block that marks a node as a button and sets its content description to the
 * given text, for use with clearAndSetSemantics.
 */
package app.designsystem.atom

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

/** ⚛️ Denotes a class of a semantics block for content description */
internal class ContentDescriptionSemantics(private val text: String) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.role = Role.Button
        semantics.contentDescription = text
    }
}
