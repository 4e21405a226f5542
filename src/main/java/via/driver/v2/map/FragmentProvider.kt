/*
 * Returns the same fragment it was constructed with on every call.
 */
package via.driver.v2.map

import androidx.fragment.app.Fragment

private class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
