package com.solraria.kaas.core.repository.cache;

import android.os.Parcel;

import com.solraria.kaas.core.repository.RepositoryDatabaseInstance;
import com.solraria.kaas.core.repository.cache.dao.SharedDeviceDao;
import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.entity.SharedDeviceEntity;

import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Shared device cache that forwards every call to the SharedDeviceDao taken from the database
 * once, at construction.
 */
@Singleton
public final class SharedDeviceCacheImpl implements SharedDeviceCache
{
    private final SharedDeviceDao dao;

    @Inject
    public SharedDeviceCacheImpl(RepositoryDatabase database)
    {
        this.dao = database.sharedDeviceDao();
    }

    public Flowable<List<SharedDeviceEntity>> getAll()
    {
        return dao.getAll();
    }

    @Override
    public Flowable<List<SharedDeviceEntity>> findByKey(final String firmHwPartNo)
    {
        return dao.findByKey(firmHwPartNo);
    }

    @Override
    public void delete(final List<SharedDeviceEntity> permissions)
    {
        // The DAO takes an array, so the list is copied into one of matching size; an empty list
        // passes an empty array.
        final SharedDeviceEntity[] arr = permissions.toArray(new SharedDeviceEntity[permissions.size()]);
        dao.delete(arr);
    }

    public void clear()
    {
        dao.deleteAll();
    }

    @Override
    public void insert(final List<SharedDeviceEntity> permissions)
    {
        final SharedDeviceEntity[] arr = permissions.toArray(new SharedDeviceEntity[permissions.size()]);
        dao.insert(arr);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // nothing to do here
    }

    /**
     * Parcelling writes no state, so createFromParcel rebuilds the cache through this constructor
     * from RepositoryDatabaseInstance.
     */
    protected SharedDeviceCacheImpl()
    {
        this(RepositoryDatabaseInstance.INSTANCE.getRepositoryDatabase());
    }

    public static final Creator<SharedDeviceCacheImpl> CREATOR = new Creator<SharedDeviceCacheImpl>()
    {
        @Override
        public SharedDeviceCacheImpl createFromParcel(final Parcel source)
        {
            return new SharedDeviceCacheImpl();
        }


        @Override
        public SharedDeviceCacheImpl[] newArray(final int size)
        {
            return new SharedDeviceCacheImpl[size];
        }
    };
}
