package com.solraria.kaas.core.repository.cache;

import android.os.Parcelable;

import com.solraria.kaas.core.repository.entity.DeviceEntity;

import io.reactivex.Single;

import java.util.List;

/**
 * Device cache contract. insert and delete take varargs, so a call with no arguments passes an
 * empty array.
 */
public interface DeviceCache extends Parcelable {
    Single<List<DeviceEntity>> getAll();

    void insert(DeviceEntity... devices);

    void clear();

    void delete(DeviceEntity... devices);
}
