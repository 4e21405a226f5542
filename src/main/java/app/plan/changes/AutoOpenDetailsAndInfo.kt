/*
 * Pairs a stop id with a flag for auto-opening its info.
 */
package app.plan.changes

import java.io.Serializable

data class AutoOpenDetailsAndInfo(
    val stopId: String,
    val shouldAutoOpenInfo: Boolean
) : Serializable
