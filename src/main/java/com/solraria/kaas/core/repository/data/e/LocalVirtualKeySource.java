/*
 * Serves virtual keys from the message cache alone, with no server calls. Reads go straight to the
 * cache, saving runs through a deferred callable, and clearing empties the cache. Create, update,
 * revoke and fetch throw UnsupportedOperationException as soon as they are called, before any
 * Single exists, so callers must route those through the combined source.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.cache.MessageCache;
import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import io.reactivex.Single;
import io.reactivex.Flowable;

import java.util.List;

final class LocalVirtualKeySource implements VirtualKeyVersionApi {

    private final MessageCache cache;

    LocalVirtualKeySource(MessageCache cache) {
        this.cache = cache;
    }

    /**
     * Writes the whole list and returns the same list instance, so the Single emits exactly what
     * the caller passed in.
     */
    private List<VirtualKeyEntity> saveAndReturn(List<VirtualKeyEntity> virtualKeys) throws Exception {
        cache.saveAll(virtualKeys);
        return virtualKeys;
    }

    @Override public Flowable<List<VirtualKeyEntity>> getVirtualKeys() {
        return cache.getAll();
    }

    @Override public Single<List<VirtualKeyEntity>> fetchVirtualKeys() {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override public Single<List<VirtualKeyEntity>> saveVirtualKeys(List<VirtualKeyEntity> virtualKeys) {
        // fromCallable defers the cache write until subscription and turns an exception from
        // saveAll into an onError signal instead of a throw at call time.
        return Single.fromCallable(() -> saveAndReturn(virtualKeys));
    }

    @Override public Single<VirtualKeyEntity> getVirtualKey(String virtualKeyId, boolean force) {
        // force is passed to the cache unchanged; this class gives it no meaning of its own.
        return cache.findByKey(virtualKeyId, force);
    }

    @Override public Single<List<VirtualKeyEntity>> getVirtualKeysByDevice(String id) {
        // Uses the same cache lookup by id that the combined source uses to find keys to clear
        // after a revoke.
        return cache.findAllByKey(id);
    }

    @Override public void clearVirtualKeys() {
        cache.clear();
    }

    @Override public Single<VirtualKeyEntity> updateVirtualKey(UpdateVirtualKeyJsonRequest updateVirtualKeyJsonRequest) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override public Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest revokeVirtualKeyJsonRequest) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override public Single<VirtualKeyEntity> createVirtualKey(CreateVirtualKeyJsonRequest createVirtualKeyJsonRequest) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }
}
