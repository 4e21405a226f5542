/*
 * Reads ECU messages from stores supplied by an EcuMessageGateway and turns the stored EcuMessage
 * lists into EcuMessagePrivate lists with EcuMessageMapper. Each read runs in the same order: pick
 * a store, query it, swap in the store's full message list on a NetworkException, then map. The
 * gateway and the mapper are the only state. writeToParcel and the Parcel constructor carry both
 * so that a parcelled repository can be rebuilt.
 */
package com.solraria.kaas.core.repository.data;

import org.reactivestreams.Publisher;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.solraria.kaas.core.EcuMessagePrivate;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.data.e.EcuMessageGateway;
import com.solraria.kaas.core.repository.data.e.VirtualKeyStore;
import com.solraria.kaas.core.repository.entity.EcuMessage;
import com.solraria.kaas.core.repository.entity.b.EcuMessageMapper;
import com.solraria.kaas.core.repository.exception.NetworkException;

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
    private final EcuMessageGateway ecuMessageDataStoreFactory;
    private final EcuMessageMapper ecuMessageEntityDataMapper;

    /**
     * Constructs a {@link EcuMessageRepository}.
     *
     * @param ecuMessageDataStoreFactory  A factory to construct different data source
     *                                    implementations.
     * @param ecuMessageEntityDataMapper {@link EcuMessageMapper}
     */
    @Inject
    public EcuMessageDataRepository(
            EcuMessageGateway ecuMessageDataStoreFactory,
            EcuMessageMapper ecuMessageEntityDataMapper
    ) {
        this.ecuMessageDataStoreFactory = ecuMessageDataStoreFactory;
        this.ecuMessageEntityDataMapper = ecuMessageEntityDataMapper;
    }

    /**
     * Clears keys through the store from getMessageSource, which is looked up when this method
     * runs.
     */
    @Override
    public void evictAll() {
        VirtualKeyStore ecuMessageDataStore = this.ecuMessageDataStoreFactory.getMessageSource();
        ecuMessageDataStore.clearVirtualKeys();
    }

    @Override
    public Single<List<EcuMessagePrivate>> getEcuMessages(List<String> ecuIds) {
        // Single.just calls getMessageRepository when this method runs, not on subscription. An
        // exception from it is thrown to the caller and never reaches onErrorResumeNext.
        Single<VirtualKeyStore> single = Single.just(ecuMessageDataStoreFactory.getMessageRepository());

        // On a NetworkException this falls back to all messages from a fresh store, not
        // only those for ecuIds. Mapping runs after the fallback, so both paths are transformed
        // the same way.
        return single.flatMap(ecuMessageDataStore -> ecuMessageDataStore.getVirtualKeysByIds(ecuIds))
                .onErrorResumeNext(handleSingleNetworkException())
                .map(ecuMessageEntityDataMapper::toMessages);
    }

    @Override
    public Flowable<List<EcuMessagePrivate>> getEcuMessages() {
        // fromCallable delays getMessageSource until subscription, so each subscriber does its own
        // lookup. An exception from the lookup travels down the stream, and a NetworkException
        // reaches the fallback below.
        Flowable<VirtualKeyStore> flowable = Flowable.fromCallable(ecuMessageDataStoreFactory::getMessageSource);

        return flowable.flatMap(VirtualKeyStore::getAllVirtualKeys)
                .onErrorResumeNext(handleFlowableNetworkException())
                .map(ecuMessageEntityDataMapper::toMessages);
    }

    /**
     * Only the appInstanceId lookup is replaced on a NetworkException. The fallback emits all
     * messages, so subscribers can get lists that are not limited to that id. Lists emitted before
     * the error are already delivered, and the fallback's lists follow them.
     */
    @Override
    public Flowable<List<EcuMessagePrivate>> getEcuMessages(String appInstanceId) {
        Flowable<VirtualKeyStore> flowable = Flowable.fromCallable(ecuMessageDataStoreFactory::getMessageSource);

        return flowable.flatMap(ecuMessageDataStore -> ecuMessageDataStore.getVirtualKeysById(appInstanceId))
                .onErrorResumeNext(handleFlowableNetworkException())
                .map(ecuMessageEntityDataMapper::toMessages);
    }

    /**
     * Used by the Single read. On a NetworkException it keeps only the first list that
     * getAllVirtualKeys emits, and firstOrError signals NoSuchElementException if that Flowable
     * completes empty. Any other throwable is passed on unchanged.
     */
    private Function<Throwable, SingleSource<? extends List<EcuMessage>>> handleSingleNetworkException() {
        return throwable -> {
            if (throwable instanceof NetworkException) {
                return ecuMessageDataStoreFactory.getMessageSource().getAllVirtualKeys().firstOrError();
            }
            return Single.error(throwable);
        };
    }

    /**
     * Flowable counterpart: a NetworkException is replaced by the whole getAllVirtualKeys stream,
     * and every list in it is mapped downstream. Other errors are re-emitted as they are.
     */
    private Function<Throwable, Publisher<? extends List<EcuMessage>>> handleFlowableNetworkException() {
        return throwable -> {
            if (throwable instanceof NetworkException) {
                return ecuMessageDataStoreFactory.getMessageSource().getAllVirtualKeys();
            }
            return Flowable.error(throwable);
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the gateway and then the mapper. The Parcel constructor must read them back in this
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.ecuMessageDataStoreFactory, flags);
        dest.writeParcelable(this.ecuMessageEntityDataMapper, flags);
    }

    /**
     * Rebuilds the repository from a Parcel, loading each field with the class loader of its
     * declared type.
     */
    protected EcuMessageDataRepository(Parcel in) {
        this.ecuMessageDataStoreFactory = in.readParcelable(EcuMessageGateway.class.getClassLoader());
        this.ecuMessageEntityDataMapper = in.readParcelable(EcuMessageMapper.class.getClassLoader());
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
