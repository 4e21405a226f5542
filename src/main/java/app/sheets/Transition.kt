/*
 * Serializable pair of start and end ids with a direction flag and duration; @JvmOverloads gives
 * Java callers constructors that omit the trailing defaults false and 500.
 */
package app.sheets

import java.io.Serializable

data class Transition @JvmOverloads constructor(
    val startId: Int,
    val endId: Int,
    val transitionToEnd: Boolean = false,
    val duration: Int = 500
) : Serializable
