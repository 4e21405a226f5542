/*
 * Describes a shift's status for the UI, defaulting to an OFF, BLUE shift with no ids and an empty
 * planId and runName. It writes itself to a Parcel field by field, which lets ShiftData embed it
 * in its own parcel.
 */
package app.shift.ui

import android.os.Parcel
import android.os.Parcelable
import via.driver.v2.model.shift.ShiftType

data class ShiftStatusUIData(
    val shiftStatus: ShiftStatusValue = ShiftStatusValue.OFF,
    val shiftType: ShiftType? = ShiftType.BLUE,
    val vanId: String? = null,
    val planId: String? = "",
    val driverId: String? = null,
    val licensePlate: String? = null,
    val shiftId: String? = null,
    val shiftVersionId: Int? = null,
    val lineName: String? = null,
    val lineId: String? = null,
    val runName: String = "",
    val switchShiftStarted: Boolean = false,
) : Parcelable {


    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(shiftStatus.name)
        // Each nullable non-string field is preceded by a 0 or 1 int marker. Enums are written as
        // their name strings and read back with valueOf.
        shiftType.run {
            if (this == null)
                writeInt(0)
            else {
                writeInt(1)
                parcel.writeString(this.name)
            }
        }
        writeString(vanId)
        writeString(planId)
        writeString(driverId)
        writeString(licensePlate)
        writeString(shiftId)
        shiftVersionId.run {
            if (this == null)
                writeInt(0)
            else {
                writeInt(1)
                writeInt(this)
            }
        }
        writeString(lineName)
        writeString(lineId)
        writeString(runName)
        // The Boolean is stored as an int, 1 or 0.
        writeInt(if (switchShiftStarted) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Both ON and DELAYED count as active.
     */
    val isActive get() = shiftStatus != ShiftStatusValue.OFF

    companion object CREATOR : Parcelable.Creator<ShiftStatusUIData> {
        /**
         * Fields are read in exactly the order writeToParcel writes them, so adding a field means
         * changing both methods. The readString()!! calls on status and runName rely on both being
         * written as non-null strings.
         */
        override fun createFromParcel(parcel: Parcel): ShiftStatusUIData = with(parcel) {
            ShiftStatusUIData(
                ShiftStatusValue.valueOf(readString()!!),
                if (readInt() == 0) null else ShiftType.valueOf(readString()!!),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                if (readInt() == 0) null else readInt(),
                readString(),
                readString(),
                readString()!!,
                readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ShiftStatusUIData?> = arrayOfNulls(size)
    }
}
