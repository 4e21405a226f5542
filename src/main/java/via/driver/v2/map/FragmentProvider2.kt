/*
 * Wraps a fragment as a zero-argument function that always returns that same fragment.
 */
package via.driver.v2.map

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

/** @suppress */
class FragmentProvider2(
    private val fragment: Fragment,
) : Lambda<Fragment>(0), () -> Fragment {
    override fun invoke() = fragment
}
