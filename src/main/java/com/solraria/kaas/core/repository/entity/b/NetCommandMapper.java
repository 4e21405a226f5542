/*
 * Turns repository EcuCommand objects into the net-layer EcuCommand, which has the same simple
 * name and so is always written with its full package. Only the static toNetCommands does any
 * work. The instance, its injected constructor and its Parcelable members carry no state:
 * writeToParcel writes nothing and CREATOR only builds a fresh mapper. Callers can reach the
 * conversion without an injected instance, since it needs none.
 */
package com.solraria.kaas.core.repository.entity.b;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.entity.EcuCommand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NetCommandMapper implements Parcelable {

    @Inject
    public NetCommandMapper() {
    }

    /**
     * Used by CREATOR when rebuilding from a parcel; the unused byte only makes this signature
     * differ from the injected constructor.
     */
    protected NetCommandMapper(byte unused) {
    }

    public static final Creator<NetCommandMapper> CREATOR = new Creator<NetCommandMapper>() {
        @Override
        public NetCommandMapper createFromParcel(Parcel in) {
            return new NetCommandMapper((byte) 0);
        }

        @Override
        public NetCommandMapper[] newArray(int size) {
            return new NetCommandMapper[size];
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
     * Builds one net EcuCommand per non-null element, copying the encoded command and shared
     * device id. Input order is kept, and the collection itself must be non-null.
     */
    public static List<com.solraria.kaas.core.repository.net.c.EcuCommand> toNetCommands(
            Collection<EcuCommand> sharedDeviceInfoList) {

        List<com.solraria.kaas.core.repository.net.c.EcuCommand> encodedCommandList = new ArrayList<>();

        for (EcuCommand sharedDeviceInfo : sharedDeviceInfoList) {
            // A null element yields a null command here, so neither getter is ever called on null.
            com.solraria.kaas.core.repository.net.c.EcuCommand encodedCommand = sharedDeviceInfo != null ? new com.solraria.kaas.core.repository.net.c.EcuCommand() : null;

            if (encodedCommand != null) {
                encodedCommand.setEncodedCommand(sharedDeviceInfo.getEncodedCommand());
                encodedCommand.setSharedDeviceId(sharedDeviceInfo.getSharedDeviceId());
            }

            // Keeps null elements out of the result, so the returned list can be shorter than the
            // input; for three elements with one null, two commands come back.
            if (encodedCommand != null) {
                encodedCommandList.add(encodedCommand);
            }
        }

        return encodedCommandList;
    }
}
