/*
 * Injectable singleton that holds the REST API, the device cache and the command mapper. Each
 * createSender call builds a fresh EcuCommandSenderImpl, and all of those senders share these same
 * three objects. As an Android Parcelable, it writes the three objects as parcelables and reads
 * them back through CREATOR.
 */
package com.solraria.kaas.core.repository.data.e;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.cache.DeviceCache;
import com.solraria.kaas.core.repository.mapper.EcuCommandPrivateDataMapper;
import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EcuCommandCoordinator implements Parcelable {
  private final DeviceCache cache;
  private final RestApi api;
  private final EcuCommandPrivateDataMapper mapper;

  @Inject
  public EcuCommandCoordinator(RestApi api, DeviceCache cache, EcuCommandPrivateDataMapper mapper) {
    this.api = api;
    this.cache = cache;
    this.mapper = mapper;
  }

  public final EcuCommandSender createSender() {
    return new EcuCommandSenderImpl(api, cache, mapper);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The Parcel constructor must read in this same order (api, cache, mapper), or each field
    // would receive the wrong object.
    dest.writeParcelable(this.api, flags);
    dest.writeParcelable(this.cache, flags);
    dest.writeParcelable(this.mapper, flags);
  }

  protected EcuCommandCoordinator(Parcel in) {
    this.api = in.readParcelable(RestApi.class.getClassLoader());
    this.cache = in.readParcelable(DeviceCache.class.getClassLoader());
    this.mapper = in.readParcelable(EcuCommandPrivateDataMapper.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    // Zero tells Android the parcel carries no file descriptors.
    return 0;
  }

  /**
   * Android finds this static CREATOR field by name when it rebuilds coordinators, or arrays of
   * them, from a Parcel.
   */
  public static final Creator<EcuCommandCoordinator> CREATOR = new Creator<EcuCommandCoordinator>() {
    @Override
    public EcuCommandCoordinator createFromParcel(Parcel source) {
      return new EcuCommandCoordinator(source);
    }

    @Override
    public EcuCommandCoordinator[] newArray(int size) {
      return new EcuCommandCoordinator[size];
    }
  };
}
