package app.layout.node

/** Provides the layout id that a layout child carries. */
interface LayoutIdProvider {
    /**
     * Nullable, and any object may serve as the id.
     */
    val layoutId: Any?
}
