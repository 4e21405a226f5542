/*
 * Immutable value pairing announcement text with a hasProgress flag; as a data class, equality
 * compares both fields.
 */
package app.model

data class CompletingStopsAnnouncement(val text: String, val hasProgress: Boolean)
