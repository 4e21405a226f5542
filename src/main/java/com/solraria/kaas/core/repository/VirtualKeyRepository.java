/*
 * Contract for reading and changing virtual keys. Flowable results may deliver several list
 * snapshots over time, while Single results deliver one value or an error. It extends Parcelable,
 * so an implementation can be passed in a Parcel.
 */
package com.solraria.kaas.core.repository;

import android.os.Parcelable;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * The virtual keys of this device: fetched from the key server and kept in the local database.
 */
public interface VirtualKeyRepository extends Parcelable {

    Single<VirtualKeyPrivate> createVirtualKey(CreateVirtualKeyJsonRequest createVirtualKeyJsonRequest);

    /**
     * Synchronous, unlike every other method here.
     */
    void evictAll();

    Flowable<List<VirtualKeyPrivate>> getVirtualKeys();

    Single<List<VirtualKeyPrivate>> refreshVirtualKeys();

    Flowable<List<VirtualKeyPrivate>> getLocalVirtualKeys();

    /**
     * Returns a list for one appInstanceId; the overload below narrows the lookup to one key.
     */
    Single<List<VirtualKeyPrivate>> getVirtualKey(String appInstanceId);

    Single<VirtualKeyPrivate> getVirtualKey(String appInstanceId, boolean primary);

    Single<VirtualKeyPrivate> updateVirtualKey(UpdateVirtualKeyJsonRequest request);

    Single<VirtualKeyRevocationResult> revokeVirtualKey(RevokeVirtualKeyJsonRequest request);

    Single<List<VirtualKeyPrivate>> updateVirtualKeys(List<VirtualKeyPrivate> virtualKeys);
}
