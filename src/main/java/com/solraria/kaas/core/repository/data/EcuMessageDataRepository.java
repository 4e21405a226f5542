package com.solraria.kaas.core.repository.data;

import org.reactivestreams.Publisher;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.solraria.kaas.core.EcuMessagePrivate;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.data.store.EcuMessageDataStoreFactory;
import com.solraria.kaas.core.repository.data.store.EcuMessageDataStore;
import com.solraria.kaas.core.repository.entity.EcuMessageEntity;
import com.solraria.kaas.core.repository.entity.mapper.EcuMessageEntityDataMapper;
import com.solraria.kaas.core.repository.exception.NetworkConnectionException;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.functions.Function;

/**
 * {@link EcuMessageRepository} for retrieving {@link EcuMessagePrivate} data.
 */
@Singleton
@Keep
public class EcuMessageDataRepository implements EcuMessageRepository {
    private final EcuMessageDataStoreFactory ecuMessageDataStoreFactory;
    private final EcuMessageEntityDataMapper ecuMessageEntityDataMapper;

    /**
     * Constructs a {@link EcuMessageRepository}.
     *
     * @param ecuMessageDataStoreFactory  A factory to construct different data source
     *                                    implementations.
     * @param ecuMessageEntityDataMapper {@link EcuMessageEntityDataMapper}
     */
    @Inject
    public EcuMessageDataRepository(
            EcuMessageDataStoreFactory ecuMessageDataStoreFactory,
            EcuMessageEntityDataMapper ecuMessageEntityDataMapper
    ) {
        this.ecuMessageDataStoreFactory = ecuMessageDataStoreFactory;
        this.ecuMessageEntityDataMapper = ecuMessageEntityDataMapper;
    }

    @Override
    public void evictAll() {
        EcuMessageDataStore ecuMessageDataStore = this.ecuMessageDataStoreFactory.createStore();
        ecuMessageDataStore.clearCache();
    }

    @Override
    public Single<List<EcuMessagePrivate>> getEcuMessages(List<String> ecuIds) {
        // createStoreForSingle() runs when this method is called. The Flowable variants instead
        // defer createStore() to each subscription through fromCallable.
        Single<EcuMessageDataStore> single = Single.just(ecuMessageDataStoreFactory.createStoreForSingle());

        // On a NetworkConnectionException this falls back to all messages from a fresh store, not
        // only those for ecuIds. Mapping runs after the fallback, so both paths are transformed
        // the same way.
        return single.flatMap(ecuMessageDataStore -> ecuMessageDataStore.loadEcuMessages(ecuIds))
                .onErrorResumeNext(handleSingleNetworkConnectionException())
                .map(ecuMessageEntityDataMapper::transformList);
    }

    @Override
    public Flowable<List<EcuMessagePrivate>> getEcuMessages() {
        // fromCallable defers store creation until subscription, so each subscriber gets a store
        // chosen at that time.
        Flowable<EcuMessageDataStore> flowable = Flowable.fromCallable(ecuMessageDataStoreFactory::createStore);

        return flowable.flatMap(EcuMessageDataStore::loadAllEcuMessages)
                .onErrorResumeNext(handleFlowableNetworkConnectionException())
                .map(ecuMessageEntityDataMapper::transformList);
    }

    @Override
    public Flowable<List<EcuMessagePrivate>> getEcuMessages(String appInstanceId) {
        Flowable<EcuMessageDataStore> flowable = Flowable.fromCallable(ecuMessageDataStoreFactory::createStore);

        // If the network fails, the fallback returns all messages, not only those for
        // appInstanceId.
        return flowable.flatMap(ecuMessageDataStore -> ecuMessageDataStore.loadEcuMessagesByDevice(appInstanceId))
                .onErrorResumeNext(handleFlowableNetworkConnectionException())
                .map(ecuMessageEntityDataMapper::transformList);
    }

    /**
     * Turns a network failure into the first emission of loadAllEcuMessages(). If that Flowable
     * completes empty, firstOrError signals NoSuchElementException. Any other error passes through
     * unchanged.
     */
    private Function<Throwable, SingleSource<? extends List<EcuMessageEntity>>> handleSingleNetworkConnectionException() {
        return throwable -> {
            if (throwable instanceof NetworkConnectionException) {
                return ecuMessageDataStoreFactory.createStore().loadAllEcuMessages().firstOrError();
            }
            return Single.error(throwable);
        };
    }

    /**
     * Same rule as the Single variant, but the fallback Flowable is used in full rather than cut
     * to its first item.
     */
    private Function<Throwable, Publisher<? extends List<EcuMessageEntity>>> handleFlowableNetworkConnectionException() {
        return throwable -> {
            if (throwable instanceof NetworkConnectionException) {
                return ecuMessageDataStoreFactory.createStore().loadAllEcuMessages();
            }
            return Flowable.error(throwable);
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: the store factory first, then the mapper.
        dest.writeParcelable(this.ecuMessageDataStoreFactory, flags);
        dest.writeParcelable(this.ecuMessageEntityDataMapper, flags);
    }

    protected EcuMessageDataRepository(Parcel in) {
        this.ecuMessageDataStoreFactory = in.readParcelable(EcuMessageDataStoreFactory.class.getClassLoader());
        this.ecuMessageEntityDataMapper = in.readParcelable(EcuMessageEntityDataMapper.class.getClassLoader());
    }

    public static final Parcelable.Creator<EcuMessageDataRepository> CREATOR = new Parcelable.Creator<EcuMessageDataRepository>() {
        @Override
        public EcuMessageDataRepository createFromParcel(Parcel source) {
            return new EcuMessageDataRepository(source);
        }

        @Override
        public EcuMessageDataRepository[] newArray(int size) {
            return new EcuMessageDataRepository[size];
        }
    };
}
