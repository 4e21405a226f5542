/*
 * Declares a Parcelable store of EcuCommand entries that is read back as a Single list and changed
 * through insert, delete or clear.
 */
package com.solraria.kaas.core.repository.cache;

import android.os.Parcelable;

import com.solraria.kaas.core.repository.entity.EcuCommand;

import io.reactivex.Single;

import java.util.List;

public interface DeviceCache extends Parcelable {
    Single<List<EcuCommand>> getAll();

    void insert(EcuCommand... devices);

    void clear();

    void delete(EcuCommand... devices);
}
