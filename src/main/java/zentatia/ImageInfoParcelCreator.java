/*
 * Rebuilds an ImageInfoParcel from a SafeParcel-format parcel. It validates the object header to
 * get the end position, then reads field headers in a loop up to that position, storing each known
 * id from 1 to 15 in a local and skipping any others. Absent fields keep their defaults of 0 or
 * null. ensureAtEnd then checks that reading stopped exactly at the object's end, and the values
 * go to the constructor in id order.
 */
package zentatia;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class ImageInfoParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the end position of this object's data, which bounds the
        // loop below.
        int parcelableSize = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        // Defaults for fields the parcel may omit are 0 for ints and null for everything else. For
        // example, a parcel without id 2 leaves scope null, which becomes the text argument.
        int parcelId = 0;
        int hashCode = 0;
        String scope = null;
        String moduleId = null;
        byte[] classDefinition = null;
        Point[] callbacks = null;
        SizeInfo zones = null;
        LandmarkInfo layouts = null;
        BoundsInfo results = null;
        DetectorInfo menus = null;
        ZoneInfo splits = null;
        LabelInfo ratios = null;
        ColorInfo supports = null;
        ShapeInfo presets = null;
        ContourInfo deanon = null;
        // Fields may arrive in any order. Each iteration reads one header holding both the field
        // id and its size.
        while (parcel.dataPosition() < parcelableSize) {
            int fieldId = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(parcel);
            // getFieldId extracts the id from the header. The full header is passed to each read
            // call so that call knows the field's length.
            switch (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(fieldId)) {
                case 1:
                    parcelId = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, fieldId);
                    break;
                case 2:
                    scope = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, fieldId);
                    break;
                case 3:
                    moduleId = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, fieldId);
                    break;
                case 4:
                    classDefinition = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createByteArray(parcel, fieldId);
                    break;
                case 5:
                    callbacks = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createTypedArray(parcel, fieldId, Point.CREATOR);
                    break;
                case 6:
                    // Id 6 is stored in hashCode, which the constructor receives as the rotation.
                    hashCode = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, fieldId);
                    break;
                case 7:
                    // Each nested object is decoded with its own class's CREATOR.
                    zones = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, fieldId, SizeInfo.CREATOR);
                    break;
                case 8:
                    layouts = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, fieldId, LandmarkInfo.CREATOR);
                    break;
                case 9:
                    results = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, fieldId, BoundsInfo.CREATOR);
                    break;
                case 10:
                    menus = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, fieldId, DetectorInfo.CREATOR);
                    break;
                case 11:
                    splits = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, fieldId, ZoneInfo.CREATOR);
                    break;
                case 12:
                    ratios = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, fieldId, LabelInfo.CREATOR);
                    break;
                case 13:
                    supports = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, fieldId, ColorInfo.CREATOR);
                    break;
                case 14:
                    presets = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, fieldId, ShapeInfo.CREATOR);
                    break;
                case 15:
                    deanon = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, fieldId, ContourInfo.CREATOR);
                    break;
                // Ids other than 1 to 15 are passed to SafeParcelReader.skipUnknownField instead of being stored.
                default:
                    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, fieldId);
                    break;
            }
        }
        // Throws if reading stopped anywhere other than the end position, for example when a
        // field's length ran past the object.
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, parcelableSize);
        // Arguments are in field-id order from 1 to 15, matching the constructor's parameters.
        return new ImageInfoParcel(parcelId, scope, moduleId, classDefinition, callbacks, hashCode, zones, layouts, results, menus, splits, ratios, supports, presets, deanon);
    }

    @Override
    public final Object[] newArray(int size) {
        // A typed array, so callers can treat it as ImageInfoParcel[]; every slot starts as null.
        return new ImageInfoParcel[size];
    }
}
