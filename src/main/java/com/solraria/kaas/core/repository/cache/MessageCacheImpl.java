package com.solraria.kaas.core.repository.cache;

import android.os.Parcel;

import com.solraria.kaas.core.repository.RepositoryDatabaseInstance;
import com.solraria.kaas.core.repository.cache.dao.MessageDao;
import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.entity.MessageEntity;
import com.solraria.kaas.core.repository.exception.VirtualKeyNotFoundException;

import io.reactivex.Single;
import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Message cache whose writes go through upsert, so saving a message that already exists updates it
 * instead of inserting it again.
 */
@Singleton
public final class MessageCacheImpl implements MessageCache
{
    private final MessageDao messageDao;

    @Inject
    public MessageCacheImpl(RepositoryDatabase database)
    {
        this.messageDao = database.messageDao();
    }

    @Override
    public Flowable<List<MessageEntity>> getAll()
    {
        return messageDao.getAll();
    }

    @Override
    public Single<MessageEntity> findByKey(final String messageId, final boolean outgoing)
    {
        // queryOne throws VirtualKeyNotFoundException when no message matches both the id and the
        // direction.
        return Single.fromCallable(() -> queryOne(messageId, outgoing));
    }

    @Override
    public Single<List<MessageEntity>> findAllByKey(final String deviceId)
    {
        return Single.fromCallable(() -> queryAll(deviceId));
    }

    @Override
    public void save(final MessageEntity message)
    {
        upsert(message);
    }

    @Override
    public void saveAll(final List<MessageEntity> messages)
    {
        final MessageEntity[] arr = messages.toArray(new MessageEntity[messages.size()]);
        // Each message is upserted on its own, with one lookup per entry; if the list repeats a
        // message, the later copy finds the earlier one and updates it.
        for (MessageEntity message : arr)
        {
            upsert(message);
        }
    }

    @Override
    public void remove(final List<MessageEntity> messages)
    {
        final MessageEntity[] arr = messages.toArray(new MessageEntity[messages.size()]);
        messageDao.delete(arr);
    }

    @Override
    public void replace(List<MessageEntity> newMessages, List<MessageEntity> oldMessages)
    {
        messageDao.replace(newMessages, oldMessages);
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

    private MessageEntity queryOne(final String messageId, final boolean outgoing) throws Exception
    {
        MessageEntity message = messageDao.find(messageId, outgoing);
        if (message == null)
        {
            throw new VirtualKeyNotFoundException("No virtual key found");
        }
        return message;
    }

    private List<MessageEntity> queryAll(final String deviceId) throws Exception
    {
        return messageDao.findAllByKey(deviceId);
    }

    /**
     * Null and negative versions count as missing; zero is valid.
     */
    private static boolean isValidVersion(Integer version)
    {
        return version != null && version >= 0;
    }

    /**
     * Insert-or-update keyed on the message id together with the outgoing flag.
     */
    private void upsert(MessageEntity message)
    {
        MessageEntity cachedMessage =  messageDao.find(message.getMessageId(), message.isOutgoing());
        if (cachedMessage != null)
        {
            // Example: an incoming version of null or -1 with a cached 3 is stored as 3, and an
            // incoming 5 stays 5. If both are invalid, the incoming value is written unchanged.
            // The caller's entity is changed in place.
            if(!isValidVersion(message.getVersion())
                && isValidVersion(cachedMessage.getVersion()))
            {
                //Keep the cached version when the new one is missing.
                message.setVersion(cachedMessage.getVersion());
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

    /**
     * Parcelling writes no state, so createFromParcel rebuilds the cache here from
     * RepositoryDatabaseInstance.
     */
    protected MessageCacheImpl()
    {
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
