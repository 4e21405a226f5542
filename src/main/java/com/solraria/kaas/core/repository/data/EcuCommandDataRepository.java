package com.solraria.kaas.core.repository.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.solraria.kaas.core.EcuCommandPrivate;
import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.data.e.EcuCommandCoordinator;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * {@link EcuCommandRepository} for sending {@link EcuCommandPrivate} data.
 */
@Singleton
@Keep
public class EcuCommandDataRepository implements EcuCommandRepository {

    private final EcuCommandCoordinator ecuCommandDataStoreFactory;

    /**
     * Constructs a {@link EcuCommandRepository}.
     *
     * @param ecuCommandDataStoreFactory A factory to construct different data source
     *                                   implementations.
     */
    @Inject
    public EcuCommandDataRepository(EcuCommandCoordinator ecuCommandDataStoreFactory) {
        this.ecuCommandDataStoreFactory = ecuCommandDataStoreFactory;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void evictAll() {
        // Clears the cache of whatever store the factory returns at this moment. The repository
        // holds no cached data of its own.
        this.ecuCommandDataStoreFactory.createSender().clear();
    }

    /**
     * Method override from the {@link EcuCommandRepository}
     * implementation to send ECU command data.
     *
     * @param ecuCommands The list of ECU commands to send.
     * @return {@link Single} object with the result
     */
    @Override
    public Single<Boolean> sendEcuCommands(final List<EcuCommandPrivate> ecuCommands) {
        // The store is created when this method runs, not when the returned Single is subscribed,
        // so resubscribing reuses the same store.
        return this.ecuCommandDataStoreFactory.createSender().sendCommands(ecuCommands);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the factory is written. The Parcel constructor must read back exactly this one
        // value, in the same position.
        dest.writeParcelable(this.ecuCommandDataStoreFactory, flags);
    }

    protected EcuCommandDataRepository(Parcel in) {
        // Must mirror writeToParcel. The factory class's loader lets readParcelable resolve the
        // concrete class that was written.
        this.ecuCommandDataStoreFactory = in.readParcelable(EcuCommandCoordinator.class.getClassLoader());
    }

    public static final Parcelable.Creator<EcuCommandDataRepository> CREATOR = new Parcelable.Creator<EcuCommandDataRepository>() {
        @Override
        public EcuCommandDataRepository createFromParcel(Parcel source) {
            return new EcuCommandDataRepository(source);
        }

        @Override
        public EcuCommandDataRepository[] newArray(int size) {
            return new EcuCommandDataRepository[size];
        }
    };
}
