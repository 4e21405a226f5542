package com.solraria.kaas.core.repository.data;

import org.reactivestreams.Publisher;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.VirtualKeyRevocationResult;
import com.solraria.kaas.core.repository.data.store.VirtualKeyDataStore;
import com.solraria.kaas.core.repository.data.store.VirtualKeyDataStoreFactory;
import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;
import com.solraria.kaas.core.repository.entity.mapper.VirtualKeyEntityDataMapper;
import com.solraria.kaas.core.repository.entity.mapper.VirtualKeyPrivateDataMapper;
import com.solraria.kaas.core.repository.exception.NetworkConnectionException;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.functions.Function;

/**
 * {@link VirtualKeyRepository} for retrieving {@link VirtualKeyPrivate} data.
 */
@Singleton
@Keep
public class VirtualKeyDataRepository implements VirtualKeyRepository {

    private final VirtualKeyDataStoreFactory virtualKeyDataStoreFactory;
    private final VirtualKeyEntityDataMapper virtualKeyEntityDataMapper;
    private final VirtualKeyPrivateDataMapper virtualKeyPrivateDataMapper;

    /**
     * Constructs a {@link VirtualKeyRepository}.
     *
     * @param virtualKeyDataStoreFactory   A factory to construct different data source
     *                                     implementations.
     * @param virtualKeyEntityDataMapper   {@link VirtualKeyEntityDataMapper}
     * @param virtualKeyPrivateDataMapper  {@link VirtualKeyPrivateDataMapper}
     */
    @Inject
    public VirtualKeyDataRepository(VirtualKeyDataStoreFactory virtualKeyDataStoreFactory,
                             VirtualKeyEntityDataMapper virtualKeyEntityDataMapper,
                             VirtualKeyPrivateDataMapper virtualKeyPrivateDataMapper) {
        this.virtualKeyDataStoreFactory = virtualKeyDataStoreFactory;
        this.virtualKeyEntityDataMapper = virtualKeyEntityDataMapper;
        this.virtualKeyPrivateDataMapper = virtualKeyPrivateDataMapper;
    }

    @Override
    public Single<VirtualKeyPrivate> createVirtualKey(CreateVirtualKeyJsonRequest createVirtualKeyJsonRequest) {
        // The store is created when the method is called, not at subscription, so resubscribing
        // reuses the same store.
        final VirtualKeyDataStore virtualKeyStore = this.virtualKeyDataStoreFactory.createStore();
        
        return Single.just(virtualKeyStore)
                .flatMap(virtualKeyDataStore -> virtualKeyDataStore.createVirtualKey(createVirtualKeyJsonRequest))
                .map(virtualKeyEntityDataMapper::transform);
    }

    @Override
    public void evictAll() {
        // Only the local store's cache is cleared here. The other repositories clear the store
        // returned by createStore().
        VirtualKeyDataStore keyDataStore = this.virtualKeyDataStoreFactory.createLocalStore();
        keyDataStore.clearCache();
    }

    @Override
    public Flowable<List<VirtualKeyPrivate>> getVirtualKeys() {
        Flowable<VirtualKeyDataStore> flowable = Flowable.fromCallable(
                virtualKeyDataStoreFactory::createStore);

        // A NetworkConnectionException switches to the local store's key list. Other errors are
        // logged and rethrown.
        return flowable.flatMap(VirtualKeyDataStore::loadAllVirtualKeys)
                .onErrorResumeNext(handleFlowableNetworkConnectionException())
                .map(virtualKeyEntityDataMapper::transformList);
    }

    @Override
    public Single<List<VirtualKeyPrivate>> refreshVirtualKeys() {
        Single<VirtualKeyDataStore> single = Single.fromCallable(
                virtualKeyDataStoreFactory::createStore);

        // On a network failure, callers get the first local emission instead of an error.
        return single.flatMap(VirtualKeyDataStore::refreshVirtualKeys)
                .onErrorResumeNext(handleSingleNetworkConnectionException())
                .map(virtualKeyEntityDataMapper::transformList);
    }

    @Override
    public Flowable<List<VirtualKeyPrivate>> getLocalVirtualKeys() {
        Flowable<VirtualKeyDataStore> flowable = Flowable.fromCallable(
                virtualKeyDataStoreFactory::createLocalStore);

        // No error fallback is attached here, so store errors reach the subscriber.
        return flowable.flatMap(VirtualKeyDataStore::loadAllVirtualKeys)
                .map(virtualKeyEntityDataMapper::transformList);
    }

    @Override
    public Single<List<VirtualKeyPrivate>> getVirtualKey(String appInstanceId) {
        Single<VirtualKeyDataStore> single = Single.fromCallable(
                virtualKeyDataStoreFactory::createLocalStore);

        // Reads the local store only. Errors propagate unchanged.
        return single.flatMap(vkStore -> vkStore.loadVirtualKey(appInstanceId))
                .map(virtualKeyEntityDataMapper::transformList);
    }

