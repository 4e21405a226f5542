/*
 * Serves virtual keys by picking a store from VirtualKeySourceProvider on each call. The combined
 * source handles create, update, revoke, fetch and the main list; the local source handles
 * eviction, device lookups and saves. Stores return VirtualKeyEntity values, which
 * VirtualKeyMapper turns into VirtualKeyPrivate; VirtualKeyEntityMapper runs the other way, only
 * when keys are saved. The two list reads over the combined source log every error and fall back
 * to the local key list on a NetworkException. The provider and both mappers are the only state
 * and are parcelled in a fixed order.
 */
package com.solraria.kaas.core.repository.data;

import org.reactivestreams.Publisher;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.VirtualKeyRevocationResult;
import com.solraria.kaas.core.repository.data.e.VirtualKeyVersionApi;
import com.solraria.kaas.core.repository.data.e.VirtualKeySourceProvider;
import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;
import com.solraria.kaas.core.repository.entity.b.VirtualKeyMapper;
import com.solraria.kaas.core.repository.entity.b.VirtualKeyEntityMapper;
import com.solraria.kaas.core.repository.exception.NetworkException;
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

    /**
     * Asked again for every operation rather than cached, so each request uses whichever store the
     * provider returns at that moment.
     */
    private final VirtualKeySourceProvider virtualKeyDataStoreFactory;
    private final VirtualKeyMapper virtualKeyEntityDataMapper;
    private final VirtualKeyEntityMapper virtualKeyPrivateDataMapper;

    /**
     * Constructs a {@link VirtualKeyRepository}.
     *
     * @param virtualKeyDataStoreFactory   A factory to construct different data source
     *                                     implementations.
     * @param virtualKeyEntityDataMapper   {@link VirtualKeyMapper}
     * @param virtualKeyPrivateDataMapper  {@link VirtualKeyEntityMapper}
     */
    @Inject
    public VirtualKeyDataRepository(VirtualKeySourceProvider virtualKeyDataStoreFactory,
                             VirtualKeyMapper virtualKeyEntityDataMapper,
                             VirtualKeyEntityMapper virtualKeyPrivateDataMapper) {
        this.virtualKeyDataStoreFactory = virtualKeyDataStoreFactory;
        this.virtualKeyEntityDataMapper = virtualKeyEntityDataMapper;
        this.virtualKeyPrivateDataMapper = virtualKeyPrivateDataMapper;
    }

    /**
     * combinedSource is fetched when the method is called, not on subscription. There is no
     * fallback, so a NetworkException from createVirtualKey reaches the subscriber as an error.
     */
    @Override
    public Single<VirtualKeyPrivate> createVirtualKey(CreateVirtualKeyJsonRequest createVirtualKeyJsonRequest) {
        final VirtualKeyVersionApi virtualKeyStore = this.virtualKeyDataStoreFactory.combinedSource();
        
        return Single.just(virtualKeyStore)
                .flatMap(virtualKeyDataStore -> virtualKeyDataStore.createVirtualKey(createVirtualKeyJsonRequest))
                .map(virtualKeyEntityDataMapper::toVirtualKey);
    }

    /**
     * Clears keys through the local source only.
     */
    @Override
    public void evictAll() {
        VirtualKeyVersionApi keyDataStore = this.virtualKeyDataStoreFactory.localSource();
        keyDataStore.clearVirtualKeys();
    }

    @Override
    public Flowable<List<VirtualKeyPrivate>> getVirtualKeys() {
        // fromCallable delays the choice of the combined source until subscription, so an error
        // thrown while choosing it also passes through the handler below.
        Flowable<VirtualKeyVersionApi> flowable = Flowable.fromCallable(
                virtualKeyDataStoreFactory::combinedSource);

        // A NetworkException switches to the local store's key list. Other errors are
        // logged and rethrown.
        return flowable.flatMap(VirtualKeyVersionApi::getVirtualKeys)
                .onErrorResumeNext(handleFlowableNetworkException())
                .map(virtualKeyEntityDataMapper::toVirtualKeys);
    }

    /**
     * Calls fetchVirtualKeys on the combined source instead of getVirtualKeys. On a
     * NetworkException the Single takes the first list the local source emits, and fails with
     * NoSuchElementException if that Flowable completes empty.
     */
    @Override
    public Single<List<VirtualKeyPrivate>> refreshVirtualKeys() {
        Single<VirtualKeyVersionApi> single = Single.fromCallable(
                virtualKeyDataStoreFactory::combinedSource);

        return single.flatMap(VirtualKeyVersionApi::fetchVirtualKeys)
                .onErrorResumeNext(handleSingleNetworkException())
                .map(virtualKeyEntityDataMapper::toVirtualKeys);
    }

    /**
     * Reads the local source directly with no error handler, so any error, network or not, ends
     * the stream.
     */
    @Override
    public Flowable<List<VirtualKeyPrivate>> getLocalVirtualKeys() {
        Flowable<VirtualKeyVersionApi> flowable = Flowable.fromCallable(
                virtualKeyDataStoreFactory::localSource);

        return flowable.flatMap(VirtualKeyVersionApi::getVirtualKeys)
                .map(virtualKeyEntityDataMapper::toVirtualKeys);
    }

    /**
     * Queries the local source only and maps whatever list it returns. An error from the store
     * reaches the subscriber unchanged.
     */
    @Override
    public Single<List<VirtualKeyPrivate>> getVirtualKey(String appInstanceId) {
        Single<VirtualKeyVersionApi> single = Single.fromCallable(
                virtualKeyDataStoreFactory::localSource);

        return single.flatMap(vkStore -> vkStore.getVirtualKeysByDevice(appInstanceId))
                .map(virtualKeyEntityDataMapper::toVirtualKeys);
    }

    /**
     * Passes appInstanceId and primary straight to the local store and maps the single entity it
     * returns with toVirtualKey.
     */
    @Override
    public Single<VirtualKeyPrivate> getVirtualKey(String appInstanceId, boolean primary) {
        Single<VirtualKeyVersionApi> single = Single.fromCallable(
                virtualKeyDataStoreFactory::localSource);

        return single.flatMap(vkStore -> vkStore.getVirtualKey(appInstanceId, primary))
                .map(virtualKeyEntityDataMapper::toVirtualKey);
    }

    /**
     * As in createVirtualKey, the combined source is chosen at call time, and a failure is not
     * turned into a fallback.
     */
    @Override
    public Single<VirtualKeyPrivate> updateVirtualKey(final UpdateVirtualKeyJsonRequest request) {
        Single<VirtualKeyVersionApi> single = Single.just(
                virtualKeyDataStoreFactory.combinedSource());

        return single.flatMap(virtualKeyDataStore -> virtualKeyDataStore.updateVirtualKey(request))
                .map(virtualKeyEntityDataMapper::toVirtualKey);
    }

    /**
     * The response body is discarded: any successful revokeVirtualKey yields SUCCESSFUL. Failures
     * arrive as errors, never as a different VirtualKeyRevocationResult.
     */
    @Override
    public Single<VirtualKeyRevocationResult> revokeVirtualKey(RevokeVirtualKeyJsonRequest request) {
        Single<VirtualKeyVersionApi> single = Single.just(
                virtualKeyDataStoreFactory.combinedSource());

        return single.flatMap(virtualKeyDataStore -> virtualKeyDataStore.revokeVirtualKey(request))
                .map((RevokeVirtualKeyJsonResponse response) -> VirtualKeyRevocationResult.SUCCESSFUL);
    }

    /**
     * Round trip: toEntities turns the private keys into entities, the local source saves them,
     * and whatever saveVirtualKeys emits is mapped back. The caller therefore sees the stored
     * form, not its own input list.
     */
    @Override
    public Single<List<VirtualKeyPrivate>> updateVirtualKeys(List<VirtualKeyPrivate> virtualKeys) {
        Single<List<VirtualKeyEntity>> single = Single.just(virtualKeys)
                .map(virtualKeyPrivateDataMapper::toEntities);

        return single.flatMap(virtualKeyEntities -> virtualKeyDataStoreFactory.localSource().saveVirtualKeys(virtualKeyEntities))
                .map(virtualKeyEntityDataMapper::toVirtualKeys);
    }

    /**
     * Logs every throwable with Plop.w before checking its type. A NetworkException swaps in the
     * local source's whole getVirtualKeys stream, and lists emitted before the error stay
     * delivered.
     */
    private Function<Throwable, Publisher<? extends List<VirtualKeyEntity>>> handleFlowableNetworkException() {
        return throwable -> {
            Plop.w(throwable);
            if (throwable instanceof NetworkException) {
                return virtualKeyDataStoreFactory.localSource().getVirtualKeys();
            }
            return Flowable.error(throwable);
        };
    }

    /**
     * Single counterpart used by refreshVirtualKeys. It also logs first, then keeps only the first
     * list the local source emits.
     */
    private Function<Throwable, SingleSource<? extends List<VirtualKeyEntity>>> handleSingleNetworkException() {
        return throwable -> {
            Plop.w(throwable);
            if (throwable instanceof NetworkException) {
                return virtualKeyDataStoreFactory.localSource().getVirtualKeys().firstOrError();
            }
            return Single.error(throwable);
        };
    }

    private Function<Throwable, SingleSource<? extends List<VirtualKeyEntity>>> handleNetworkException(String appInstanceId) {
        return throwable -> {
            if (throwable instanceof NetworkException) {
                return virtualKeyDataStoreFactory.localSource().getVirtualKeysByDevice(appInstanceId);
            }
            return Single.error(throwable);
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the provider, then the entity-to-private mapper, then the private-to-entity mapper.
     * The Parcel constructor reads in the same order, so changing one without the other mixes up
     * the fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.virtualKeyDataStoreFactory, flags);
        dest.writeParcelable(this.virtualKeyEntityDataMapper, flags);
        dest.writeParcelable(this.virtualKeyPrivateDataMapper, flags);
    }

    protected VirtualKeyDataRepository(Parcel in) {
        this.virtualKeyDataStoreFactory = in.readParcelable(VirtualKeySourceProvider.class.getClassLoader());
        this.virtualKeyEntityDataMapper = in.readParcelable(VirtualKeyMapper.class.getClassLoader());
        this.virtualKeyPrivateDataMapper = in.readParcelable(VirtualKeyEntityMapper.class.getClassLoader());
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
