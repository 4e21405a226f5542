/*
 * Maps a VelveRenData to its id, the same result as StopIdFormatter.
 */
package via.driver.v2.plan

import via.driver.v2.stops.VelveRenData

internal object StopLabelFormatter : (VelveRenData) -> CharSequence {
    override fun invoke(it: VelveRenData) = it.id
}
