/*
 * Parcelable holding a name, a label and an index. It is written with SafeParcelWriter as one
 * object header containing fields 1, 2 and 3 in that order, and is read back by the
 * DetectorInfoCreator assigned to CREATOR.
 */
package zentatia;

import android.os.Parcel;
import android.os.Parcelable;

public final class DetectorInfo extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {

    private final String name;
    private final String label;
    private final int index;

    public DetectorInfo(String name, String label, int index) {
        this.name = name;
        this.label = label;
        this.index = index;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The offset returned by beginObjectHeader must be passed to finishObjectHeader so the
        // header's length can be filled in after the fields are written.
        int beginning = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(dest);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(dest, 1, name, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(dest, 2, label, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(dest, 3, index);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(dest, beginning);
    }

    public static final Parcelable.Creator<DetectorInfo> CREATOR = new DetectorInfoCreator();
}
