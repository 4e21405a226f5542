package com.solraria.kaas.core.repository.mapper;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.solraria.kaas.core.EcuCommandPrivate;
import com.solraria.kaas.core.repository.entity.EcuCommand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds no state, so parceling writes nothing and unparceling simply yields a fresh, empty
 * instance.
 */
@Singleton
@Keep
public class EcuCommandPrivateDataMapper implements Parcelable {
  public static final Creator<EcuCommandPrivateDataMapper> CREATOR = new Creator<EcuCommandPrivateDataMapper>() {
    @Override
    public EcuCommandPrivateDataMapper createFromParcel(Parcel source) {
      return new EcuCommandPrivateDataMapper(source);
    }

    @Override
    public EcuCommandPrivateDataMapper[] newArray(int size) {
      return new EcuCommandPrivateDataMapper[size];
    }
  };

  @Inject
  public EcuCommandPrivateDataMapper() {
  }

  /**
   * Transform a {@link EcuCommandPrivate} into an {@link EcuCommand}.
   *
   * @param ecuCommand Object to be transformed.
   * @return EcuCommand if {@code ecuCommand} is not null, otherwise null.
   */
  public EcuCommand transform(EcuCommandPrivate ecuCommand) {
    // A null input yields null rather than an empty entity.
    EcuCommand ecuCommandEntity = null;
    if (ecuCommand != null) {
      ecuCommandEntity = new EcuCommand();
      // Only the shared device id and encoded command are carried over.
      ecuCommandEntity.setSharedDeviceId(ecuCommand.getSharedDeviceId());
      ecuCommandEntity.setEncodedCommand(ecuCommand.getEncodedCommand());
    }

    return ecuCommandEntity;
  }

  /**
   * Transform a Collection of {@link EcuCommandPrivate} into a List of {@link EcuCommand}.
   *
   * @param ecuCommandsCollection Objects to be transformed.
   * @return List of {@link EcuCommand}.
   */
  public List<EcuCommand> transform(Collection<EcuCommandPrivate> ecuCommandsCollection) {
    List<EcuCommand> ecuCommandEntityList = new ArrayList<>();
    EcuCommand ecuCommandEntity;
    // A null collection throws NullPointerException here; null elements are skipped, so the result
    // can be shorter than the input.
    for (EcuCommandPrivate ecuCommand : ecuCommandsCollection) {
      ecuCommandEntity = transform(ecuCommand);
      if (ecuCommandEntity != null) {
        ecuCommandEntityList.add(ecuCommandEntity);
      }
    }

    return ecuCommandEntityList;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes nothing; the Parcel constructor reads nothing, and both must change together if fields
   * are added.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
  }

  protected EcuCommandPrivateDataMapper(Parcel in) {
  }
}
