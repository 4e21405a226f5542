/*
 * Describes a prebooked shift, passing its fields to BaseShiftData with the PREBOOKED type and
 * canStartShift set to true, and moves it through a Parcel as four strings in a fixed order.
 */
package via.driver.v2.model.shift

import android.os.Parcel
import android.os.Parcelable

data class PreBookedShiftData(
    override val shiftId: String,
    override val lineId: String?,
    var plateNumber: String?,
    override val description: String
) : BaseShiftData(
    shiftType = ShiftType.PREBOOKED,
    shiftId = shiftId,
    lineId = lineId,
    _licensePlate = plateNumber,
    description = description,
    canStartShift = true
) {

    /**
     * Reads the strings in the same order writeToParcel writes them; a null shiftId or description
     * makes requireNotNull throw.
     */
    constructor(parcel: Parcel) : this(
        requireNotNull(parcel.readString()),
        parcel.readString(),
        parcel.readString(),
        requireNotNull(parcel.readString())
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shiftId)
        parcel.writeString(lineId)
        parcel.writeString(plateNumber)
        parcel.writeString(description)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<PreBookedShiftData> {
            override fun createFromParcel(parcel: Parcel): PreBookedShiftData {
                return PreBookedShiftData(parcel)
            }

            override fun newArray(size: Int): Array<PreBookedShiftData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
