/*
 * Turns the RTC sync network response into an RtcSyncPrivate. The message JSON inside the response
 * becomes an EcuMessage through EcuCommandMapper, and then an EcuMessagePrivate through
 * EcuMessageMapper. The two injected mappers are kept as fields and written to and read from a
 * parcel, so the repository can cross Android parcel boundaries.
 */
package com.solraria.kaas.core.repository.net.d;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.EcuMessagePrivate;
import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.repository.entity.EcuMessage;
import com.solraria.kaas.core.repository.entity.b.EcuMessageMapper;
import com.solraria.kaas.core.repository.net.response.GetRtcSyncJsonResponse;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RtcSyncRepository implements Parcelable {

    private final EcuCommandMapper ecuCommandMapper;
    private final EcuMessageMapper ecuMessageMapper;

    @Inject
    public RtcSyncRepository(EcuCommandMapper mapper, EcuMessageMapper entity) {
        this.ecuCommandMapper = mapper;
        this.ecuMessageMapper = entity;
    }

    /**
     * A null response gives null. Otherwise the embedded message JSON goes through both static
     * mappers in order, and the result is wrapped in a new RtcSyncPrivate.
     */
    public RtcSyncPrivate toRtcSync(GetRtcSyncJsonResponse response) {
        RtcSyncPrivate rs= null;
        if( response != null ){
            EcuMessage from = EcuCommandMapper.toEntity(response.getEcuMessageJson());
            EcuMessagePrivate toRtc = EcuMessageMapper.toMessage(from);
            rs =  new RtcSyncPrivate(toRtc);
        }
        return rs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The command mapper is written first and the message mapper second. The parcel constructor
     * reads them back in that same order, so the two orders must stay in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.ecuCommandMapper, flags);
        dest.writeParcelable(this.ecuMessageMapper, flags);
    }

    /**
     * Reads back the two mappers in the order they were written, each using its own class's
     * loader.
     */
    protected RtcSyncRepository(Parcel in) {
        this.ecuCommandMapper = in.readParcelable(EcuCommandMapper.class.getClassLoader());
        this.ecuMessageMapper = in.readParcelable(EcuMessageMapper.class.getClassLoader());
    }

    public static final Parcelable.Creator<RtcSyncRepository> CREATOR = new Parcelable.Creator<RtcSyncRepository>() {
        @Override
        public RtcSyncRepository createFromParcel(Parcel source) {
            return new RtcSyncRepository(source);
        }

        @Override
        public RtcSyncRepository[] newArray(int size) {
            return new RtcSyncRepository[size];
        }
    };
}
