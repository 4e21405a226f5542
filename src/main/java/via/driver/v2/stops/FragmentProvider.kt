/*
 * Function object that always returns the fragment it was constructed with.
 */
package via.driver.v2.stops

import androidx.fragment.app.Fragment

internal class FragmentProvider (
    private val fragment: Fragment
): () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
