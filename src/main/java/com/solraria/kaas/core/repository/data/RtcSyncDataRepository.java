package com.solraria.kaas.core.repository.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.data.e.RemoteVirtualKeySourceProvider;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * {@link RtcSyncRepository} for requesting an RTC sync.
 */
@Singleton
@Keep
public class RtcSyncDataRepository implements RtcSyncRepository {

    private final RemoteVirtualKeySourceProvider rtcSyncDataStoreFactory;

    /**
     * Constructs a {@link RtcSyncRepository}.
     *
     * @param rtcSyncDataStoreFactory     A factory to construct different data source
     *                                    implementations.
     */
    @Inject
    public RtcSyncDataRepository(RemoteVirtualKeySourceProvider rtcSyncDataStoreFactory) {
        this.rtcSyncDataStoreFactory = rtcSyncDataStoreFactory;
    }

    /**
     * Method override from the {@link RtcSyncRepository} to get an RTC sync.
     *
     * @param request RTC sync data request
     * @return {@link Single} object with the response
     */
    @Override
    public Single<RtcSyncPrivate> getRtcSync(final RtcSyncJsonRequest request) {
        // A new store is created on each call. The response passes through with no network
        // fallback, unlike the ECU message and virtual key reads.
        return this.rtcSyncDataStoreFactory.remoteSource().getRtcSync(request);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the factory is parceled. The Parcel constructor reads it back as the single value.
        dest.writeParcelable(this.rtcSyncDataStoreFactory, flags);
    }

    protected RtcSyncDataRepository(Parcel in) {
        // The factory class's loader lets readParcelable resolve the concrete class that was
        // written.
        this.rtcSyncDataStoreFactory = in.readParcelable(RemoteVirtualKeySourceProvider.class.getClassLoader());
    }

    /**
     * Android finds this field by name when unparceling, so it must stay public, static, final and
     * named CREATOR.
     */
    public static final Parcelable.Creator<RtcSyncDataRepository> CREATOR = new Parcelable.Creator<RtcSyncDataRepository>() {
        @Override
        public RtcSyncDataRepository createFromParcel(Parcel source) {
            return new RtcSyncDataRepository(source);
        }

        @Override
        public RtcSyncDataRepository[] newArray(int size) {
            return new RtcSyncDataRepository[size];
        }
    };
}
