/*
 * Attaches a mutable layout id to a node by supplying the modifier itself as the node's parent
 * data.
 */
package app.layout.node

import app.modifier.UiModifier
import app.node.ParentDataModifier
import app.unit.ScreenDensity

/** Parent data modifier for attaching layoutId. */
class LayoutIdParentData(
    override var layoutId: Any?
) : UiModifier.ModifierNode(), ParentDataModifier, LayoutIdProvider {

    /**
     * Ignores any incoming parentData.
     */
    override fun ScreenDensity.modifyParentData(parentData: Any?): Any? = this@LayoutIdParentData
}
