package com.solraria.kaas.core.repository.cache;

import android.os.Parcelable;

import com.solraria.kaas.core.repository.entity.SharedDeviceEntity;

import io.reactivex.Flowable;

import java.util.List;

/**
 * The implementation names the findByKey argument firmHwPartNo and passes it to the DAO unchanged.
 */
public interface SharedDeviceCache extends Parcelable {
    Flowable<List<SharedDeviceEntity>> getAll();

    void insert(List<SharedDeviceEntity> devices);

    Flowable<List<SharedDeviceEntity>> findByKey(String deviceId);

    void delete(List<SharedDeviceEntity> devices);

    void clear();
}
