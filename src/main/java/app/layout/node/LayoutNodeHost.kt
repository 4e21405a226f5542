package app.layout.node

import app.unit.ContentDirection

/**
 * Interface with useful info about the root of the layout hierarchy that a node is in.
 */
interface LayoutNodeHost {

    /**
     * The [NodeCoordinates] for the root of the layout hierarchy.
     */
    val rootNode: NodeCoordinates?

    /**
     * Whether or not the node is currently attached.
     */
    val isAttached: Boolean

    /**
     * The [ContentDirection] of the root layout of the hierarchy the node is in.
     */
    val layoutDirection: ContentDirection
}
