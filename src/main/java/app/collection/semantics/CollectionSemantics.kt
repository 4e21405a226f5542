/*
 * Fills accessibility collection and item info from semantics nodes. It copies explicit collection
 * data when the node has it. Otherwise it infers a single row or column from the children that
 * carry a Selected property. The container and each child call isUniformSpacing on the same
 * selected children, so both agree on orientation: true means one row, false means one column.
 */
package app.collection.semantics

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.geometry.Offset
import app.semantics.CollectionInfoData
import app.semantics.CollectionItemInfoData
import app.semantics.SemanticsNode
import app.semantics.SemanticsProperties
import kotlin.math.abs

// Sums the horizontal and vertical distances between neighbouring item centers
// and reports whether the horizontal spread is the larger one.
private fun isUniformSpacing(items: List<SemanticsNode>): Boolean {
    // Zero or one item counts as a row, so a lone selectable child is reported as one row with one
    // column.
    if (items.size < 2) return true

    val deltas = buildList(items.size - 1) {
        for (index in 1 until items.size) {
            val previous = items[index - 1].bounds.center
            val current = items[index].bounds.center
            add(
                Offset(
                    abs(previous.x - current.x),
                    abs(previous.y - current.y)
                )
            )
        }
    }

    // Holds the summed deltas. Example: centers (0,0), (10,1), (20,0) give deltas (10,1) and
    // (10,1) and totals (20,2); since 2 < 20 the items form a row. Equal totals give false, which
    // means a column.
    val minimumDelta = when {
        deltas.size == 1 -> deltas[0]
        deltas.isEmpty() -> throw UnsupportedOperationException("Empty collection can't be reduced.")
        else -> deltas.reduce { left, right ->
            Offset(left.x + right.x, left.y + right.y)
        }
    }

    return minimumDelta.y < minimumDelta.x
}

/**
 * True when the node has explicit collection info or any Role.
 */
internal fun SemanticsNode.isCollectionNode(): Boolean {
    return config.getOrNull(SemanticsProperties.CollectionInfo) != null ||
        config.getOrNull(SemanticsProperties.Role) != null
}

/**
 * Negative row or column counts mark a collection whose size is not known up front, and such
 * parents get no inferred item positions.
 */
private val CollectionInfoData.isLazyCollection: Boolean
    get() = rowCount < 0 || columnCount < 0

internal fun applyCollectionInfo(node: SemanticsNode, info: AccessibilityNodeInfoCompat) {
    node.config.getOrNull(SemanticsProperties.CollectionInfo)?.let { collectionInfo ->
        info.collectionInfo = toCollectionInfo(collectionInfo)
        // Explicit info wins, and returning here skips the selection-based inference.
        return
    }

    val selectedItems =
        if (node.config.getOrNull(SemanticsProperties.Role) != null) {
            // Only the presence of Selected counts, not its value, so selectable but unselected
            // children are included.
            node.children.filter { it.config.contains(SemanticsProperties.Selected) }
        } else {
            emptyList()
        }

    if (selectedItems.isNotEmpty()) {
        val isUniformSpacing = isUniformSpacing(selectedItems)

        // A row becomes 1 row by n columns and a column becomes n rows by 1 column, with no
        // hierarchy and no selection mode.
        info.collectionInfo = AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
            if (isUniformSpacing) 1 else selectedItems.size,
            if (isUniformSpacing) selectedItems.size else 1,
            false,
            AccessibilityNodeInfoCompat.CollectionInfoCompat.SELECTION_MODE_NONE
        )
    }
}

internal fun applyCollectionItemInfo(node: SemanticsNode, info: AccessibilityNodeInfoCompat) {
    // This is set first and replaced below whenever all the inference guards pass.
    node.config.getOrNull(SemanticsProperties.CollectionItemInfo)?.let { collectionItemInfo ->
        info.collectionItemInfo = toCollectionItemInfo(collectionItemInfo, node)
    }

    val parentNode = node.parent ?: return
    if (parentNode.config.getOrNull(SemanticsProperties.Role) == null) return
    if (parentNode.config.getOrNull(SemanticsProperties.CollectionInfo)?.isLazyCollection == true) return
    if (!node.config.contains(SemanticsProperties.Selected)) return

    val selectedSiblings = mutableListOf<SemanticsNode>()
    // The index counts selected siblings strictly above this node. Siblings sharing the same top
    // are ordered by their left edge.
    var orderedIndex = 0
    // The node itself is in this list and is added, but it never counts as above itself. Example:
    // siblings at (left 0, top 0), (100, 0) and (0, 50) give the node at (100, 0) index 1.
    parentNode.children.forEach {
        if (it.config.contains(SemanticsProperties.Selected)) {
            selectedSiblings.add(it)
            if (it.positionInRoot.top < node.positionInRoot.top ||
                (it.positionInRoot.top == node.positionInRoot.top &&
                    it.positionInRoot.left < node.positionInRoot.left)
            ) {
                orderedIndex++
            }
        }
    }

    if (selectedSiblings.isNotEmpty()) {
        val isUniformSpacing = isUniformSpacing(selectedSiblings)

        // In a row the index is the column, with row 0. In a column it is the row, with column 0.
        // Spans are 1 and the selected flag defaults to false.
        info.collectionItemInfo = AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
            if (isUniformSpacing) 0 else orderedIndex,
            1,
            if (isUniformSpacing) orderedIndex else 0,
            1,
            false,
            node.config.getOrElse(SemanticsProperties.Selected) { false }
        ) ?: return
    }
}

private fun toCollectionInfo(
    info: CollectionInfoData
): AccessibilityNodeInfoCompat.CollectionInfoCompat {
    return AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
        info.rowCount,
        info.columnCount,
        false,
        AccessibilityNodeInfoCompat.CollectionInfoCompat.SELECTION_MODE_NONE
    )
}

private fun toCollectionItemInfo(
    info: CollectionItemInfoData,
    itemNode: SemanticsNode
): AccessibilityNodeInfoCompat.CollectionItemInfoCompat {
    return AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
        info.rowIndex,
        info.rowSpan,
        info.columnIndex,
        info.columnSpan,
        false,
        itemNode.config.getOrElse(SemanticsProperties.Selected) { false }
    )
}
