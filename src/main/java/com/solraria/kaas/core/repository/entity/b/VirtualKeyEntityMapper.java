/*
 * Converts VirtualKeyPrivate objects into VirtualKeyEntity records for storage, the reverse of
 * VirtualKeyMapper. toEntities feeds each element through toEntity, skipping nulls and keeping
 * input order. Dates are unwrapped with toDate, the module type is stored as its string form, and
 * a missing slot id becomes -1. The Parcelable members carry no state, so CREATOR just builds a
 * new mapper.
 */
package com.solraria.kaas.core.repository.entity.b;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VirtualKeyEntityMapper implements Parcelable {

  @Inject
  public VirtualKeyEntityMapper() {
  }

  protected VirtualKeyEntityMapper(byte unused) {
  }

  public static final Creator<VirtualKeyEntityMapper> CREATOR = new Creator<VirtualKeyEntityMapper>() {
    @Override
    public VirtualKeyEntityMapper createFromParcel(Parcel in) {
      return new VirtualKeyEntityMapper((byte) 0);
    }

    @Override
    public VirtualKeyEntityMapper[] newArray(int size) {
      return new VirtualKeyEntityMapper[size];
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
  public List<VirtualKeyEntity> toEntities(Collection<VirtualKeyPrivate> collection) {
    List<VirtualKeyEntity> ecuMessages = new ArrayList<>();
    for (VirtualKeyPrivate message : collection) {
      VirtualKeyEntity ecuMessage = toEntity(message);
      if (ecuMessage != null) {
        ecuMessages.add(ecuMessage);
      }
    }
    return ecuMessages;
  }

  /**
   * Returns null for a null source, which toEntities then drops.
   */
  private VirtualKeyEntity toEntity(VirtualKeyPrivate target) {
    VirtualKeyEntity virtualKey = null;
    if (target != null) {
      virtualKey = new VirtualKeyEntity();
      virtualKey.setId(target.getId());
      virtualKey.setClientDeviceActionsAllowed(target.getClientDeviceActionsAllowed());
      virtualKey
          .setClientDeviceNumberOfActionsAllowed(target.getClientDeviceNumberOfActionsAllowed());
      virtualKey.setBluetoothName(target.getBluetoothName());
      virtualKey.setEcuMessageVersion(target.getEcuMessageVersion());
      virtualKey.setFlagClientDevicePublicKeyOnline(target.isFlagClientDevicePublicKeyOnline());
      virtualKey.setSerialNumber(target.getSerialNumber());
      virtualKey.setSharedDeviceId(target.getSharedDeviceId());
      // The source module type must be non-null here, since toString is called on it without the
      // check the dates get; VirtualKeyMapper parses this string back with ModuleType.fromString.
      virtualKey
          .setSharedDeviceModuleType(target.getSharedDeviceModuleType().toString());
      virtualKey.setSharedDevicePublicKey(target.getSharedDevicePublicKey());
      // Each date is copied only when present, so a missing one leaves the entity field null
      // instead of calling toDate on null.
      if (target.getValidityEndDate() != null) {
        virtualKey.setValidityEndDate(target.getValidityEndDate().toDate());
      }
      if (target.getValidityStartDate() != null) {
        virtualKey.setValidityStartDate(target.getValidityStartDate().toDate());
      }
      if (target.getIntervalEndDate() != null) {
        virtualKey.setIntervalEndDate(target.getIntervalEndDate().toDate());
      }
      if (target.getIntervalStartDate() != null) {
        virtualKey.setIntervalStartDate(target.getIntervalStartDate().toDate());
      }
      virtualKey.setSignatureMiddleware(target.getSignatureMiddleware());
      virtualKey.setVirtualKeyVersion(target.getVirtualKeyVersion());
      // A missing slot is stored as -1, so this entity field is never null; a key with no slot
      // thus comes back through VirtualKeyMapper with slot -1, not null.
      if (target.getSlotId() != null) {
        virtualKey.setSlotId(target.getSlotId());
      } else {
        virtualKey.setSlotId(-1);
      }
      virtualKey.setServiceUUID(target.getServiceUUID());
      virtualKey.setDeviceFilterKey(target.getDeviceFilterKey());
    }
    return virtualKey;
  }
}