    @Override
    public Single<VirtualKeyPrivate> getVirtualKey(String appInstanceId, boolean primary) {
        Single<VirtualKeyDataStore> single = Single.fromCallable(
                virtualKeyDataStoreFactory::createLocalStore);

        return single.flatMap(vkStore -> vkStore.loadVirtualKey(appInstanceId, primary))
                .map(virtualKeyEntityDataMapper::transform);
    }

    @Override
    public Single<VirtualKeyPrivate> updateVirtualKey(final UpdateVirtualKeyJsonRequest request) {
        Single<VirtualKeyDataStore> single = Single.just(
                virtualKeyDataStoreFactory.createStore());

        return single.flatMap(virtualKeyDataStore -> virtualKeyDataStore.updateVirtualKey(request))
                .map(virtualKeyEntityDataMapper::transform);
    }

    @Override
    public Single<VirtualKeyRevocationResult> revokeVirtualKey(RevokeVirtualKeyJsonRequest request) {
        Single<VirtualKeyDataStore> single = Single.just(
                virtualKeyDataStoreFactory.createStore());

        // The response content is ignored. Any successful emission maps to SUCCESSFUL, and a
        // failure arrives as an error rather than as another result value.
        return single.flatMap(virtualKeyDataStore -> virtualKeyDataStore.revokeVirtualKey(request))
                .map((RevokeVirtualKeyJsonResponse response) -> VirtualKeyRevocationResult.SUCCESSFUL);
    }

    @Override
    public Single<List<VirtualKeyPrivate>> updateVirtualKeys(List<VirtualKeyPrivate> virtualKeys) {
        // Domain objects are mapped to entities before saving. The result is mapped back from what
        // the local store returns, not from the input list.
        Single<List<VirtualKeyEntity>> single = Single.just(virtualKeys)
                .map(virtualKeyPrivateDataMapper::transformList);

        // The local store is created inside flatMap, so only after the entity mapping has
        // succeeded.
        return single.flatMap(virtualKeyEntities -> virtualKeyDataStoreFactory.createLocalStore().updateVirtualKeys(virtualKeyEntities))
                .map(virtualKeyEntityDataMapper::transformList);
    }

    /**
     * Every error is logged before it is classified, including errors that are rethrown.
     */
    private Function<Throwable, Publisher<? extends List<VirtualKeyEntity>>> handleFlowableNetworkConnectionException() {
        return throwable -> {
            Plop.w(throwable);
            if (throwable instanceof NetworkConnectionException) {
                return virtualKeyDataStoreFactory.createLocalStore().loadAllVirtualKeys();
            }
            return Flowable.error(throwable);
        };
    }

    /**
     * If the local Flowable completes empty, firstOrError signals NoSuchElementException instead
     * of returning an empty list.
     */
    private Function<Throwable, SingleSource<? extends List<VirtualKeyEntity>>> handleSingleNetworkConnectionException() {
        return throwable -> {
            Plop.w(throwable);
            if (throwable instanceof NetworkConnectionException) {
                return virtualKeyDataStoreFactory.createLocalStore().loadAllVirtualKeys().firstOrError();
            }
            return Single.error(throwable);
        };
    }

    /**
     * On a network failure this falls back to the local keys for appInstanceId only, not to the
     * full list.
     */
    private Function<Throwable, SingleSource<? extends List<VirtualKeyEntity>>> handleNetworkConnectionException(String appInstanceId) {
        return throwable -> {
            if (throwable instanceof NetworkConnectionException) {
                return virtualKeyDataStoreFactory.createLocalStore().loadVirtualKey(appInstanceId);
            }
            return Single.error(throwable);
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: the store factory, then the entity mapper,
        // then the private mapper.
        dest.writeParcelable(this.virtualKeyDataStoreFactory, flags);
        dest.writeParcelable(this.virtualKeyEntityDataMapper, flags);
        dest.writeParcelable(this.virtualKeyPrivateDataMapper, flags);
    }

    protected VirtualKeyDataRepository(Parcel in) {
        this.virtualKeyDataStoreFactory = in.readParcelable(VirtualKeyDataStoreFactory.class.getClassLoader());
        this.virtualKeyEntityDataMapper = in.readParcelable(VirtualKeyEntityDataMapper.class.getClassLoader());
        this.virtualKeyPrivateDataMapper = in.readParcelable(VirtualKeyPrivateDataMapper.class.getClassLoader());
    }

    public static final Parcelable.Creator<VirtualKeyDataRepository> CREATOR = new Parcelable.Creator<VirtualKeyDataRepository>() {
        @Override
        public VirtualKeyDataRepository createFromParcel(Parcel source) {
            return new VirtualKeyDataRepository(source);
        }

        @Override
        public VirtualKeyDataRepository[] newArray(int size) {
            return new VirtualKeyDataRepository[size];
        }
    };
}
