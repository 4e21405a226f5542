/*
 * Request carrying the bytes for one DESFire write; it is built only through build or a Parcel,
 * parcels as a single byte block, and is compared by payload content rather than by identity.
 */
package com.solraria.kaas.core.security;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.Arrays;

@SuppressWarnings({"unused", "WeakerAccess"})
@Keep
public class DesfireWriteDataRequest implements Parcelable {

    private final byte[] payload;

    // Private, so outside code must go through build; the array is stored as given, without a
    // copy.
    private DesfireWriteDataRequest(byte... payload) {
        this.payload = payload;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // getClass instead of instanceof means a subclass instance never equals a plain request.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DesfireWriteDataRequest that = (DesfireWriteDataRequest) object;
        // Compares contents, so two requests built from {1,2} are equal even with separate arrays,
        // and two null payloads are also equal.
        return Arrays.equals(this.payload, that.payload);
    }

    public byte[] getPayload() {
        return payload;
    }

    @Override
    public int hashCode() { return Arrays.hashCode(payload); }

    public static DesfireWriteDataRequest build(byte... payload) {
        // Static factory that forwards the varargs array to the private constructor unchanged.
        return new DesfireWriteDataRequest(payload);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.payload);
    }

    protected DesfireWriteDataRequest(Parcel in) {
        // Mirrors writeToParcel, so a null payload comes back as null.
        this.payload = in.createByteArray();
    }

    public static final Parcelable.Creator<DesfireWriteDataRequest> CREATOR = new Parcelable.Creator<DesfireWriteDataRequest>() {
        @Override
        public DesfireWriteDataRequest createFromParcel(Parcel source) {return new DesfireWriteDataRequest(source);}

        @Override
        public DesfireWriteDataRequest[] newArray(int size) {return new DesfireWriteDataRequest[size];}
    };
}
