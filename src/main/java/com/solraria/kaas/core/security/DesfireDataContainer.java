/*
 * Parcelable wrapper for a DESFire payload; writeToParcel stores the bytes as one length-prefixed
 * block, and CREATOR rebuilds the object through the Parcel constructor.
 */
package com.solraria.kaas.core.security;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@SuppressWarnings("WeakerAccess")
@Keep
public class DesfireDataContainer implements Parcelable {

    private final byte[] payload;

    public DesfireDataContainer(byte... payload) {
        // Varargs lets callers pass bytes inline; a passed array is kept as the same reference,
        // not copied.
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are held.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.payload);
    }

    protected DesfireDataContainer(Parcel in) {
        // Reads the block written by writeToParcel, so a null payload survives the round trip as
        // null.
        this.payload = in.createByteArray();
    }

    public static final Parcelable.Creator<DesfireDataContainer> CREATOR = new Parcelable.Creator<DesfireDataContainer>() {
        @Override
        public DesfireDataContainer createFromParcel(Parcel source) {return new DesfireDataContainer(source);}

        @Override
        public DesfireDataContainer[] newArray(int size) {return new DesfireDataContainer[size];}
    };
}
