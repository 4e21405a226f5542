/*
 * Immutable Parcelable bundling an image result: an id, two strings, a byte array, an array of
 * Points, a rotation and nine nested Parcelable info objects. writeToParcel stores each value in
 * SafeParcel format under a fixed field id from 1 to 15. ImageInfoParcelCreator reads those same
 * ids back and passes them to the constructor in the same argument order. Only id, rotation and
 * description have getters.
 */
package zentatia;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class ImageInfoParcel extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    /**
     * Used by the platform to rebuild instances; it must decode the same field ids that
     * writeToParcel writes.
     */
    public static final Parcelable.Creator<ImageInfoParcel> CREATOR =
            new ImageInfoParcelCreator();

    private final int id;

    private final String text;
    private final String description;
    /**
     * The array reference is stored as given, so later changes made by the caller to that array
     * show up here.
     */
    private final byte[] data;
    private final Point[] points;
    private final int rotation;
    private final SizeInfo sizeInfo;
    private final LandmarkInfo landmarkInfo;
    private final BoundsInfo boundsInfo;
    private final DetectorInfo detectorInfo;
    private final ZoneInfo zoneInfo;
    private final LabelInfo labelInfo;
    private final ColorInfo colorInfo;
    private final ShapeInfo shapeInfo;
    private final ContourInfo contourInfo;

    /**
     * Argument order matches field ids 1 through 15, and the creator relies on this when it passes
     * decoded values positionally.
     */
    public ImageInfoParcel(int id, String text, String description, byte[] data, Point[] points, int rotation, SizeInfo sizeInfo, LandmarkInfo landmarkInfo, BoundsInfo boundsInfo,
                           DetectorInfo detectorInfo, ZoneInfo zoneInfo, LabelInfo labelInfo, ColorInfo colorInfo, ShapeInfo shapeInfo, ContourInfo contourInfo) {
        this.id = id;
        this.text = text;
        this.description = description;
        this.data = data;
        this.points = points;
        this.rotation = rotation;
        this.sizeInfo = sizeInfo;
        this.landmarkInfo = landmarkInfo;
        this.boundsInfo = boundsInfo;
        this.detectorInfo = detectorInfo;
        this.zoneInfo = zoneInfo;
        this.labelInfo = labelInfo;
        this.colorInfo = colorInfo;
        this.shapeInfo = shapeInfo;
        this.contourInfo = contourInfo;
    }

    public final int getId() {
        return id;
    }

    public final int getRotation() {
        return rotation;
    }

    public final String getDescription() {
        return description;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Field ids are the wire contract shared with the creator. Changing or reusing an id
        // breaks reading, and a new field needs a new id added on both sides.
        int beginning = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(dest);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(dest, 1, id);
        // The false argument means a null value is skipped rather than written as an explicit
        // null, so a null string leaves its id absent and the reader keeps its null default.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(dest, 2, text, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(dest, 3, description, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeByteArray(dest, 4, data, false);
        // Points are written as a typed array, with the caller's flags passed through.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeTypedArray(dest, 5, points, flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(dest, 6, rotation);
        // Each nested info object goes in as a Parcelable under its own id, with the flags passed
        // through; as with the strings, a null one is omitted.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(dest, 7, sizeInfo, flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(dest, 8, landmarkInfo, flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(dest, 9, boundsInfo, flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(dest, 10, detectorInfo, flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(dest, 11, zoneInfo, flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(dest, 12, labelInfo, flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(dest, 13, colorInfo, flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(dest, 14, shapeInfo, flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(dest, 15, contourInfo, flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(dest, beginning);
    }
}
