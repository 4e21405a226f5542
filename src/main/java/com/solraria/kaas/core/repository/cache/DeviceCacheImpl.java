/*
 * Backs DeviceCache with the EcuCommandDao taken from a RepositoryDatabase and passes each call
 * straight to that DAO. Reads go through Single.fromCallable, so the query runs on subscription,
 * while insert, delete and clear run at once on the caller's thread. The Parcelable side stores
 * nothing and rebuilds the object from the database held by RepositoryDatabaseInstance.
 */
package com.solraria.kaas.core.repository.cache;

import android.os.Parcel;

import com.solraria.kaas.core.repository.RepositoryDatabaseInstance;
import com.solraria.kaas.core.repository.cache.d.EcuCommandDao;
import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.entity.EcuCommand;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class DeviceCacheImpl implements DeviceCache
{
    /**
     * Set once in the constructor, and every cache operation goes through it.
     */
    private final EcuCommandDao dao;

    @Inject
    public DeviceCacheImpl(RepositoryDatabase database)
    {
        dao = database.ecuCommandDao();
    }

    public Single<List<EcuCommand>> getAll() {
        // Only the method reference dao::getAll is handed to Single.C, so this method itself does not
        // query the DAO.
        return Single.fromCallable(dao::getAll);
    }

    @Override
    public void insert(EcuCommand... devices) {
        dao.insert(devices);
    }

    @Override
    public void clear() {
        dao.deleteAll();
    }

    @Override
    public void delete(EcuCommand... devices) {
        dao.delete(devices);

    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written into the parcel, so the contents flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // nothing to do here
    }

    /**
     * Gets the database from RepositoryDatabaseInstance rather than injection, because the parcel
     * carries no state to restore from.
     */
    protected DeviceCacheImpl()
    {
        this(RepositoryDatabaseInstance.INSTANCE.getRepositoryDatabase());
    }

    public static final Creator<DeviceCacheImpl> CREATOR = new Creator<DeviceCacheImpl>()
    {
        @Override
        public DeviceCacheImpl createFromParcel(final Parcel source)
        {
            // The parcel is not read, since writeToParcel puts nothing in it; the new instance
            // sees the same data through the database.
            return new DeviceCacheImpl();
        }


        @Override
        public DeviceCacheImpl[] newArray(final int size)
        {
            return new DeviceCacheImpl[size];
        }
    };
}
