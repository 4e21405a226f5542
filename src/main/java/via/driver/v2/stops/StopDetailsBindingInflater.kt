package via.driver.v2.stops

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.FragmentStopPointDetailsBinding

/**
 * Stateless binding factory. The parent may be null, and attachToParent is passed through
 * unchanged.
 */
internal object StopDetailsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentStopPointDetailsBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentStopPointDetailsBinding {
        return FragmentStopPointDetailsBinding.inflate(inflater, parent, attachToParent)
    }
}
