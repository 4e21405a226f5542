/*
 * Turns each repository key into its public VirtualKey through VirtualKeyConverter, keeping the
 * input order; no key is dropped.
 */
package com.solraria.kaas.library.filter;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.library.converter.VirtualKeyConverter;
import com.solraria.kaas.library.external.VirtualKey;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The last step of GetVirtualKeysUseCase: the verified keys as the app sees them.
 */
public final class VirtualKeyFilter {

    private final VirtualKeyConverter converter;

    @Inject
    public VirtualKeyFilter(VirtualKeyConverter converter) {
        this.converter = converter;
    }

    /**
     * Returns a new list with the same size and order as keys. An empty input gives an empty list,
     * and a null input throws NullPointerException.
     */
    public final List<VirtualKey> filter(List<VirtualKeyPrivate> keys) {
        List<VirtualKey> virtualKeys = new ArrayList<>();
        for (VirtualKeyPrivate key : keys) {
            virtualKeys.add(converter.convert(key));
        }
        return virtualKeys;
    }
}
