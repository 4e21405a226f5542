/*
 * Stateless graph-search neighbor function, so the shared INSTANCE suffices. Each node is cast to
 * ParameterDescriptor for DescriptorNeighbors.parameterNeighbors, and any other type throws
 * ClassCastException.
 */
package data.iterable;

import app.util2.GraphSearch;
import descriptors.ParameterDescriptor;

class IterableExtractor implements GraphSearch.Neighbors {
    public static final IterableExtractor INSTANCE = new IterableExtractor();

    public IterableExtractor() {
    }

    @Override // app.util2.GraphSearch.Neighbors
    public Iterable getNeighbors(Object obj) {
        return DescriptorNeighbors.parameterNeighbors((ParameterDescriptor) obj);
    }
}
