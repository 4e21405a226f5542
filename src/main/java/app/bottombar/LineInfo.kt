/*
 * Pairs a line's info text with its type string.
 */
package app.bottombar

data class LineInfo(val info: String, val lineInfoType: String)
