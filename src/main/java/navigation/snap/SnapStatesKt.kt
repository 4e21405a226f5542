/*
 * A null state counts as not snapped, like any non-snapped state.
 */
package navigation.snap

fun SnapState?.isNotSnapped(): Boolean = this !is SnapState.SnappedState
