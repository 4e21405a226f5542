/*
 * Serializable reason record: an id, display text and the isEligidableForEarlyNoShow flag.
 */
package adapters

import java.io.Serializable

data class ReasonWrapper(
        val id: String,
        val text: String,
        val isEligidableForEarlyNoShow: Boolean) : Serializable
