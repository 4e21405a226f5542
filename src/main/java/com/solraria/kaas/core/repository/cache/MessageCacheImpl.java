/*
 * Backs MessageCache with the BaseVirtualKeyDao of a RepositoryDatabase. Key lookups are deferred
 * through Single.fromCallable to private query helpers, and a missing single record becomes a
 * VirtualKeyNotFoundException error on that Single. Saves go through upsert, which picks update or
 * insert by id and online flag and keeps a cached slot id when the incoming one is absent.
 */
package com.solraria.kaas.core.repository.cache;

import android.os.Parcel;

import com.solraria.kaas.core.repository.RepositoryDatabaseInstance;
import com.solraria.kaas.core.repository.cache.d.BaseVirtualKeyDao;
import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;
import com.solraria.kaas.core.repository.exception.VirtualKeyNotFoundException;

import io.reactivex.Single;
import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class MessageCacheImpl implements MessageCache
{
    private final BaseVirtualKeyDao messageDao;

    @Inject
    public MessageCacheImpl(RepositoryDatabase database)
    {
        this.messageDao = database.virtualKeyDao();
    }

    @Override
    public Flowable<List<VirtualKeyEntity>> getAll()
    {
        return messageDao.getAll();
    }

    @Override
    public Single<VirtualKeyEntity> findByKey(final String messageId, final boolean outgoing)
    {
        // The query runs on each subscription, not when this method is called, and it matches on
        // both the id and the online flag.
        return Single.fromCallable(() -> queryOne(messageId, outgoing));
    }

    @Override
    public Single<List<VirtualKeyEntity>> findAllByKey(final String deviceId)
    {
        return Single.fromCallable(() -> queryAll(deviceId));
    }

    @Override
    public void save(final VirtualKeyEntity message)
    {
        upsert(message);
    }

    @Override
    public void saveAll(final List<VirtualKeyEntity> messages)
    {
        // Each record is upserted one at a time, costing a lookup plus an insert or update apiece;
        // this method opens no transaction, so a failure midway leaves earlier records saved.
        final VirtualKeyEntity[] arr = messages.toArray(new VirtualKeyEntity[messages.size()]);
        for (VirtualKeyEntity message : arr)
        {
            upsert(message);
        }
    }

    @Override
    public void remove(final List<VirtualKeyEntity> messages)
    {
        final VirtualKeyEntity[] arr = messages.toArray(new VirtualKeyEntity[messages.size()]);
        messageDao.delete(arr);
    }

    @Override
    public void replace(List<VirtualKeyEntity> newMessages, List<VirtualKeyEntity> oldMessages)
    {
        messageDao.syncKeys(newMessages, oldMessages);
    }

    @Override
    public void clear()
    {
        messageDao.deleteAll();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    private VirtualKeyEntity queryOne(final String messageId, final boolean outgoing) throws Exception
    {
        VirtualKeyEntity message = messageDao.getByIdAndOnlineFlag(messageId, outgoing);
        // The thrown exception reaches subscribers as onError, because fromCallable turns it into
        // an error signal.
        if (message == null)
        {
            throw new VirtualKeyNotFoundException("No virtual key found");
        }
        return message;
    }

    private List<VirtualKeyEntity> queryAll(final String deviceId) throws Exception
    {
        return messageDao.getById(deviceId);
    }

    /**
     * Null or negative counts as missing: -1 fails, 0 passes.
     */
    private static boolean isValidVersion(Integer version)
    {
        return version != null && version >= 0;
    }

    /**
     * Insert-or-update keyed on the key id together with the online flag; the version kept here is
     * the key's slot id.
     */
    private void upsert(VirtualKeyEntity message)
    {
        VirtualKeyEntity cachedMessage =  messageDao.getByIdAndOnlineFlag(message.getId(), message.isFlagClientDevicePublicKeyOnline());
        if (cachedMessage != null)
        {
            // The incoming object is changed in place before the update. Example: incoming slot id
            // null with cached slot id 3 is updated with 3; incoming 5 with cached 3 keeps 5.
            if(!isValidVersion(message.getSlotId())
                && isValidVersion(cachedMessage.getSlotId()))
            {
                //Keep the cached version when the new one is missing.
                message.setSlotId(cachedMessage.getSlotId());
            }
            messageDao.update(message);
            return;
        }

        messageDao.insert(message);
    }


    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // nothing to do here
    }

    protected MessageCacheImpl()
    {
        // Gets the database from RepositoryDatabaseInstance because the parcel carries no state to
        // restore from.
        this(RepositoryDatabaseInstance.INSTANCE.getRepositoryDatabase());
    }

    public static final Creator<MessageCacheImpl> CREATOR = new Creator<MessageCacheImpl>()
    {
        @Override
        public MessageCacheImpl createFromParcel(Parcel source)
        {
            return new MessageCacheImpl();
        }


        @Override
        public MessageCacheImpl[] newArray(final int size)
        {
            return new MessageCacheImpl[size];
        }
    };
}
