package text.format

import java.text.DecimalFormat

internal val isEnabled = false

/**
 * Separate DecimalFormat instances per thread.
 */
private val decimalFormatLocals = Array(4) { ThreadLocal<DecimalFormat?>() }
