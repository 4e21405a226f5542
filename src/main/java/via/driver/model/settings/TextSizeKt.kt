package via.driver.model.settings

/**
 * Device font scales within this range are used as they are for the default text size.
 */
val DEFAULT_SIZE_RANGE = FloatRange(1.1f, 1.0f)
