/*
 * Models a fixed-line shift, always typed FIXED_LINE, with its own shorter parcel layout of four
 * strings.
 */
package via.driver.v2.model.shift

import android.os.Parcel
import android.os.Parcelable

data class FixedLineShiftData(
    override val shiftId: String,
    override val lineId: String?,
    override val lineName: String?,
    override val description: String
) : BaseShiftData(
    ShiftType.FIXED_LINE,
    shiftId = shiftId,
    lineId = lineId,
    lineName = lineName,
    description = description
) {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FixedLineShiftData> = Creator()
    }

    class Creator : Parcelable.Creator<FixedLineShiftData> {

        override fun createFromParcel(parcel: Parcel): FixedLineShiftData {

            // shiftId and description must be present; a null here throws NullPointerException
            // through the !! operator.
            val shiftId = parcel.readString()!!
            val lineId = parcel.readString()
            val lineName = parcel.readString()
            val description = parcel.readString()!!

            // The plate and start flag are not in the parcel, so they come back as null and false.
            return FixedLineShiftData(shiftId, lineId, lineName, description)
        }

        override fun newArray(size: Int): Array<FixedLineShiftData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Replaces the base layout, writing no type flag, plate or start flag, so the result must be
     * read with this class's CREATOR and not the base one.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shiftId)
        parcel.writeString(lineId)
        parcel.writeString(lineName)
        parcel.writeString(description)
    }
}
