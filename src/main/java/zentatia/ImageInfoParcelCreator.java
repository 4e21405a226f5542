package zentatia;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class ImageInfoParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The value from the header is used as the end position for the field loop.
        int parcelableSize = y4.b_2.C(parcel);
        // Any field that is absent from the parcel keeps its default of 0 or null.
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
        // Fields can arrive in any order because each one is dispatched by its id.
        while (parcel.dataPosition() < parcelableSize) {
            int fieldId = y4.b_2.t(parcel);
            // The local names do not match ImageInfoParcel. Case 2 is text, 3 is description, 4 is
            // data, 5 is points and 6 is rotation.
            switch (y4.b_2.l(fieldId)) {
                case 1:
                    parcelId = y4.b_2.v(parcel, fieldId);
                    break;
                case 2:
                    scope = y4.b_2.f(parcel, fieldId);
                    break;
                case 3:
                    moduleId = y4.b_2.f(parcel, fieldId);
                    break;
                case 4:
                    classDefinition = y4.b_2.b(parcel, fieldId);
                    break;
                case 5:
                    callbacks = y4.b_2.i(parcel, fieldId, Point.CREATOR);
                    break;
                case 6:
                    hashCode = y4.b_2.v(parcel, fieldId);
                    break;
                case 7:
                    zones = y4.b_2.e(parcel, fieldId, SizeInfo.CREATOR);
                    break;
                case 8:
                    layouts = y4.b_2.e(parcel, fieldId, LandmarkInfo.CREATOR);
                    break;
                case 9:
                    results = y4.b_2.e(parcel, fieldId, BoundsInfo.CREATOR);
                    break;
                case 10:
                    menus = y4.b_2.e(parcel, fieldId, DetectorInfo.CREATOR);
                    break;
                case 11:
                    splits = y4.b_2.e(parcel, fieldId, ZoneInfo.CREATOR);
                    break;
                case 12:
                    ratios = y4.b_2.e(parcel, fieldId, LabelInfo.CREATOR);
                    break;
                case 13:
                    supports = y4.b_2.e(parcel, fieldId, ColorInfo.CREATOR);
                    break;
                case 14:
                    presets = y4.b_2.e(parcel, fieldId, ShapeInfo.CREATOR);
                    break;
                case 15:
                    deanon = y4.b_2.e(parcel, fieldId, ContourInfo.CREATOR);
                    break;
                // Ids other than 1 to 15 are passed to y4.b_2.B instead of being stored.
                default:
                    y4.b_2.B(parcel, fieldId);
                    break;
            }
        }
        // This is called after the loop, using the end position from the header.
        y4.b_2.k(parcel, parcelableSize);
        // The arguments must follow the constructor order: id, text, description, data, points,
        // rotation, then the info objects in field-id order.
        return new ImageInfoParcel(parcelId, scope, moduleId, classDefinition, callbacks, hashCode, zones, layouts, results, menus, splits, ratios, supports, presets, deanon);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ImageInfoParcel[size];
    }
}
