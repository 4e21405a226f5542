/*
 * Declares a Parcelable store of EcuMessage entries whose reads, both all entries and entries
 * found by a key, come back as Flowables, and whose list-based writes are insert, delete and
 * clear.
 */
package com.solraria.kaas.core.repository.cache;

import android.os.Parcelable;

import com.solraria.kaas.core.repository.entity.EcuMessage;

import io.reactivex.Flowable;

import java.util.List;

public interface SharedDeviceCache extends Parcelable {
    Flowable<List<EcuMessage>> getAll();

    void insert(List<EcuMessage> devices);

    Flowable<List<EcuMessage>> findByKey(String deviceId);

    void delete(List<EcuMessage> devices);

    void clear();
}
