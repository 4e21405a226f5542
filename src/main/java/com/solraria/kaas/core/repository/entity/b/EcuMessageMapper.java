/*
 * Converts stored EcuMessage records into EcuMessagePrivate objects, either one at a time or over
 * a whole collection. toMessages feeds each element through toMessage and skips the null that a
 * null element produces, keeping input order. The class holds no state, so writeToParcel writes
 * nothing and CREATOR just builds a new mapper.
 */
package com.solraria.kaas.core.repository.entity.b;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.EcuMessagePrivate;
import com.solraria.kaas.core.repository.entity.EcuMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EcuMessageMapper implements Parcelable {

  @Inject
  public EcuMessageMapper() {
  }

  /**
   * Used by CREATOR when rebuilding from a parcel; the unused byte only gives it a signature
   * distinct from the injected constructor.
   */
  protected EcuMessageMapper(byte unused) {
  }

  public static final Creator<EcuMessageMapper> CREATOR = new Creator<EcuMessageMapper>() {
    @Override
    public EcuMessageMapper createFromParcel(Parcel in) {
      return new EcuMessageMapper((byte) 0);
    }

    @Override
    public EcuMessageMapper[] newArray(int size) {
      return new EcuMessageMapper[size];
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
   * The collection itself must be non-null, since iterating null throws NullPointerException; an
   * empty collection gives an empty list.
   */
  public List<EcuMessagePrivate> toMessages(Collection<EcuMessage> ecuMessages) {
    List<EcuMessagePrivate> messages = new ArrayList<>();
    for (EcuMessage ecuMessage : ecuMessages) {
      EcuMessagePrivate message = toMessage(ecuMessage);
      if (message != null) {
        messages.add(message);
      }
    }
    return messages;
  }

  /**
   * Copies four fields: id, shared device id, serial number and encoded message.
   */
  public static EcuMessagePrivate toMessage(EcuMessage target) {
    EcuMessagePrivate message = null;
    if (target != null) {
      message = new EcuMessagePrivate();
      message.setId(target.getId());
      message.setSharedDeviceId(target.getSharedDeviceId());
      message.setSerialNumber(target.getSerialNumber());
      message.setEncodedMessage(target.getEncodedMessage());
    }
    return message;
  }
}
