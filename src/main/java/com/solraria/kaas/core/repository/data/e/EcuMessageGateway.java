/*
 * Injectable singleton that holds a SharedDeviceCache and the REST API and builds VirtualKeyStore
 * objects over them. getMessageSource returns a store that reads only the cache, while
 * getMessageRepository returns one that also queries the API. Each call creates a new store, but
 * every store shares the same cache. As a Parcelable, the gateway writes the cache and then the
 * api, and reads them back in that order.
 */
package com.solraria.kaas.core.repository.data.e;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.cache.SharedDeviceCache;
import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EcuMessageGateway implements Parcelable {
  private final SharedDeviceCache cache;
  private final RestApi api;

  @Inject
  public EcuMessageGateway(SharedDeviceCache cache, RestApi api) {
    this.cache = cache;
    this.api = api;
  }

  public VirtualKeyStore getMessageSource() {
    return new CachedEcuMessageSource(this.cache);
  }

  public final VirtualKeyStore getMessageRepository() {
    return new EcuMessageRepository(this.api, this.cache);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.cache, flags);
    dest.writeParcelable(this.api, flags);
  }

  protected EcuMessageGateway(Parcel in) {
    this.cache = in.readParcelable(SharedDeviceCache.class.getClassLoader());
    this.api = in.readParcelable(RestApi.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android looks up this static CREATOR field to rebuild gateways, or arrays of them, from a
   * Parcel.
   */
  public static final Creator<EcuMessageGateway> CREATOR = new Creator<EcuMessageGateway>() {
    @Override
    public EcuMessageGateway createFromParcel(Parcel source) {
      return new EcuMessageGateway(source);
    }

    @Override
    public EcuMessageGateway[] newArray(int size) {
      return new EcuMessageGateway[size];
    }
  };
}
