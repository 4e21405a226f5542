/*
 * Tracks whether the pointer is inside this node and decides which nested hover-icon node's icon
 * is sent to the pointer-icon service. Enter on the Main pass marks the node hovered and shows its
 * icon. Exit, cancel and detach clear the flag and pass the icon to a hovered ancestor. A hovered
 * ancestor that overrides its descendants beats inner nodes; otherwise the innermost hovered node
 * wins.
 */
package app.pointer.hovericon

import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.traverseAncestors
import androidx.compose.ui.node.traverseDescendants
import androidx.compose.ui.platform.LocalPointerIconService
import androidx.compose.ui.input.pointer.PointerIconService
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.Modifier

internal class PointerHoverIconNode(
    private var icon: PointerIcon,
    private var overrideDescendants: Boolean
) : Modifier.Node(), TraversableNode, PointerInputModifierNode, CompositionLocalConsumerModifierNode {
    /**
     * Used as traverseKey, so ancestor and descendant traversals visit only nodes that share this
     * key.
     */
    private val nodeName = "androidx.compose.ui.input.pointer.PointerHoverIcon"
    /**
     * True from Enter until Exit, cancel or detach; each traversal below tests it to find hovered
     * nodes.
     */
    private var pointerInside = false

    fun isOverrideDescendants() = overrideDescendants

    override fun onCancelPointerInput() = onPointerExit()
    override fun onDetach() {
        // Runs before super.onDetach, while the node is still attached, so the ancestor traversal
        // in onPointerExit can still run.
        onPointerExit()
        super.onDetach()
    }

    override fun onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: IntSize) {
        // Only the Main pass is handled, so each event is acted on once; other event types leave
        // the state unchanged.
        if (pass == PointerEventPass.Main) {
            when {
                pointerEvent.type == PointerEventType.Enter -> {
                    pointerInside = true
                    updateIconAfterDescendants()
                }
                pointerEvent.type == PointerEventType.Exit -> {
                    onPointerExit()
                }
            }
        }
    }

    private fun onPointerExit() {
        if (pointerInside) {
            pointerInside = false
            if (isAttached) {
                updateAncestorIcon()
            }
        }
    }

    // Passes the icon to the nearest hovered ancestor, or to an outer hovered one that
    // overrides its descendants; clears the icon when no ancestor is hovered.
    private fun updateAncestorIcon() {
        // Example: walking outward from this node, B (hovered) becomes the candidate, then A
        // (hovered, overriding) replaces it, so A's icon is shown.
        var candidate: PointerHoverIconNode? = null
        traverseAncestors { ancestor ->
            if (candidate == null && ancestor.pointerInside) {
                candidate = ancestor
            } else if (candidate != null && ancestor.isOverrideDescendants() && ancestor.pointerInside) {
                candidate = ancestor
            }
            true
        }
        // The chosen node still runs its own updateIcon, which may defer to an overriding ancestor
        // further out.
        candidate?.updateIcon() ?: run {
            clearIcon()
        }
    }

    override val traverseKey get() = nodeName

    private fun updateIconOnExit() {
        if (!pointerInside) return
        val hoveringAncestor = if (overrideDescendants) this else findNearestHoveringAncestor()
        hoveringAncestor?.updateIcon() ?: updateIcon()
    }

    // Shows this node's icon unless a hovered descendant takes precedence.
    private fun updateIconAfterDescendants() {
        var update = true
        if (!overrideDescendants) {
            traverseDescendants { node ->
                if (node.pointerInside) {
                    update = false
                    // One hovered descendant is enough to keep its icon, so the search stops
                    // there.
                    TraverseDescendantsAction.CancelTraversal
                } else {
                    TraverseDescendantsAction.ContinueTraversal
                }
            }
        }

        if (update) {
            updateIcon()
        }
    }

    private fun updateIcon() {
        val hoveringAncestor = findOverridingHoveringAncestor()
        // Example: this node has the text icon and a hovered overriding ancestor has the hand
        // icon, so hand is shown; with no such ancestor, text is shown.
        val iconToShow = hoveringAncestor?.icon ?: icon
        pointerIconService?.setIcon(iconToShow)
    }

    private fun clearIcon() {
        pointerIconService?.setIcon(null)
    }

    // Last hovered node among the descendants; the subtree of an overriding one is skipped.
    private fun findNearestHoveringAncestor(): PointerHoverIconNode? {
        var candidate: PointerHoverIconNode? = null
        traverseDescendants { node ->
            var control = TraverseDescendantsAction.ContinueTraversal
            if (node.pointerInside) {
                candidate = node
                if (node.isOverrideDescendants()) {
                    control = TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
                }
            }
            control
        }
        return candidate
    }

    // Outermost hovered ancestor that overrides its descendants.
    private fun findOverridingHoveringAncestor(): PointerHoverIconNode? {
        var ancestor: PointerHoverIconNode? = null
        traverseAncestors { node ->
            if (node.isOverrideDescendants() && node.pointerInside) {
                ancestor = node
            }
            // Returning true keeps walking outward, so the last match, the outermost one, is kept.
            true
        }
        return ancestor
    }

    fun setIcon(value: PointerIcon) {
        // Setting the same icon does nothing; a new icon is applied at once only while hovered,
        // and it still yields to hovered descendants unless this node overrides them.
        if (icon != value) {
            icon = value
            if (pointerInside) {
                updateIconAfterDescendants()
            }
        }
    }

    fun setOverrideDescendants(value: Boolean) {
        if (overrideDescendants != value) {
            overrideDescendants = value
            // Turning override on while hovered shows this node's icon over its descendants;
            // turning it off lets a hovered descendant take the icon back.
            if (value) {
                if (pointerInside) {
                    updateIcon()
                }
            } else if (pointerInside) {
                updateIconOnExit()
            }
        }
    }
    private val pointerIconService: PointerIconService? get() = currentValueOf(LocalPointerIconService)
}
