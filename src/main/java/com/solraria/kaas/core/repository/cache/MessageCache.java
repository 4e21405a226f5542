/*
 * Declares a Parcelable store of VirtualKeyEntity records, with single and bulk saves, removal,
 * replacement of old records by new ones, key lookups returned as Single and a Flowable of all
 * records.
 */
package com.solraria.kaas.core.repository.cache;

import android.os.Parcelable;

import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;

import io.reactivex.Single;
import io.reactivex.Flowable;

import java.util.List;

public interface MessageCache extends Parcelable {
    void save(VirtualKeyEntity message);

    void remove(List<VirtualKeyEntity> messages);

    Single<List<VirtualKeyEntity>> findAllByKey(String deviceId);

    Single<VirtualKeyEntity> findByKey(String messageId, boolean outgoing);

    void replace(final List<VirtualKeyEntity> newMessages, final List<VirtualKeyEntity> oldMessages);

    Flowable<List<VirtualKeyEntity>> getAll();

    void clear();

    void saveAll(List<VirtualKeyEntity> messages);
}
