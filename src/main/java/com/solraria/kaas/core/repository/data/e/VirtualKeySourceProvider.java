/*
 * Injected singleton that hands out virtual-key sources built over the same cache and REST API.
 * localSource gives a cache-only source and combinedSource one that also calls the server; each
 * call makes a new source object, but they all share the injected cache. It is Parcelable and
 * writes both dependencies in a fixed order.
 */
package com.solraria.kaas.core.repository.data.e;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.cache.MessageCache;
import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VirtualKeySourceProvider implements Parcelable {

    private final MessageCache cache;
    private final RestApi restApi;

    @Inject public VirtualKeySourceProvider(MessageCache cache, RestApi restApi) {
        this.cache = cache;
        this.restApi = restApi;
    }

    public VirtualKeyVersionApi localSource() {
        return new LocalVirtualKeySource(cache);
    }

    public VirtualKeyVersionApi combinedSource() {
        return new CombinedVirtualKeySource(restApi, cache);
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // cache is written before restApi; the Parcel constructor must read them back in this same
        // order.
        dest.writeParcelable(this.cache, flags);
        dest.writeParcelable(this.restApi, flags);
    }

    protected VirtualKeySourceProvider(Parcel in) {
        // Reads cache then restApi, matching writeToParcel; swapping either side would hand each
        // field the other's data.
        this.cache = in.readParcelable(MessageCache.class.getClassLoader());
        this.restApi = in.readParcelable(RestApi.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild the provider from a Parcel; newArray
     * supplies typed arrays of the requested size.
     */
    public static final Creator<VirtualKeySourceProvider> CREATOR = new Creator<VirtualKeySourceProvider>() {
        @Override public VirtualKeySourceProvider createFromParcel(Parcel source) {
            return new VirtualKeySourceProvider(source);
        }

        @Override public VirtualKeySourceProvider[] newArray(int size) {
            return new VirtualKeySourceProvider[size];
        }
    };
}
