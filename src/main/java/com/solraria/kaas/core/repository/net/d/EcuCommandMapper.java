/*
 * Turns network command records into EcuMessage entities through two static methods. The list
 * method calls the single-item method for each element and keeps only the non-null results. The
 * class also acts as an injectable singleton and a Parcelable, so that it can be carried inside
 * RtcSyncRepository.
 */
package com.solraria.kaas.core.repository.net.d;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.entity.EcuMessage;
import com.solraria.kaas.core.repository.net.c.EcuCommandPrivate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stateless mapper from the network command form to the EcuMessage entity. Its parcel form is
 * empty.
 */
@Singleton
public class EcuCommandMapper implements Parcelable {

    @Inject
    public EcuCommandMapper() {
    }

    /**
     * Null input gives null output. Otherwise a new EcuMessage gets the id, shared device id,
     * serial number and encoded message copied one to one.
     */
    public static EcuMessage toEntity(EcuCommandPrivate privateEntity) {
        EcuMessage ec = null;

        if (privateEntity != null) {
            ec = new EcuMessage();
            ec.setId(privateEntity.getId());
            ec.setSharedDeviceId(privateEntity.getSharedDeviceId());
            ec.setSerialNumber(privateEntity.getSerialNumber());
            ec.setEncodedMessage(privateEntity.getEncodedMessage());
        }

        return ec;
    }

    /**
     * Never returns null. A null collection gives an empty list. Null elements turn into null
     * entities and are skipped, so input [a, null, b] gives a list of two entities in the order a,
     * b.
     */
    public static List<EcuMessage> toEntityList(Collection<EcuCommandPrivate> privateEntityList) {
        List<EcuMessage> entityList = new ArrayList<>();

        if (privateEntityList == null) {
            return entityList;
        }else{
            for (EcuCommandPrivate pe : privateEntityList) {
                EcuMessage ec = EcuCommandMapper.toEntity(pe);
                if (ec != null) {
                    entityList.add(ec);
                }
            }
        }
        return entityList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected EcuCommandMapper(Parcel in) {
    }

    /**
     * Rebuilds the mapper from a parcel. Since nothing is written, the parcel carries no state and
     * each result is a fresh instance.
     */
    public static final Parcelable.Creator<EcuCommandMapper> CREATOR = new Parcelable.Creator<EcuCommandMapper>() {
        @Override
        public EcuCommandMapper createFromParcel(Parcel source) {
            return new EcuCommandMapper(source);
        }

        @Override
        public EcuCommandMapper[] newArray(int size) {
            return new EcuCommandMapper[size];
        }
    };
}
