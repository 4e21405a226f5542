package via.driver.model.settings

import ranges.ClosedRangeBounds

/**
 * Closed range of floats. Note that the end is passed before the start.
 */
class FloatRange(override val endInclusive: Float, override val start: Float) : ClosedRangeBounds<Float>
