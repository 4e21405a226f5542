/*
 * Serves virtual keys by calling the REST API and keeping the shared message cache in step with
 * its answers. Create and update pass the server's entity through and save it to the cache on
 * success, while revoke clears the cached keys found for the request id before returning the
 * server response. Listing reads the server list and one cache snapshot in parallel, hands the
 * merge to the cache, and then reads back from the cache, so list callers get the cache's view
 * rather than the raw server list. Single-key, by-device, save and clear calls throw at once.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.cache.MessageCache;
import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import com.jakewharton.rx.ReplayingShare;

@SuppressWarnings("Convert2MethodRef") public final class CombinedVirtualKeySource implements VirtualKeyVersionApi {

    //region *** Fields ***

    private final RestApi restApi;
    private final MessageCache cache;

    //endregion

    public CombinedVirtualKeySource(RestApi restApi, MessageCache cache) {
        this.restApi = restApi;
        this.cache = cache;
    }

    //region Create Virtual Key

    @Override public Single<VirtualKeyEntity> createVirtualKey(CreateVirtualKeyJsonRequest request) {
        // doOnSuccess saves the entity to the cache before it reaches the subscriber; if the
        // server call fails, nothing is cached.
        return restApi.createVirtualKey(request)
            .doOnSuccess(cache::save);
    }

    //endregion

    //region Revoke Virtual Key

    @Override public Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest request) {
        // The cache cleanup starts only after the server call succeeds, and the returned Single
        // emits only after that cleanup; a cache lookup error fails the whole revoke even though
        // the server already accepted it.
        return restApi.revokeVirtualKey(request)
            .flatMap(response -> afterRevoke(request, response));
    }

    /**
     * After a revoke, removes the cached keys stored under the request's id from the cache, then
     * answers with the server's response.
     */
    private SingleSource afterRevoke(RevokeVirtualKeyJsonRequest request, RevokeVirtualKeyJsonResponse response) throws Exception {
        return cache.findAllByKey(request.getId())
            .doOnSuccess(revokedKeys -> cache.replace(new ArrayList<>(), revokedKeys))
            .map(virtualKey -> keepResponse(response, virtualKey));
    }

    /**
     * Drops the list of cleared keys so that the revoke pipeline ends with the server response
     * unchanged.
     */
    private static RevokeVirtualKeyJsonResponse keepResponse(RevokeVirtualKeyJsonResponse response, List<VirtualKeyEntity> virtualKey) throws Exception {
        return response;
    }

    //endregion

    //region Update Virtual Key

    @Override public Single<VirtualKeyEntity> updateVirtualKey(UpdateVirtualKeyJsonRequest request) {
        return restApi.updateVirtualKey(request)
            .doOnSuccess(cache::save);
    }

    //endregion

    //region Get Virtual Keys

    // Merges the server keys into the cache, then continues with the cached keys.
    @Override public Flowable<List<VirtualKeyEntity>> getVirtualKeys() {
        // zip subscribes to both sources and runs the merge only when both succeed; firstOrError
        // takes one snapshot of the cache stream and errors if that stream completes without
        // emitting. ReplayingShare lets later subscribers share one upstream subscription and
        // receive the last emitted list straight away.
        return Single.zip(
            restApi.getVirtualKeys(),
            cache.getAll().firstOrError(),
            (virtualKeysFromServer, keysFromDb) -> mergeVirtualKeys(virtualKeysFromServer, keysFromDb))
            .toFlowable()
            .flatMap(virtualKeys -> cacheSource(virtualKeys))
            .compose(ReplayingShare.instance());
    }

    @Override public Single<List<VirtualKeyEntity>> fetchVirtualKeys() {
        // Same merge as getVirtualKeys, but the caller gets a single list read from the cache
        // after the merge has handed its data to the cache, not the server list itself.
        return Single.zip(
            restApi.getVirtualKeys(),
            cache.getAll().firstOrError(),
            (virtualKeysFromServer, keysFromDb) -> mergeVirtualKeys(virtualKeysFromServer, keysFromDb))
            .flatMap(virtualKeys -> cachedWindow(virtualKeys));
    }

    @Override public Single<List<VirtualKeyEntity>> saveVirtualKeys(List<VirtualKeyEntity> virtualKeys) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    /**
     * The merged list is ignored; the result comes from a fresh cache read made after
     * mergeVirtualKeys has returned.
     */
    private SingleSource cachedWindow(List<VirtualKeyEntity> virtualKeys) throws Exception {
        return cache.getAll().firstOrError();
    }

    /**
     * Returns the cache stream itself, so getVirtualKeys keeps emitting whatever the cache emits
     * after the merge.
     */
    private org.reactivestreams.Publisher cacheSource(List<VirtualKeyEntity> virtualKeys) throws Exception {
        return cache.getAll();
    }

    // Collects the cached keys that the server no longer lists with the same id and version,
    // hands them to the cache together with the server keys, and returns the server keys.
    private List<VirtualKeyEntity> mergeVirtualKeys(List<VirtualKeyEntity> virtualKeysFromServer, List<VirtualKeyEntity> virtualKeysFromDB) throws Exception {
        // Example: cache holds A v1 and B v2, server holds A v1 and B v3; A matches on both id and
        // version, B matches on id only, so resultSet becomes [B v2]. Keys found only on the
        // server never enter resultSet, and an empty cache list leaves it empty.
        List<VirtualKeyEntity> resultSet = new ArrayList<>();
        for (VirtualKeyEntity virtualKeyFromDB : virtualKeysFromDB) {
            boolean isIn = false;
            for (VirtualKeyEntity virtualKeyFromServer : virtualKeysFromServer) {
                if (virtualKeyFromServer.getId().equals(virtualKeyFromDB.getId())) {
                    if (virtualKeyFromServer.getVirtualKeyVersion() == virtualKeyFromDB.getVirtualKeyVersion()) {
                        isIn = true;
                    }
                }
            }
            // A cached key is kept only when no server key shares both its id and its version; an
            // id match with a different version still lands in resultSet.
            if (!isIn) {
                resultSet.add(virtualKeyFromDB);
            }
        }
        cache.replace(virtualKeysFromServer, resultSet);
        return virtualKeysFromServer;
    }

    //endregion

    //region Get Single Virtual Key by Id

    @Override public Single<VirtualKeyEntity> getVirtualKey(String virtualKeyId, boolean force) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    //endregion

    @Override public Single<List<VirtualKeyEntity>> getVirtualKeysByDevice(String id) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override public void clearVirtualKeys() {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }
}
