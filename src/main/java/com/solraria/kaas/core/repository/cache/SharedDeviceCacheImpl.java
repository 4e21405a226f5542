/*
 * Backs SharedDeviceCache with the EcuMessageDao of a RepositoryDatabase. Reads hand back the
 * DAO's Flowables unchanged. List-based writes are copied into arrays for the DAO's array methods
 * and run at once on the caller's thread. The Parcelable side stores nothing and rebuilds the
 * object from the database held by RepositoryDatabaseInstance.
 */
package com.solraria.kaas.core.repository.cache;

import android.os.Parcel;

import com.solraria.kaas.core.repository.RepositoryDatabaseInstance;
import com.solraria.kaas.core.repository.cache.d.EcuMessageDao;
import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.entity.EcuMessage;

import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SharedDeviceCacheImpl implements SharedDeviceCache
{
    private final EcuMessageDao dao;

    @Inject
    public SharedDeviceCacheImpl(RepositoryDatabase database)
    {
        this.dao = database.ecuMessageDao();
    }

    public Flowable<List<EcuMessage>> getAll()
    {
        return dao.getAll();
    }

    @Override
    public Flowable<List<EcuMessage>> findByKey(final String firmHwPartNo)
    {
        // The key given to findByKey is used by the DAO as the shared device id to query on.
        return dao.getBySharedDeviceId(firmHwPartNo);
    }

    @Override
    public void delete(final List<EcuMessage> permissions)
    {
        // toArray fills the presized array; an empty list yields an empty array that is still
        // passed to the DAO.
        final EcuMessage[] arr = permissions.toArray(new EcuMessage[permissions.size()]);
        dao.delete(arr);
    }

    public void clear()
    {
        dao.deleteAll();
    }

    @Override
    public void insert(final List<EcuMessage> permissions)
    {
        // Same array conversion as delete, so the DAO receives every list element in list order.
        final EcuMessage[] arr = permissions.toArray(new EcuMessage[permissions.size()]);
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

    protected SharedDeviceCacheImpl()
    {
        // Gets the database from RepositoryDatabaseInstance because the parcel carries no state to
        // restore from.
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
