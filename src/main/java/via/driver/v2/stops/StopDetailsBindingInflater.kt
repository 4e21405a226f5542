/*
 * Function object that inflates the stop details view binding, passing the inflater, optional
 * parent and attach flag unchanged to the binding's inflate method.
 */
package via.driver.v2.stops

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.StopDetailsBinding3

internal object StopDetailsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> StopDetailsBinding3 {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): StopDetailsBinding3 {
        return StopDetailsBinding3.inflate(inflater, parent, attachToParent)
    }
}
