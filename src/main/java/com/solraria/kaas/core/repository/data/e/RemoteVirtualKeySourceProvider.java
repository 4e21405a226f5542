/*
 * Injected as a singleton holding the REST API, from which it builds a fresh
 * RtcSyncRemoteDataSource on each remoteSource call. It also implements Parcelable by writing the
 * API as a nested parcelable and reading it back through CREATOR.
 */
package com.solraria.kaas.core.repository.data.e;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton public class RemoteVirtualKeySourceProvider implements Parcelable {
    private final RestApi restApi;

    @Inject public RemoteVirtualKeySourceProvider(RestApi restApi) {
        this.restApi = restApi;
    }

    public final RtcSyncRemoteDataSource remoteSource() {
        // A new data source is built per call, and all of them share this provider's one RestApi.
        return new RtcSyncRemoteDataSource(restApi);
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.restApi, flags);
    }

    protected RemoteVirtualKeySourceProvider(Parcel in) {
        // Must read exactly the one value writeToParcel writes, using RestApi's class loader to
        // rebuild it.
        this.restApi = in.readParcelable(RestApi.class.getClassLoader());
    }

    public static final Creator<RemoteVirtualKeySourceProvider> CREATOR = new Creator<RemoteVirtualKeySourceProvider>() {
        @Override public RemoteVirtualKeySourceProvider createFromParcel(Parcel source) {
            return new RemoteVirtualKeySourceProvider(source);
        }

        @Override public RemoteVirtualKeySourceProvider[] newArray(int size) {
            return new RemoteVirtualKeySourceProvider[size];
        }
    };
}
