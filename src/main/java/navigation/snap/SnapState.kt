/*
 * Snap outcomes, each with a name and a cooldown. UnsnapOffRouteSureState values with equal
 * cooldowns compare equal as data classes.
 */
package navigation.snap

sealed class SnapState(val name: String, val cooldownMillis: Long) {
    object SnappedState : SnapState("Snapped", 0)
    data class UnsnapOffRouteSureState(
        val cooldownMs: Long,
    ) : SnapState("UnsnapOffRouteSure", cooldownMs) {
        override fun toString(): String = "UnsnapOffRouteSure(cooldownMs=$cooldownMs)"
    }

    companion object
}
