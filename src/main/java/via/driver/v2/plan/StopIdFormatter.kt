/*
 * Function object that gives a VelveRenData's id as its display text.
 */
package via.driver.v2.plan

import via.driver.v2.stops.VelveRenData

internal object StopIdFormatter : (VelveRenData) -> CharSequence {
    override fun invoke(it: VelveRenData) = it.id
}
