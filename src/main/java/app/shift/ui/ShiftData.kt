/*
 * Bundles a shift's status UI data with optional available shifts and plates, and derives
 * single-plate and single-shift flags from them. The pair is written to and read from a Parcel by
 * hand.
 */
package app.shift.ui

import android.os.Parcel
import android.os.Parcelable
import via.driver.v2.model.shift.AvailableShiftData
import via.driver.v2.model.shift.ShiftType

data class ShiftData(
    var shiftStatusUIData: ShiftStatusUIData = ShiftStatusUIData(),
    var availableShiftsData: AvailableShiftData? = null
) : Parcelable {

    val hasSinglePlate: Boolean
        get() = availableShiftsData?.availablePlates?.size == 1

    // A prebooked shift counts as a single shift as well
    val hasSingleShift: Boolean
        get() = availableShiftsData?.availableShifts?.size == 1 || isPrebooked()

    /**
     * Only the first entry of the availableShifts map is checked. The result is false when the
     * data, the map or the entry is missing.
     */
    fun isPrebooked(): Boolean {
        return availableShiftsData?.availableShifts?.values?.firstOrNull()?.shiftType == ShiftType.PREBOOKED
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        shiftStatusUIData.writeToParcel(parcel, flags)
        // A 0 or 1 int marker comes before the optional data so that createFromParcel knows
        // whether to read it. The read order must match this write order exactly.
        availableShiftsData.run {
            if (this == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                writeToParcel(parcel, flags)
            }
        }

    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShiftData> {
        override fun createFromParcel(parcel: Parcel): ShiftData =
            ShiftData(
                ShiftStatusUIData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AvailableShiftData.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<ShiftData?> = arrayOfNulls(size)
    }
}
