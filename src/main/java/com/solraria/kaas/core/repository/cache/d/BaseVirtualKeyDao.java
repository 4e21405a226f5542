package com.solraria.kaas.core.repository.cache.d;

import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;

import io.reactivex.Flowable;

import java.util.List;

/**
 * The virtual_key table; VirtualKeyDao implements the queries and runs syncKeys in one
 * transaction.
 */
public abstract class BaseVirtualKeyDao {

    public abstract Flowable<List<VirtualKeyEntity>> getAll();

    public abstract List<VirtualKeyEntity> getById(String id);

    public abstract VirtualKeyEntity getByIdAndOnlineFlag(String id, boolean online);

    public abstract void insert(VirtualKeyEntity... keys);

    public abstract void update(VirtualKeyEntity... keys);

    public abstract void delete(VirtualKeyEntity... keys);

    public abstract void deleteAll();

    /**
     * Removes the keys of the second list, then stores those of the first; null lists are skipped.
     */
    public void syncKeys(List<VirtualKeyEntity> keysOffline, List<VirtualKeyEntity> keysOnlineNonPersistent) {
        if (keysOnlineNonPersistent != null)
            delete(keysOnlineNonPersistent.toArray(new VirtualKeyEntity[0]));
        if (keysOffline != null)
            insert(keysOffline.toArray(new VirtualKeyEntity[0]));
    }
}
