/*
 * Flattens tag-wrapper lists into plain strings; JvmName keeps both overloads from clashing after
 * erasure.
 */
package via.driver.network.response.config.features

@JvmName("shiftPlanTagsListToStringList")
fun List<ShiftPlanTags>.toStringList() = map { it.shiftPlanTags }

@JvmName("viaCalTagsListToStringList")
fun List<ViaCalTags>.toStringList() = map { it.viaCalTags }
