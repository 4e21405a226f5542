package app.pointer.hovericon

/**
 * An icon shown while hovering. The shared defaults are created once, on first use of the
 * companion.
 */
interface PointerIcon {

    companion object PointerIconDefaults {

        /** Icon that determines the default, non-specified behavior */
        val defaultIcon: PointerIcon = PointerIconFactory.createDefault()

        /** Icon that indicates that content is text-based */
        val textIcon: PointerIcon = PointerIconFactory.createText()

        /** Icon represented by crosshairs */
        val crosshairIcon: PointerIcon = PointerIconFactory.createCrosshair()

        /** Icon that represents a hand */
        val handIcon: PointerIcon = PointerIconFactory.createHand()
    }
}
