/*
 * Graph-search neighbor function over member descriptors, passing the construction-time flag to
 * DescriptorNeighbors.memberNeighbors.
 */
package data.iterable;

import app.util2.GraphSearch;
import descriptors.MemberDescriptor;

class FlaggedIterableExtractor implements GraphSearch.Neighbors {
    private final boolean flag;

    public FlaggedIterableExtractor(boolean flag) {
        this.flag = flag;
    }

    @Override // app.util2.GraphSearch.Neighbors
    public Iterable getNeighbors(Object obj) {
        return DescriptorNeighbors.memberNeighbors(this.flag, (MemberDescriptor) obj);
    }
}
