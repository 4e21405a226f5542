/*
 * Wraps a byte array so it can cross process or component boundaries in an Android Parcel:
 * writeToParcel writes it as one length-prefixed block, and CREATOR reads it back.
 */
package com.solraria.kaas.core.security;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@SuppressWarnings("WeakerAccess")
@Keep
public class CipheredDataContainer implements Parcelable {

    private final byte[] data;

    public CipheredDataContainer(byte[] data) {
        // Keeps the caller's array reference without copying it, so later changes to that array
        // show through getData.
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the container holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.data);
    }

    protected CipheredDataContainer(Parcel in) {
        // createByteArray reads back exactly the block that writeToParcel wrote, so a null array
        // comes back as null.
        this.data = in.createByteArray();
    }

    public static final Parcelable.Creator<CipheredDataContainer> CREATOR = new Parcelable.Creator<CipheredDataContainer>() {
        @Override
        public CipheredDataContainer createFromParcel(Parcel source) {return new CipheredDataContainer(source);}

        @Override
        public CipheredDataContainer[] newArray(int size) {return new CipheredDataContainer[size];}
    };
}
