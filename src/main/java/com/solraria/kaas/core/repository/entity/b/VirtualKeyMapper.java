/*
 * Rebuilds VirtualKeyPrivate objects from stored VirtualKeyEntity records, copying the same fields
 * VirtualKeyEntityMapper writes. toVirtualKeys feeds each element through toVirtualKey, dropping
 * the null returned for a null entity and keeping input order. Module type strings are parsed with
 * ModuleType.fromString and each Date is wrapped in a Joda DateTime. The Parcelable members carry
 * no state, so CREATOR only builds a new mapper.
 */
package com.solraria.kaas.core.repository.entity.b;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;
import com.solraria.kaas.core.repository.entity.ModuleType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;

@Singleton
public class VirtualKeyMapper implements Parcelable {

  @Inject
  public VirtualKeyMapper() {
  }

  /**
   * Used by CREATOR when rebuilding from a parcel; the unused byte only makes this signature
   * differ from the injected constructor.
   */
  protected VirtualKeyMapper(byte unused) {
  }

  public static final Creator<VirtualKeyMapper> CREATOR = new Creator<VirtualKeyMapper>() {
    @Override
    public VirtualKeyMapper createFromParcel(Parcel in) {
      return new VirtualKeyMapper((byte) 0);
    }

    @Override
    public VirtualKeyMapper[] newArray(int size) {
      return new VirtualKeyMapper[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
  }

  /**
   * The collection must be non-null, since iterating null throws NullPointerException; an empty
   * collection gives an empty list.
   */
  public List<VirtualKeyPrivate> toVirtualKeys(Collection<VirtualKeyEntity> ecuMessages) {
    List<VirtualKeyPrivate> messages = new ArrayList<>();
    for (VirtualKeyEntity ecuMessage : ecuMessages) {
      VirtualKeyPrivate message = toVirtualKey(ecuMessage);
      if (message != null) {
        messages.add(message);
      }
    }
    return messages;
  }

  public VirtualKeyPrivate toVirtualKey(VirtualKeyEntity target) {
    VirtualKeyPrivate virtualKeyPrivate = null;
    if (target != null) {
      virtualKeyPrivate = new VirtualKeyPrivate();
      virtualKeyPrivate.setId(target.getId());
      virtualKeyPrivate.setClientDeviceActionsAllowed(target.getClientDeviceActionsAllowed());
      virtualKeyPrivate
          .setClientDeviceNumberOfActionsAllowed(target.getClientDeviceNumberOfActionsAllowed());
      virtualKeyPrivate.setBluetoothName(target.getBluetoothName());
      virtualKeyPrivate.setEcuMessageVersion(target.getEcuMessageVersion());
      virtualKeyPrivate.setFlagClientDevicePublicKeyOnline(target.isFlagClientDevicePublicKeyOnline());
      virtualKeyPrivate.setSerialNumber(target.getSerialNumber());
      virtualKeyPrivate.setSharedDeviceId(target.getSharedDeviceId());
      // Unknown or null text becomes UNDEFINED instead of failing; for example "rck_2" gives
      // RCK_2, while "RCK-2" matches no constant and gives UNDEFINED.
      virtualKeyPrivate
          .setSharedDeviceModuleType(
              ModuleType.fromString(target.getSharedDeviceModuleType()));
      virtualKeyPrivate.setSharedDevicePublicKey(target.getSharedDevicePublicKey());
      // A null date skips its setter, so no DateTime is built from null; a present Date keeps its
      // instant, with Joda applying the default time zone.
      if (target.getValidityEndDate() != null) {
        virtualKeyPrivate.setValidityEndDate(new DateTime(target.getValidityEndDate()));
      }
      if (target.getValidityStartDate() != null) {
        virtualKeyPrivate.setValidityStartDate(new DateTime(target.getValidityStartDate()));
      }
      if (target.getIntervalEndDate() != null) {
        virtualKeyPrivate.setIntervalEndDate(new DateTime(target.getIntervalEndDate()));
      }
      if (target.getIntervalStartDate() != null) {
        virtualKeyPrivate.setIntervalStartDate(new DateTime(target.getIntervalStartDate()));
      }
      virtualKeyPrivate.setSignatureMiddleware(target.getSignatureMiddleware());
      virtualKeyPrivate.setVirtualKeyVersion(target.getVirtualKeyVersion());
      // Copied unchanged, so the -1 that VirtualKeyEntityMapper writes for a missing slot arrives
      // here as -1, not null.
      virtualKeyPrivate.setSlotId(target.getSlotId());
      virtualKeyPrivate.setDeviceFilterKey(target.getDeviceFilterKey());
      virtualKeyPrivate.setServiceUUID(target.getServiceUUID());
    }

    return virtualKeyPrivate;
  }
}
