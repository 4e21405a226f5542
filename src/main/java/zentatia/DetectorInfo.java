package zentatia;

import android.os.Parcel;
import android.os.Parcelable;

public final class DetectorInfo extends y4.a_2 {

    private final String name;
    private final String label;
    private final int index;

    public DetectorInfo(String name, String label, int index) {
        this.name = name;
        this.label = label;
        this.index = index;
    }

    /**
     * Field ids 1 to 3 must match the ids DetectorInfoCreator reads back.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int beginning = y4.c_2.a(dest);
        y4.c_2.u(dest, 1, name, false);
        y4.c_2.u(dest, 2, label, false);
        y4.c_2.n(dest, 3, index);
        y4.c_2.b(dest, beginning);
    }

    public static final Parcelable.Creator<DetectorInfo> CREATOR = new DetectorInfoCreator();
}
