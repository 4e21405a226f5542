/*
 * Returns the descriptor whose visibility compares highest, keeping the earliest candidate on
 * ties.
 */
package descriptors

import descriptors.core.DeclarationDescriptor
import descriptors.core.DescriptorVisibilities

public fun mostVisibleDescriptor(descriptors: Collection<DeclarationDescriptor>): DeclarationDescriptor {
    assert(descriptors.isNotEmpty())

    var mostVisible: DeclarationDescriptor? = null
    for (candidate in descriptors) {
        if (mostVisible != null) {
            val integer = DescriptorVisibilities.compare(mostVisible.visibility, candidate.visibility)
            // A null or non-positive comparison keeps the current pick, so incomparable or equal
            // visibilities never replace it.
            if (integer == null || integer >= 0) continue
        }
        mostVisible = candidate
    }
    return mostVisible!!
}
