package com.solraria.kaas.core.repository.cache;

import android.os.Parcelable;

import com.solraria.kaas.core.repository.entity.MessageEntity;

import io.reactivex.Single;
import io.reactivex.Flowable;

import java.util.List;

public interface MessageCache extends Parcelable {
    void save(MessageEntity message);

    void remove(List<MessageEntity> messages);

    Single<List<MessageEntity>> findAllByKey(String deviceId);

    /**
     * A message is identified by its id together with the outgoing flag, and the implementation's
     * upsert keys on both.
     */
    Single<MessageEntity> findByKey(String messageId, boolean outgoing);

    void replace(final List<MessageEntity> newMessages, final List<MessageEntity> oldMessages);

    Flowable<List<MessageEntity>> getAll();

    void clear();

    void saveAll(List<MessageEntity> messages);
}
