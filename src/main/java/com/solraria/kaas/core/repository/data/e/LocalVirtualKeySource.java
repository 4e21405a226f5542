package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.cache.VirtualKeyCache;
import com.solraria.kaas.core.repository.entity.VirtualKey;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import io.reactivex.Single;
import io.reactivex.Flowable;

import java.util.List;

/**
 * Cache-only source. Fetch, create, update and revoke need the server, so they throw
 * UnsupportedOperationException as soon as they are called.
 */
final class LocalVirtualKeySource implements VirtualKeySource {

    private final VirtualKeyCache cache;

    LocalVirtualKeySource(VirtualKeyCache cache) {
        this.cache = cache;
    }

    /**
     * Returns the same list it saved so callers can continue with the stored keys. A failure in
     * the cache is thrown out of this method.
     */
    private List<VirtualKey> saveAndReturn(List<VirtualKey> virtualKeys) throws Exception {
        cache.saveVirtualKeys(virtualKeys);
        return virtualKeys;
    }

    @Override public Flowable<List<VirtualKey>> getVirtualKeys() {
        return cache.getVirtualKeys();
    }

    @Override public Single<List<VirtualKey>> fetchVirtualKeys() {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override public Single<List<VirtualKey>> saveVirtualKeys(List<VirtualKey> virtualKeys) {
        return Single.fromCallable(() -> saveAndReturn(virtualKeys));
    }

    /**
     * The force flag goes to the cache unchanged; this class adds no lookup rules of its own.
     */
    @Override public Single<VirtualKey> getVirtualKey(String virtualKeyId, boolean force) {
        return cache.getVirtualKey(virtualKeyId, force);
    }

    @Override public Single<List<VirtualKey>> getVirtualKeys(String id) {
        return cache.getVirtualKeys(id);
    }

    @Override public void clearVirtualKeys() {
        cache.clearVirtualKeys();
    }

    @Override public Single<VirtualKey> updateVirtualKey(UpdateVirtualKeyJsonRequest updateVirtualKeyJsonRequest) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override public Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest revokeVirtualKeyJsonRequest) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override public Single<VirtualKey> createVirtualKey(CreateVirtualKeyJsonRequest createVirtualKeyJsonRequest) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }
}
