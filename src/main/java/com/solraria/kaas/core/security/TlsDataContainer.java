/*
 * Parcelable wrapper for TLS payload bytes; writeToParcel stores them as one length-prefixed
 * block, and CREATOR rebuilds the object through the Parcel constructor.
 */
package com.solraria.kaas.core.security;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@SuppressWarnings("WeakerAccess")
@Keep
public class TlsDataContainer implements Parcelable {
    private final byte[] payload;

    public TlsDataContainer(byte... payload) {
        // Varargs allows inline bytes; a passed array is kept by reference, so later changes to it
        // show through getPayload.
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.payload);
    }

    protected TlsDataContainer(Parcel in) {
        // Reads the block written by writeToParcel, so a null payload comes back as null.
        this.payload = in.createByteArray();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are held.
        return 0;
    }

    public static final Parcelable.Creator<TlsDataContainer> CREATOR = new Parcelable.Creator<TlsDataContainer>() {
        @Override
        public TlsDataContainer createFromParcel(Parcel source) {return new TlsDataContainer(source);}

        @Override
        public TlsDataContainer[] newArray(int size) {return new TlsDataContainer[size];}
    };
}
