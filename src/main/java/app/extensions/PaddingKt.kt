package app.extensions

import app.util3.StringUtils

/**
 * The padding character is "0"; length handling is left to StringUtils.leftPad.
 */
internal fun String.padStartWithZeros(size: Int): String = StringUtils.leftPad(this, size, "0")
