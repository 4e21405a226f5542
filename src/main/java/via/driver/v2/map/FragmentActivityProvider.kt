/*
 * Returns the wrapped fragment itself on each call, without touching its activity.
 */
package via.driver.v2.map

import androidx.fragment.app.Fragment

class FragmentActivityProvider(
    private val fragment: Fragment
) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return fragment
    }
}
